/*
 * Ties the app's ads together: AdManager supplies unit ids and requests, and SessionController,
 * reached through App.instance, owns the single interstitial. connect must run before isAdReady
 * can ever be true, since the session is made there. showInterstitialWhenReady swaps in a one-off
 * listener and counts the show. When the ad closes, it puts App's listener back and then runs the
 * caller's action.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.elveren.vehicle.ownerinfo.App
import com.facebook.ads.Ad
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

/** The ad unit ids (Google's published test units) and the interstitial of App's session. */
class AdManager {
    val interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712"
    val tertiaryAdUnitId = "ca-app-pub-3940256099942544/2247696110"
    val quaternaryAdUnitId = "ca-app-pub-3940256099942544/1044960115"
    val quinaryAdUnitId = "ca-app-pub-3940256099942544/2247696110"

    fun getSecondaryAdUnitId() = "ca-app-pub-3940256099942544/2247696110"

    fun buildAdRequest(): AdRequest = AdRequest.Builder().build()

    /**
     * False before the first connect, when there is no session, and false while the ad is still
     * loading.
     */
    fun isAdReady() = App.instance.sessionController.session?.isLoaded == true

    fun showAd() {
        val session = App.instance.sessionController.session
        if (session != null && session.isLoaded) session.show()
    }

    companion object {
        val instance = AdManager()
    }
}

/** App's interstitial session: made on the first connect, and loaded again on each. */
class SessionController(private val context: Context) {
    @JvmField
    var session: InterstitialAd? = null
    val adManager: AdManager get() = AdManager.instance

    fun connect(listener: AdListener) {
        // The session is made only once; later calls reuse it and only load again.
        val ad = session ?: InterstitialAd(context).also {
            it.adUnitId = adManager.interstitialAdUnitId
            session = it
        }
        // The listener is set before loadAd so that it hears this load's callbacks.
        ad.adListener = listener
        ad.loadAd(adManager.buildAdRequest())
    }

    /** Replaces the session's listener. */
    fun setListener(listener: AdListener) {
        // Before the first connect there is no session, so the listener is dropped.
        session?.adListener = listener
    }

    /**
     * An interstitial holds one listener, so adding one replaces the old one, just as setListener
     * does.
     */
    fun addListener(listener: AdListener) = setListener(listener)
}

/** Told when an interstitial is dismissed. */
interface InterstitialListener {
    fun onInterstitialDismissed(ad: Ad)
}

/** Keeps the interstitial listener. */
class PreferenceStore(context: Context) {
    private var adListener: InterstitialListener? = null

    fun setAdListener(listener: InterstitialListener?) {
        adListener = listener
    }
}

/** How many interstitials were shown. */
class AdTimingState {
    /**
     * Raised for each interstitial that showInterstitialWhenReady shows; only resetShownCount
     * brings it back to 0.
     */
    var shownCount = 0

    fun resetShownCount() {
        shownCount = 0
    }

    companion object {
        val instance = AdTimingState()
    }
}

/** Counts the openings of the details screen, up to maxCount. */
class AdCounter {
    var count = 0
    val maxCount = 3

    companion object {
        val instance = AdCounter()
    }
}

/** Audience Network placement ids. */
object Fads {
    const val rto_native_ad_unit_id = "VID_HD_16_9_46S_APP_INSTALL#rto_native"
}

object AdInterstitialHelper {
    /**
     * Shows the loaded interstitial and runs the action when it closes, with App's listener put
     * back on the session; with none loaded, or ad-free, runs the action at once.
     */
    fun showInterstitialWhenReady(activity: Activity, action: () -> Unit) {
        val app = activity.application as App
        if (AdManager.instance.isAdReady() && !StorageHelper.instance.isAdFree(activity)) {
            // App's own listener is replaced while this ad shows, so the close event reaches this
            // action.
            app.sessionController.setListener(object : AdListener() {
                override fun onAdClosed() {
                    // App's listener goes back first so that later loads report to it again; then
                    // the deferred action runs.
                    app.sessionController.addListener(app.listener)
                    action()
                }
            })
            AdTimingState.instance.shownCount++
            AdManager.instance.showAd()
        } else {
            // With no ad to show, the action runs at once, on the caller's thread.
            action()
        }
    }
}

fun showInterstitialWhenReady(activity: Activity, action: () -> Unit) = AdInterstitialHelper.showInterstitialWhenReady(activity, action)

/** Loads one Google native ad and tells the callback whether it came. */
class NativeAdLoader(private val context: Context) {
    fun loadNativeAd(adUnitId: String, isMediumAd: Boolean = false, showAd: Boolean = false, callback: (Boolean, UnifiedNativeAd?) -> Unit) {
        // The callback gets true with each native ad delivered, or false and null when loading
        // fails; the error code is not passed on.
        AdLoader.Builder(context, adUnitId)
            .forUnifiedNativeAd { callback(true, it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) = callback(false, null)
            })
            .build()
            .loadAd(AdManager.instance.buildAdRequest())
    }
}
