/*
 * Shows the vehicle held in SearchActivity.vehicleInfo and fills two native ad slots. onCreate
 * sets the layout and toolbar, records an analytics event and advances the shared AdCounter. It
 * then copies each vehicle field into its text view and hides the insurance and fitness cards when
 * their values are blank. Last, it calls loadNativeAd twice with different ad unit ids. Each load
 * is asynchronous, and its callback swaps a freshly bound ad view into its container only when the
 * load succeeded and the activity is not finishing.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.vehicle.ownerinfo.R
import unnamed.AdCounter
import unnamed.AdManager
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.NativeAdLoader
import unnamed.StorageHelper
import unnamed.TrackingEvent
import unnamed.setGoneIf
import unnamed.setHiddenIf
import unnamed.setInvisibleIf
import unnamed.validate

class SearchDetailsActivity : BaseActivity() {

    /**
     * Each call creates its own NativeAdLoader, so the two calls from onCreate run independently
     * and either may finish first. A failed load or a null ad does nothing, so the container keeps
     * whatever it already holds.
     */
    fun loadNativeAd(adUnitId: String, container: ViewGroup) {
            val nativeAdLoader = NativeAdLoader(this)
            nativeAdLoader.loadNativeAd(adUnitId, showAd = true) { success, nativeAd ->
                if (success && nativeAd != null) {
                    // The callback can arrive after the user has left the screen. Returning here
                    // avoids inflating and attaching views to an activity that is closing.
                    if (isFinishing) {
                        return@loadNativeAd
                    }

                    // Inflated with no parent because it is attached to the container by hand once
                    // every field is bound.
                    val adView =
                        layoutInflater.inflate(R.layout.item_native_medium_ad, null) as UnifiedNativeAdView

                    // Each child must be registered on the ad view first, since the casts below
                    // read these properties back.
                    adView.headlineView = adView.findViewById(R.id.ad_headline)
                    adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                    adView.iconView = adView.findViewById(R.id.ad_app_icon)
                    adView.priceView = adView.findViewById(R.id.ad_price)
                    adView.starRatingView = adView.findViewById(R.id.ad_stars)
                    adView.storeView = adView.findViewById(R.id.ad_store)
                    adView.bodyView = adView.findViewById(R.id.ad_body)
                    adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                    (adView.headlineView as TextView).setText(nativeAd.headline)
                    // Each optional asset gets a fallback value so the setters never receive null,
                    // and its view is hidden. For example, a null price sets the text to an empty
                    // string and makes the price view invisible while keeping its space.
                    setInvisibleIf(adView.callToActionView, nativeAd.callToAction == null)
                    (adView.callToActionView as AppCompatButton).text =
                        nativeAd.callToAction ?: ""
                    setGoneIf(adView.iconView, nativeAd.icon == null)
                    (adView.iconView as ImageView).setImageDrawable(
                        nativeAd.icon?.drawable ?: ColorDrawable(Color.GRAY)
                    )
                    setInvisibleIf(adView.priceView, nativeAd.price == null)
                    (adView.priceView as TextView).text = nativeAd.price ?: ""
                    setInvisibleIf(adView.storeView, nativeAd.store == null)
                    (adView.storeView as TextView).text = nativeAd.store ?: ""
                    // With no rating the bar is gone, so the 5.0 fallback is never seen; it only
                    // keeps the float assignment non-null.
                    setGoneIf(adView.starRatingView, nativeAd.starRating == null)
                    (adView.starRatingView as RatingBar).rating =
                        nativeAd.starRating?.toFloat() ?: 5.0f
                    setHiddenIf(adView.bodyView, nativeAd.body == null)
                    (adView.bodyView as TextView).text = nativeAd.body
                    setHiddenIf(adView.advertiserView, nativeAd.advertiser == null)
                    (adView.advertiserView as TextView).text = nativeAd.advertiser
                    adView.nativeAd = nativeAd
                    validate(container)
                    // Clearing first means the container holds one ad, and a later successful load
                    // into it replaces the old ad instead of stacking.
                    container.removeAllViews()
                    container.addView(adView)
                }
            }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_search_details)

            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setupToolbar(toolbar, "Owner Info")

            Analytics.track(TrackingEvent("Info View"))

            // The counter lives in a shared singleton, so every visit here advances it. For users
            // who are not ad-free it wraps to 0 at maxCount: with maxCount 3, a count of 2 becomes
            // 3 and is reset to 0. For ad-free users it only grows.
            AdCounter.instance.count = AdCounter.instance.count + 1
            val isAdFree = StorageHelper.instance.isAdFree(this)

            if (!isAdFree) {
                if (AdCounter.instance.count >= AdCounter.instance.maxCount)
                    AdCounter.instance.count = 0
            }

            // Every field comes from the static SearchActivity.vehicleInfo, so that value must be
            // set before this activity starts.
            findViewById<TextView>(R.id.regnoValue).text = "" + SearchActivity.vehicleInfo.regNo
            findViewById<TextView>(R.id.ownernameValue).text = "" + SearchActivity.vehicleInfo.ownerName
            findViewById<TextView>(R.id.registrationauthorityValue).text =
                "" + SearchActivity.vehicleInfo.registrationAuthority
            findViewById<TextView>(R.id.registrationdateValue).text =
                "" + SearchActivity.vehicleInfo.registrationDate
            findViewById<TextView>(R.id.makemodelValue).text = "" + SearchActivity.vehicleInfo.makeModel
            findViewById<TextView>(R.id.vehicleclassValue).text = "" + SearchActivity.vehicleInfo.vehicleClass
            findViewById<TextView>(R.id.fueltypeValue).text = "" + SearchActivity.vehicleInfo.fuelType
            findViewById<TextView>(R.id.chasisnoValue).text = "" + SearchActivity.vehicleInfo.chasiNo
            findViewById<TextView>(R.id.enginenoValue).text = "" + SearchActivity.vehicleInfo.engineNo
            val cardinsuranceUpto = findViewById<CardView>(R.id.cardinsuranceUpto)
            // The trim predicate drops every character at or below a space, so a whitespace-only
            // value counts as blank. For example, "  " trims to empty and the whole insurance card
            // is gone.
            setGoneIf(cardinsuranceUpto, ("" + SearchActivity.vehicleInfo.insuranceUpto).trim { it <= ' ' }.isEmpty())
            findViewById<TextView>(R.id.insuranceUptoValue).text =
                "" + SearchActivity.vehicleInfo.insuranceUpto
            val cardfitnessUpto = findViewById<CardView>(R.id.cardfitnessUpto)
            setGoneIf(cardfitnessUpto, ("" + SearchActivity.vehicleInfo.fitnessUpto).trim { it <= ' ' }.isEmpty())
            findViewById<TextView>(R.id.fitnessValue).text = "" + SearchActivity.vehicleInfo.fitnessUpto

            val adUnitId = AdManager.instance.quinaryAdUnitId
            val cardView: CardView = findViewById(R.id.cvNativeAd)
            loadNativeAd(adUnitId, cardView)

            val adUnitId1 = AdManager.instance.quaternaryAdUnitId
            val container: RelativeLayout = findViewById(R.id.nativeAdContainer)
            loadNativeAd(adUnitId1, container)
        }
}
