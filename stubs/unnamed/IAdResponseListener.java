// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** A listener that is reached through a binder. */
public interface IAdResponseListener extends android.os.IInterface {
}
