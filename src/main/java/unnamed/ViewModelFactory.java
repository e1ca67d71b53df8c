package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory {
    public final Provider<String> stringProvider;
    public final Provider<h51> componentProvider;
    public final Provider<p51> adProvider;

    public ViewModelFactory(final Provider<String> stringProvider, final Provider<h51> componentProvider, final Provider<p51> adProvider) {
        this.stringProvider = stringProvider;
        this.componentProvider = componentProvider;
        this.adProvider = adProvider;
    }

    public static ViewModelFactory create(final Provider<String> stringProvider, final Provider<h51> componentProvider, final Provider<p51> adProvider) {
        return new ViewModelFactory(stringProvider, componentProvider, adProvider);
    }

    @Override
    public final Object get() {
        return new y81(this.stringProvider.get(), this.componentProvider.get(), this.adProvider.get());
    }
}
