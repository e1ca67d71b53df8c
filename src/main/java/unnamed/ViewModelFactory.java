/*
 * Dagger factory that builds a new AdViewModel on each get() call, taking one value from each of
 * the three providers.
 */
package unnamed;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory {
    public final Provider<String> stringProvider;
    public final Provider<AdComponent> componentProvider;
    public final Provider<VideoAd> adProvider;

    public ViewModelFactory(final Provider<String> stringProvider, final Provider<AdComponent> componentProvider, final Provider<VideoAd> adProvider) {
        this.stringProvider = stringProvider;
        this.componentProvider = componentProvider;
        this.adProvider = adProvider;
    }

    public static ViewModelFactory create(final Provider<String> stringProvider, final Provider<AdComponent> componentProvider, final Provider<VideoAd> adProvider) {
        return new ViewModelFactory(stringProvider, componentProvider, adProvider);
    }

    @Override
    public final Object get() {
        // Nothing is cached here: every call asks each provider again, so whether an argument is
        // shared depends on its provider.
        return new AdViewModel(this.stringProvider.get(), this.componentProvider.get(), this.adProvider.get());
    }
}
