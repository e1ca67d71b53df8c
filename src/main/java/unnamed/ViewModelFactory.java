package unnamed;

public final class ViewModelFactory implements ek2 {
    public final qk2<String> stringProvider;
    public final qk2<h51> componentProvider;
    public final qk2<p51> adProvider;

    public ViewModelFactory(final qk2<String> stringProvider, final qk2<h51> componentProvider, final qk2<p51> adProvider) {
        this.stringProvider = stringProvider;
        this.componentProvider = componentProvider;
        this.adProvider = adProvider;
    }

    public static ViewModelFactory create(final qk2<String> stringProvider, final qk2<h51> componentProvider, final qk2<p51> adProvider) {
        return new ViewModelFactory(stringProvider, componentProvider, adProvider);
    }

    @Override
    public final Object get() {
        return new y81(this.stringProvider.get(), this.componentProvider.get(), this.adProvider.get());
    }
}
