/*
 * Gathers what every screen shares. A screen calls setupViews before it shows the progress dialog
 * and resetBase to close it. setupListeners and completeSetup tie the screen to App's interstitial
 * session and to its native ad. handleRtoData stores the registration site's data in the
 * companion, where every screen reads it.
 */
package unnamed

import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.support.v7.app.CompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.elveren.vehicle.ownerinfo.App
import com.elveren.vehicle.ownerinfo.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * The base of every screen: toolbar, messages, network state, sharing, the registration site's
 * addresses and the ads.
 */
abstract class VehicleBaseActivity : CompatActivity() {
    /**
     * The application must be App; anything else throws ClassCastException here.
     */
    val app: App get() = application as App
    val appData: App get() = app
    val context: Context get() = this
    /**
     * Must be set by setupViews before use; resetBase checks for that.
     */
    lateinit var progressDialog: ProgressDialog
    lateinit var databaseHelper: VehicleDatabaseHelper
    /**
     * Reads databaseHelper, so it throws until a helper has been assigned.
     */
    var dataBase: VehicleDatabaseHelper
        get() = databaseHelper
        set(value) {
            databaseHelper = value
        }
    var activityHelper: ActivityHelper? = null

    /** The last RTO_DATA handled, or before any the default of res/xml/config_defaults.xml. */
    val fireBaseData: FireBaseData
        get() = rtoData ?: FireBaseData(FirebaseRemoteConfig.getInstance().apply { setDefaults(R.xml.config_defaults) }.getString("RTO_DATA"))

    /** Makes the toolbar the action bar, with an Up arrow that closes the screen. */
    @JvmOverloads
    fun setupToolbar(toolbar: Toolbar, title: String? = null) {
        // A null title keeps the toolbar's own title.
        if (title != null) toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Up finishes this screen instead of navigating to a parent.
        toolbar.setNavigationOnClickListener { finish() }
    }

    fun setupViews() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Please wait...")
        // Back cannot close the dialog, so each show must end with resetBase or dismiss.
        progressDialog.setCancelable(false)
    }

    fun initCommonViews() = setupViews()

    fun resetBase() {
        // Before setupViews this does nothing instead of throwing.
        if (::progressDialog.isInitialized && progressDialog.isShowing) progressDialog.dismiss()
    }

    /**
     * Puts App's listener back on the interstitial; with no session yet, nothing happens.
     */
    fun setupListeners() = app.sessionController.addListener(app.listener)

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    fun showSnackbar(view: View, message: String) = Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()

    fun hideKeyboard() {
        // With nothing focused, the window's decor view supplies the token.
        val view = currentFocus ?: window.decorView
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * No active network reads as offline.
     */
    fun isOnline(): Boolean =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    fun isNetworkAvailable() = isOnline()

    fun copyToClipboard(text: String) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(this, "Copied: $text", Toast.LENGTH_SHORT).show()
    }

    /**
     * The shared link is app_link_direct followed by the package name, so it points to this
     * build's package.
     */
    fun shareApp() = startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
        getString(R.string.share_app_prefix) + " " + getString(R.string.app_link_direct) + packageName))

    fun rateApp() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link_direct) + packageName)))

    fun openMoreApps() = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_link))))

    /**
     * Invalid JSON throws here and leaves the stored data unchanged.
     */
    fun handleRtoData(json: String) {
        rtoData = FireBaseData(json)
    }

    fun populateNativeAdView(ad: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // The asset views are registered before setNativeAd, so the ad view knows them when the ad
        // is attached.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        (adView.headlineView as TextView).text = ad.headline
        (adView.bodyView as TextView).text = ad.body
        adView.setNativeAd(ad)
    }

    /** Asks the Audience Network for a native ad; when it has none, the fallback runs. */
    fun loadNativeAd(placementId: String, container: View, fallback: () -> Unit) {
        // When an ad loads, the container is only made visible; on error the fallback runs, so a
        // caller can try the Google ad instead.
        val nativeAd = NativeAd(this, placementId)
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) = fallback()
            override fun onAdLoaded(ad: Ad) = container.makeVisible()
        })
        nativeAd.loadAd()
    }

    /** Loads the screen's native ad into its adView container. */
    fun completeSetup() {
        // The result may arrive after the screen has closed, which is why isFinishing is checked
        // below.
        NativeAdLoader(this).loadNativeAd(AdManager.instance.quinaryAdUnitId) { success, ad ->
            if (success && ad != null && !isFinishing) {
                // Inflated without a parent; the container gives it layout params when it is
                // added.
                val adView = layoutInflater.inflate(R.layout.item_native_medium_ad, null) as UnifiedNativeAdView
                populateNativeAdView(ad, adView)
                // The screen's layout must hold a ViewGroup with the id adView.
                val container = findViewById<ViewGroup>(R.id.adView)
                // Old views are removed first, so repeated calls show a single ad.
                container.removeAllViews()
                container.addView(adView)
                container.makeVisible()
            }
        }
    }

    companion object {
        /**
         * Shared by all screens for the life of the process; null until handleRtoData runs.
         */
        var rtoData: FireBaseData? = null
    }
}

/** The screens whose native ads come from the Audience Network first. */
open class NativeAdActivity : VehicleBaseActivity()

/** The screens with a search field of their own. */
open class BaseActivity : VehicleBaseActivity() {
    fun performSearch() = hideKeyboard()
}

/** The activity a screen works for. */
class ActivityHelper(val activity: Activity)

/** The registration site's form and submit addresses, from an RTO_DATA value. */
class FireBaseData(json: String) {
    /**
     * Invalid JSON throws at construction, and a missing key throws when its getter is called.
     */
    private val data = JSONObject(json)

    fun getFormUrl(): String = data.getString("form_url")

    fun getSubmitUrl(): String = data.getString("submit_url")
}
