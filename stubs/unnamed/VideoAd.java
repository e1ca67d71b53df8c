// Stand-in for Google Mobile Ads internals (stubs/, see README) that no served package holds under a public name.
package unnamed;

/** An ad that may hold a video controller. */
public interface VideoAd {
    VideoControllerHolder getVideoControllerHolder();
}
