// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** Video lifecycle callbacks. */
public final class VideoLifecycle {
    public abstract static class Callbacks {
        public abstract void a();

        public abstract void b();

        public abstract void d();
    }
}
