// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** A view model made from an ad unit string, a component and an ad. */
public class AdViewModel {
    public final String adUnit;
    public final AdComponent component;
    public final VideoAd ad;

    public AdViewModel(String adUnit, AdComponent component, VideoAd ad) {
        this.adUnit = adUnit;
        this.component = component;
        this.ad = ad;
    }
}
