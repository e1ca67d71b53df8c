/*
 * Lists RTO offices from a local database in a fast-scroll list, filters them as the user types,
 * and opens a bottom sheet with one office's details. onCreate opens the database first. It then
 * builds the list over listCursor and wires item taps, the search box and a native ad. The text
 * watcher later swaps listCursor for search results. A tap looks up the tapped row's column 1 into
 * selectedCursor, which the sheet's buttons read when clicked, and onDestroy closes both cursors
 * and the database.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.vehicle.ownerinfo.R
import com.elveren.vehicle.ownerinfo.lib.recycleview.scrollbar.FastScrollRecyclerView

import java.util.Locale

import unnamed.AdManager
import unnamed.BaseActivity
import unnamed.BottomSheetBinding
import unnamed.DatabaseChecker
import unnamed.NativeAdLoader
import unnamed.OfficeAdapter
import unnamed.OfficeBottomSheetDialog
import unnamed.OfficeDatabase
import unnamed.RecyclerItemClickListener
import unnamed.SectionDecoration
import unnamed.makeVisible
import unnamed.setGoneIf
import unnamed.setHiddenIf
import unnamed.setInvisibleIf

class RtoOfficeActivity : BaseActivity() {
    private var officeDatabase: OfficeDatabase? = null
    /**
     * Cursor behind the list: it starts with every office and is replaced by search results
     * whenever the search text changes.
     */
    private var listCursor: Cursor? = null
    /**
     * Row for the office shown in the bottom sheet; the previous one is closed before each new
     * lookup, so only one stays open at a time.
     */
    private var selectedCursor: Cursor? = null
    private var sectionDecoration: SectionDecoration? = null
    private var officeAdapter: OfficeAdapter? = null

    /**
     * Column value that marks a missing address or phone; a match hides the direction or phone
     * button and leaves the phone line out of shared text.
     */
    private val emptyValue = "n/a"

    fun resetState() {
        resetBase()
    }

    /**
     * When DatabaseChecker's query returns null, only a toast is shown and officeDatabase and
     * listCursor stay null, which onCreate checks before building the list.
     */
    fun openDatabase() {
        val databaseChecker = DatabaseChecker(this, "data3")
        if (databaseChecker.query() == null) {
            Toast.makeText(context, "Somthing happend wrong. Please clear the data and retry", Toast.LENGTH_SHORT).show()
        } else {
            officeDatabase = OfficeDatabase(this, "data3")
            listCursor = officeDatabase!!.allOffices
        }
    }

    private var layoutManager: LinearLayoutManager? = null

    fun setupRecyclerView() {
        // Requires openDatabase to have set listCursor; the cursor is moved to its first row
        // before the adapter takes it.
        listCursor!!.moveToFirst()
        officeAdapter = OfficeAdapter(listCursor)
        val officeRecyclerView: FastScrollRecyclerView = findViewById(R.id.officeRecyclerView)
        officeRecyclerView.adapter = officeAdapter
        layoutManager = LinearLayoutManager(this).apply {
            officeRecyclerView.layoutManager = this
        }
        sectionDecoration = SectionDecoration(officeAdapter)
        officeRecyclerView.addItemDecoration(sectionDecoration!!)
    }

    fun setupItemClick() {
        val officeRecyclerView: FastScrollRecyclerView = findViewById(R.id.officeRecyclerView)
        officeRecyclerView.addOnItemTouchListener(RecyclerItemClickListener(this) { _, position ->
            listCursor!!.moveToPosition(position)
            selectedCursor?.close()
            selectedCursor = officeDatabase!!.searchOffices(listCursor!!.getString(1))
            selectedCursor!!.moveToFirst()
            showBottomSheet()
        })
    }

    fun showBottomSheet() {
        val bottomSheetDialog = OfficeBottomSheetDialog(this)
        val v = DataBindingUtil.inflate<BottomSheetBinding>(
            layoutInflater, R.layout.bottom_sheet, null, false
        )

        // Column 4 holds the phone and column 3 the address, matching the fields filled below; an
        // "n/a" value removes the matching action button.
        if (selectedCursor!!.getString(4) == emptyValue) v.phone.visibility = View.GONE
        if (selectedCursor!!.getString(3) == emptyValue) v.direction.visibility = View.GONE

        v.officeCode.text = selectedCursor!!.getString(0)
        v.officeDistrict.text = selectedCursor!!.getString(1)
        v.officeAddress.text = selectedCursor!!.getString(3)
        v.officePhone.text = selectedCursor!!.getString(4)

        // Send button
        v.share.setOnClickListener {
            // For a row whose column 1 is "X", the subject is "X RTO Details". The body lists the
            // address, the phone only when it is not "n/a", and the website, then ends with the
            // share prefix and a store link built from this package name.
            val shareSub = selectedCursor!!.getString(1) + " RTO Details"
            val shareBody = selectedCursor!!.getString(1) + " RTO\n\n" +
                    "Address: " + selectedCursor!!.getString(3) + "\n" +
                    (if (selectedCursor!!.getString(4) == emptyValue) "" else "Phone: " + selectedCursor!!.getString(4) + "\n") +
                    "Website: " + selectedCursor!!.getString(5) + "\n\n" +
                    getString(R.string.share_app_prefix) + " " +
                    getString(R.string.app_link_direct) + packageName

            // ACTION_SEND with text/plain lets the user pick any app that accepts shared text;
            // startActivity here is the overridden version further down.
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, shareSub)
                putExtra(Intent.EXTRA_TEXT, shareBody)
            }.run(::startActivity)
        }

        // Get directions
        v.direction.setOnClickListener {
            // The address is URI-encoded into a geo query at 0,0, so a map app searches for it;
            // resolveActivity skips the launch when no installed app handles geo URIs.
            val uri = Uri.parse("geo:0,0?q=" + Uri.encode(selectedCursor!!.getString(3)))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }

        v.phone.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL).apply {
                // The stored phone value gets a "tel:+" prefix, so "1234" opens the dialer with
                // "tel:+1234".
                data = Uri.parse("tel:+" + selectedCursor!!.getString(4))
            })
        }

        v.website.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW).apply {
                // Column 5 is parsed as a full URI and opened as it is.
                data = Uri.parse(selectedCursor!!.getString(5))
            })
        }

        v.close.setOnClickListener(DismissClickListener(bottomSheetDialog))

        // A long-click copies the field instead of acting on it; returning true consumes the
        // event, so the ordinary click does not also fire.
        v.direction.setOnLongClickListener {
            copyToClipboard(selectedCursor!!.getString(3))
            true
        }
        v.phone.setOnLongClickListener {
            copyToClipboard(selectedCursor!!.getString(4))
            true
        }
        v.website.setOnLongClickListener {
            copyToClipboard(selectedCursor!!.getString(5))
            true
        }

        // A fresh dialog and binding are built on every tap, and the listeners read selectedCursor
        // when clicked rather than when the sheet was built.
        bottomSheetDialog.setContentView(v.root)
        bottomSheetDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rto_data)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), "RTO Office")
        resetBase()
        openDatabase()
        resetState()
        // Without the office database openDatabase has shown its toast, and there is nothing to
        // list or search.
        if (listCursor == null) return
        setupRecyclerView()
        setupItemClick()

        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The field is lowercased with the default locale. Any non-empty text, such as
                // "d", is passed to searchOffices, and clearing the field restores the full list.
                val text = findViewById<EditText>(R.id.search).text.toString().lowercase(Locale.getDefault())
                if (text.length >= 1) {
                    listCursor = officeDatabase!!.searchOffices(text)
                    officeAdapter!!.changeCursor(listCursor)
                } else {
                    listCursor = officeDatabase!!.allOffices
                    officeAdapter!!.changeCursor(listCursor)
                }
            }
        })

        // Returning true marks the keyboard action as handled once performSearch has run.
        findViewById<EditText>(R.id.search)?.setOnEditorActionListener { _, _, _ ->
            performSearch()
            true
        }

        // Ads
        val adUnitId: String = AdManager.instance.quinaryAdUnitId
        val adContainer: RelativeLayout = findViewById(R.id.adView)
        loadNativeAd(adUnitId, adContainer)
    }

    /**
     * Closes the detail cursor and the list cursor before the database that produced them; each
     * call is null-safe because the database may never have opened.
     */
    override fun onDestroy() {
        super.onDestroy()
        selectedCursor?.close()
        listCursor?.close()
        officeDatabase?.close()
    }

    override fun startActivity(intent: Intent) {
        // Any exception from launching is printed and dropped, for example when no app can handle
        // a dial or view intent, so the activity keeps running.
        try {
            super@RtoOfficeActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadNativeAd(adUnitId: String, container: ViewGroup) {
        NativeAdLoader(this).loadNativeAd(adUnitId, isMediumAd = true) { success: Boolean, ad: UnifiedNativeAd? ->
            if (success && ad != null) {
                // The ad can arrive after the user has left; a finishing activity gets no ad view.
                if (isFinishing) return@loadNativeAd
                val adView =
                    layoutInflater.inflate(R.layout.item_native_medium_ad, null) as UnifiedNativeAdView

                // Assign views to the UnifiedNativeAdView
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.priceView = adView.findViewById(R.id.ad_price)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.storeView = adView.findViewById(R.id.ad_store)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

                // Fill in the native ad view with ad asset views.
                (adView.headlineView as TextView).text = ad.headline

                // Each optional asset that is null hides its view, and its text falls back to an
                // empty string.
                adView.callToActionView.setGoneIf(ad.callToAction == null)
                (adView.callToActionView as AppCompatButton).text = ad.callToAction.orEmpty()

                adView.iconView.setInvisibleIf(ad.icon == null)
                (adView.iconView as ImageView).setImageDrawable((ad.icon?.drawable ?: ColorDrawable(Color.GRAY)))

                adView.priceView.setGoneIf(ad.price == null)
                (adView.priceView as TextView).text = ad.price.orEmpty()

                adView.storeView.setGoneIf(ad.store == null)
                (adView.storeView as TextView).text = ad.store.orEmpty()

                adView.starRatingView.setInvisibleIf(ad.starRating == null)
                (adView.starRatingView as RatingBar).rating = ad.starRating?.toFloat() ?: 5.0f

                adView.bodyView.setHiddenIf(ad.body == null)
                (adView.bodyView as TextView).text = ad.body

                adView.advertiserView.setHiddenIf(ad.advertiser == null)
                (adView.advertiserView as TextView).text = ad.advertiser

                adView.setNativeAd(ad)

                // Place the ad in the UI
                container.makeVisible()
                // Old children are removed first, so a repeated load replaces the ad instead of
                // adding a second one.
                container.removeAllViews()
                container.addView(adView)
            }
        }
    }
}
