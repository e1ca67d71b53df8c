/*
 * Collects a start number, an end number and a repeat count from a form, then opens a result
 * screen with them and a list of lucky numbers as intent extras. onCreate seeds the lucky list,
 * attaches the spinner listener and the button handler, and starts a native ad load. Spinner
 * selections update the repeat count, and each button tap runs the validation in submitSearch.
 * When the ad arrives, it is inflated into the card and slides in from the right.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.vehicle.ownerinfo.R
import kotlinx.android.synthetic.main.activity_number_genrator.*
import unnamed.AdManager
import unnamed.NativeAdActivity
import unnamed.show
import java.util.regex.Pattern

class NumberGenratorActivity : NativeAdActivity(), AdapterView.OnItemSelectedListener{

    /**
     * Stays 0 until the spinner reports a selection, and is then replaced by the selected item's
     * number.
     */
    private var repeatCount: Int = 0
    private var startSeries: Int = 0
    private var endSeries: Int = 0
    /**
     * Numbers are held as strings and converted to an IntArray only when the intent is built.
     */
    private val luckyNumbers = ArrayList<String>()

    private fun addDefaultLuckyNumber() {
        luckyNumbers.add("1")

    }

    private fun submitSearch() {
        hideKeyboard()
        val start = startNumber.text.toString()
        val end = endNumber.text.toString()

        // Trimming drops every character with a code up to space, so input made only of whitespace
        // counts as empty.
        val start_trimmed = start.trim { it <= ' ' }
        if (start_trimmed.isEmpty()) {
            startNumber.error = "Please enter a valid vehicle start from number"
            return
        }

        val end_trimmed = end.trim { it <= ' ' }
        if (end_trimmed.isEmpty()) {
            endNumber.error = "Please enter a valid vehicle end number"
            return
        }
        try {
            // The parsed values are kept in fields so the final branch can put them in the intent.
            this.startSeries = Integer.parseInt(start_trimmed)
            this.endSeries = Integer.parseInt(end_trimmed)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            startNumber.error = "Please enter a valid vehicle number"
        }

        // The format checks use the untrimmed text, so "0123" passes while "123" and " 0123" fail.
        if (!isValidNumber(start)) {
            startNumber.error = "Please enter a valid vehicle start from number"
        } else if (!isValidNumber(end)) {
            endNumber.error = "Please enter a valid vehicle end number"
        } else if (this.luckyNumbers.size <= 0) {
            Toast.makeText(this, "Please select a lucky number", Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(this, NumberGeratorResultActivity::class.java)
            intent.putExtra("START_SERIES", this.startSeries)
            intent.putExtra("END_SERIES", this.endSeries)
            intent.putExtra("REPEATS", this.repeatCount)
            // The lucky numbers go in as an int array, for example ["1"] becomes [1].
            intent.putExtra("SENTIMENT_NUMBER", NumberListConverter.toIntArray(this.luckyNumbers))
            startActivity(intent)
        }

    }

    internal fun loadNativeAd() {
        val builder = AdLoader.Builder(this, AdManager.instance.quinaryAdUnitId)
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val adView = layoutInflater.inflate(R.layout.item_home_native_ad, null) as UnifiedNativeAdView
            populateNativeAdView(unifiedNativeAd, adView)
            // Removing old children first keeps only the latest ad in the card.
            cardnativead.removeAllViews()
            cardnativead.addView(adView)
            // Start off-screen to the right, then slide in
            cardnativead.translationX = toolbar.width.toFloat() + 50
            cardnativead.show()
            cardnativead.animate().translationX(0f).setDuration(500)
        }
        builder.build().loadAd(AdManager.instance.buildAdRequest())
    }

    /**
     * Null or empty input returns false early; otherwise matches() needs the whole string to be
     * exactly four digits.
     */
    internal fun isValidNumber(number: String?): Boolean {
        return if (number == null || number.length < 1) {
            false
        } else Pattern.compile("(\\d{4})").matcher(number).matches()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_number_genrator)
        setupToolbar(toolbar, "Number Generator")
        addDefaultLuckyNumber()
        repeatnumber.setOnItemSelectedListener(this)
        find.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                submitSearch()
            }
        })
        loadNativeAd()
    }

    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The selected item's text is parsed rather than its position, so every spinner entry must
        // be an integer string.
        this.repeatCount = Integer.parseInt(repeatnumber.getSelectedItem().toString())
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {}

    companion object NumberListConverter {

        /**
         * Every string must parse as an int, and the output keeps the input's order and length.
         */
        fun toIntArray(list: List<String>): IntArray {
            val ret = IntArray(list.size)
            for (i in ret.indices)
                ret[i] = Integer.parseInt(list[i])
            return ret
        }
    }


}
