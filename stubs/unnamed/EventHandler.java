// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** A handler of two events. */
public interface EventHandler {
    void a();

    void b();
}
