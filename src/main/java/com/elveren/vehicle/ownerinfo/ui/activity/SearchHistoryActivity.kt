/*
 * Lists past vehicle searches kept by StorageHelper and lets the user delete them. refreshList
 * reads the stored JSON array through loadHistory and keeps the result in history. It then binds
 * that list to the list view through a HistoryAdapter, or shows the empty-state text instead. The
 * list is reloaded in onCreate, in onRestart and after each deletion, so the screen follows
 * storage. confirmDelete asks first, and a yes calls removeHistoryEntry, which updates storage by
 * registration number and then reloads. One native ad is loaded into the adView container.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.vehicle.ownerinfo.R
import unnamed.AdManager
import unnamed.BaseActivity
import unnamed.HistoryAdapter
import unnamed.NativeAdLoader
import unnamed.StorageHelper
import unnamed.VehicleRecord
import unnamed.setGoneIf
import unnamed.setHiddenIf
import unnamed.setInvisibleIf
import unnamed.validate

class SearchHistoryActivity : BaseActivity() {
    /**
     * Holds the list from the last refreshList call. It is replaced on each reload, not appended
     * to, and stays null until the first reload.
     */
    var history: ArrayList<VehicleRecord>? = null

    /**
     * Returns an empty list, never null, when nothing is stored.
     */
    fun loadHistory(): ArrayList<VehicleRecord> {
        val list: ArrayList<VehicleRecord> = ArrayList()
        val recentSearches = StorageHelper.instance.getRecentSearches(this)
        if(recentSearches.length() == 0){
            return list;
        }

        // newest entries are stored last, so read them in reverse
        var i = 0
        // p runs from length down to 1 and the element at p - 1 is read, which visits indexes
        // length-1 through 0.
        for(p in recentSearches.length() downTo 1){
            try {
                val jObject = recentSearches.getJSONObject(p - 1)
                val regNo = jObject.getString("reg_no")
                val regAt = jObject.getString("reg_at")
                val ownerName = jObject.getString("owner_name")
                val regDate = jObject.getString("reg_date")
                val makeModel = jObject.getString("maker_model")
                val vehicleClass = jObject.getString("vehicle_class")
                val fuelType = jObject.getString("fuel_type")
                val chasiNo = jObject.getString("chasi_no")
                val engineNo = jObject.getString("engine_no")
                // i counts only entries that parsed, so list positions and the stored index stay
                // contiguous when an entry is skipped. With three stored entries whose middle one
                // lacks a key, the last entry lands at position 0 and the first at position 1.
                list.add(i, VehicleRecord(regNo, regAt, ownerName, regDate, makeModel, vehicleClass, fuelType, chasiNo, engineNo, i))
                i += 1
            } catch (e: Exception) {
                println("Exception in recent searches")
            }
        }
        return list
    }

    fun refreshList() {
        history = loadHistory()
        if (history != null && !history!!.isEmpty()) {
            findViewById<TextView>(R.id.noRecentSearch).visibility = View.GONE
            findViewById<ListView>(R.id.listView).visibility = View.VISIBLE

            // create an adapter from search history
            val adapter = HistoryAdapter(this, R.layout.list_view_items, history!!)
            // configure the list view
            findViewById<ListView>(R.id.listView).adapter = adapter
        } else {
            // This branch also runs when entries are stored but none of them parsed.
            findViewById<TextView>(R.id.noRecentSearch).visibility = View.VISIBLE
            findViewById<ListView>(R.id.listView).visibility = View.GONE
        }
    }

    /**
     * Binds the ad the same way as the details screen. Nothing happens if the load fails or the
     * activity is finishing, missing assets get fallbacks and are hidden, and the container is
     * cleared so it holds one ad.
     */
    fun loadNativeAd(adUnitId: String, container: ViewGroup) {
        val nativeAdLoader = NativeAdLoader(this)
        nativeAdLoader.loadNativeAd(adUnitId, showAd = true) { success, nativeAd ->
            if (success && nativeAd != null) {
                if (isFinishing) {
                    return@loadNativeAd
                }

                val adView =
                    layoutInflater.inflate(R.layout.item_native_medium_ad, null) as UnifiedNativeAdView

                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.priceView = adView.findViewById(R.id.ad_price)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                (adView.headlineView as TextView).setText(nativeAd.headline)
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
                setGoneIf(adView.starRatingView, nativeAd.starRating == null)
                (adView.starRatingView as RatingBar).rating =
                    nativeAd.starRating?.toFloat() ?: 5.0f
                setHiddenIf(adView.bodyView, nativeAd.body == null)
                (adView.bodyView as TextView).text = nativeAd.body
                setHiddenIf(adView.advertiserView, nativeAd.advertiser == null)
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.nativeAd = nativeAd
                validate(container)
                container.removeAllViews()
                container.addView(adView)
            }
        }
    }

    /**
     * Storage is changed before the list is rebuilt from it, so the removed entry does not
     * reappear on screen.
     */
    fun removeHistoryEntry(regNoToDelete: String) {
        StorageHelper.instance.removeRecentSearch(regNoToDelete, this)
        refreshList()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_history)

        val toolbar =
            findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, "Search History")

        refreshList()

        val adUnitId = AdManager.instance.quinaryAdUnitId
        val container: RelativeLayout = findViewById(R.id.adView)
        loadNativeAd(adUnitId, container)
    }

    /**
     * Returning to this activity after it was stopped reloads the list, so searches saved or
     * removed elsewhere in the meantime show up.
     */
    public override fun onRestart() {
        super.onRestart()
        refreshList()
    }

    /**
     * Only the YES button deletes. NO has no listener and just closes the dialog, and the record
     * is matched in storage by its registration number.
     */
    fun confirmDelete(historyToDelete: VehicleRecord) {
        val alertDialog = AlertDialog.Builder(this)

        // Setting Dialog Title
        alertDialog.setTitle("Delete??")

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want delete this history.")

        // Setting Positive Yes Button
        alertDialog.setPositiveButton(
            "YES"
        ) { _, _ ->
            removeHistoryEntry(historyToDelete.regNo)
        }

        // Setting Negative NO Button
        alertDialog.setNegativeButton(
            "NO", null
        )

        alertDialog.show()
    }
}
