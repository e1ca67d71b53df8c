// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** A view model made from an ad unit string, a component and an ad. */
public class y81 {
    public final String adUnit;
    public final h51 component;
    public final p51 ad;

    public y81(String adUnit, h51 component, p51 ad) {
        this.adUnit = adUnit;
        this.component = component;
        this.ad = ad;
    }
}
