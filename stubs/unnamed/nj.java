// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** Video lifecycle callbacks. */
public final class nj {
    public abstract static class a {
        public abstract void a();

        public abstract void b();

        public abstract void d();
    }
}
