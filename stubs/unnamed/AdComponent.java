// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** An ad component. */
public class AdComponent {
}
