/*
 * Looks up the owner details for a typed vehicle registration number, either from a stored record
 * or by scraping a two-step web form. performSearch upper-cases the input and picks one of four
 * outcomes: the stored record, a no-connection message, a network fetch, or a field error.
 * fetchOwnerDetails sends a GET for the form's view-state token and submit-button id, then POSTs
 * the split number on a background thread. The reply's table becomes a label-to-value map, which
 * processOwnerDetails turns into JSON. showOwnerDetails copies that JSON into the shared companion
 * fields, saves it and opens the details screen.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.InputFilter
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elveren.vehicle.ownerinfo.R
import kotlinx.android.synthetic.main.activity_search.*
import org.json.JSONObject
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser
import java.util.regex.Pattern
import unnamed.ActivityHelper
import unnamed.AdInterstitialHelper
import unnamed.AdManager
import unnamed.AnalyticsEvent
import unnamed.EventLogger
import unnamed.Fads
import unnamed.NativeAdActivity
import unnamed.RecentSearchManager
import unnamed.VehicleDatabaseHelper
import unnamed.VehicleNumberValidator
import unnamed.VehicleRecord
import unnamed.ViewUtils

class SearchActivity : NativeAdActivity() {
    /**
     * When true, showOwnerDetails still stores and saves the result but does not open the details
     * screen.
     */
    var detailsShown = false

    /**
     * Number passed in the launching intent under "favNumber"; whitespace is stripped before it
     * prefills the input field.
     */
    var favNumber : String? = null

    /**
     * These fields live in the companion, so every instance of this activity shares them, and they
     * keep the last shown result until showOwnerDetails overwrites them.
     */
    companion object {
        var regAt: String = ""
        var regNo: String = ""
        var ownerName: String = ""
        var regDate: String = ""
        var makerModel: String = ""
        var vehicleClass: String = ""
        var fuelType: String = ""
        var chasiNo: String = ""
        var engineNo: String = ""
        var insuranceUpto: String = ""
        var fitnessUpto: String = ""
        /**
         * Holds the text taken from the input field; performSearch upper-cases it and
         * fetchOwnerDetails copies it into regNo before the request starts.
         */
        var vehicleNumber: String = ""
        /**
         * Written back into the input field, with whitespace removed, each time the activity
         * restarts.
         */
        var savedNumber: String = ""
        /**
         * Rebuilt on every read, so it always reflects the latest values set by showOwnerDetails;
         * the tenth argument is a fixed 0.
         */
        val vehicleInfo get() = VehicleRecord(regNo, regAt, ownerName, regDate, makerModel, vehicleClass, fuelType, chasiNo, engineNo, 0, insuranceUpto, fitnessUpto)
    }

    /**
     * Wires the input field so that either the keyboard's search action or the button runs
     * performSearch. dataBase is assigned after the listeners are attached, which works because
     * neither listener can fire before onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setupToolbar(toolbar, "Find Owner Name")
        initCommonViews()
        // Pan mode moves the window up for the keyboard instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        favNumber = intent.getStringExtra("favNumber")
        // The safe call with == true treats both a missing extra and an empty string as no number.
        if (favNumber?.isNotEmpty() == true){
            favNumber = favNumber?.replace("\\s+".toRegex(), "")
            vehiclenumber.setText(favNumber)
        }
        // Only the search action is consumed; returning false for other actions leaves them to the
        // field's default handling.
        vehiclenumber.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                vehicleNumber = vehiclenumber.text.toString()
                performSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        vehiclenumber.isSelected = false
        searchbutton.setOnClickListener {
            performSearch()
        }
        activityHelper = ActivityHelper(this)
        dataBase = VehicleDatabaseHelper(this)

        // AllCaps upper-cases letters as they are entered.
        vehiclenumber.setFilters(arrayOf(InputFilter.AllCaps()))
		
		// Passes showNativeAd as the callback that loadNativeAd is given.
		loadNativeAdUnit()
    }

    /**
     * When savedNumber is still empty, this clears the field. Otherwise, for example, "MH 12 AB
     * 1234" is shown as "MH12AB1234".
     */
    override fun onRestart() {
        super.onRestart()
        if (savedNumber != null) {
            savedNumber = savedNumber.replace("\\s+".toRegex(), "")
            vehiclenumber.setText(savedNumber)
        }
    }

    /**
     * Closes the activity directly instead of going through the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Checks are made in order: stored record, connection, then three patterns. A match on any
     * pattern leads to the same fetchOwnerDetails call, and only a number failing all three gets
     * the field error. For example, typed "mh12ab1234" is looked up as "MH12AB1234".
     */
    private fun performSearch() {
        hideKeyboard()
        // look the number up in the local database first
        vehicleNumber = vehiclenumber.text.toString()
        vehicleNumber = vehicleNumber.toUpperCase()
        // A local database hit skips the network entirely. getVehicle must also be non-null.
        if (dataBase.hasVehicle(vehicleNumber) && dataBase.getVehicle(vehicleNumber) != null) {
            val vehicle = dataBase.getVehicle(vehicleNumber)
            // The !! relies on the non-null check just above for the same number.
            showOwnerDetails(vehicle!!)
        } else if (!isNetworkAvailable()) {
            showMessage("No internet connection, please connect your device to internet")
        } else if (isValidVehicleNumber(vehicleNumber)) {
            fetchOwnerDetails()
        } else if (VehicleNumberValidator.matchesSecondaryPattern(vehicleNumber)) {
            fetchOwnerDetails()
        } else if (VehicleNumberValidator.matchesFallbackPattern(vehicleNumber)) {
            fetchOwnerDetails()
        } else {
            vehiclenumber.error = "Please enter a valid vehicle number"
        }
    }

    /**
     * Accepts a full-string match of two letters, two digits, one to three letters and one to four
     * digits. "MH12AB1234" matches, while "MH1AB1234" fails because only one digit follows the
     * first two letters.
     */
    private fun isValidVehicleNumber(str: String): Boolean {
        val pattern = Pattern.compile("^[a-z,A-Z]{2}[0-9]{2}[a-z,A-Z]{1,3}[0-9]{1,4}$")

        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

    /**
     * Shows the progress dialog on the calling thread, then runs both requests on a background
     * executor. Every UI change after that goes through runOnUiThread. The local vehicleNumber
     * shadows the companion field and holds the raw field text, not the upper-cased copy stored in
     * regNo.
     */
    private fun fetchOwnerDetails() {
        regNo = vehicleNumber
        progressDialog.show()
        val vehicleNumber = vehiclenumber.text.toString()
        var lastFourDigits: String?
        var regMainNo: String? = null
        var regPrefix: String? = null

        // Splits the typed number into a prefix and the digits among its last four characters. For
        // example "MH12AB1234" gives lastFourDigits "1234" and regPrefix "MH12AB", and "MH12AB12"
        // gives "12" and "MH12AB". A number shorter than four characters throws here.
        lastFourDigits = vehicleNumber.substring(vehicleNumber.length - 4)
        lastFourDigits = lastFourDigits.replace("[^0-9]".toRegex(), "")
        regPrefix = vehicleNumber.removeSuffix(lastFourDigits)
        regMainNo = lastFourDigits

        val regno1 = regPrefix
        val regno2 = regMainNo

        // AsyncTask.execute queues the block on AsyncTask's shared serial executor, so a second
        // search started meanwhile waits for this one to finish.
        AsyncTask.execute {
            try {
                // This GET only collects what the POST needs, the view-state token and the submit
                // button's id. With ignoreHttpErrors(false), an error status throws into the catch
                // below.
                val initialResponse = Jsoup.connect(fireBaseData.getFormUrl())
                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.143 Safari/537.36")
                    .method(Connection.Method.GET)
                    .ignoreHttpErrors(false)
                    .execute()
                val document = initialResponse.parse()
                // getElementById returns null when the element is absent, and calling val() on
                // that throws into the catch. The fallback therefore runs only when the element
                // exists with an empty value.
                var viewState = document.getElementById("j_id1:javax.faces.ViewState:0").`val`()
                // fall back to the value of the last named input
                if (viewState == null || viewState.isEmpty()) {
                    val informations = document.getElementsByTag("input")
                    // Each input that is, or contains, a named element overwrites viewState, so
                    // the last such input in document order wins.
                    for (item in informations) {
                        val namedInputs = item.getElementsByAttribute("name")
                        if (namedInputs != null && namedInputs.size > 0)
                            viewState = namedInputs.`val`()
                    }
                }
                // Takes the first button whose id starts with form_rcdl:j_idt. With no such
                // button, buttons[0] throws and the error alert is shown.
                val buttons = document.select("Button[id^=form_rcdl:j_idt]")
                var buttonCode = buttons[0].id()
                // Mimics a JSF partial AJAX submit. The button id is sent both as the source and
                // as its own parameter, and the two number parts go in tf_reg_no1 and tf_reg_no2
                // together with the view state. The timeout of 30000 * 2 is 60,000 ms; reaching it
                // throws, which leads to the generic error alert.
                val response = Jsoup.connect(fireBaseData.getSubmitUrl())
                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.143 Safari/537.36")
                    .header("Referer", fireBaseData.getFormUrl())
                    .header(
                        "Content-Type",
                        "application/x-www-form-urlencoded"
                    )
                    .header("Accept", "application/xml, text/xml, */*; q=0.01")
                    .header("Accept-Language", "en-US,en;q=0.5")
                    .header("Accept-Encoding", "gzip, deflate, br").header(
                        "X-Requested-With",
                        "XMLHttpRequest"
                    )
                    .header("Faces-Request", "partial/ajax")
                    .header("Origin", "https://parivahan.gov.in")
                    .header(
                        "User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.140 Safari/537.36"
                    )
                    .data("javax.faces.partial.ajax", "true")
                    .data("javax.faces.source", buttonCode)
                    .data("javax.faces.partial.execute", "@all")
                    .data(
                        "javax.faces.partial.render",
                        "form_rcdl:pnl_show form_rcdl:pg_show form_rcdl:rcdl_pnl"
                    )
                    .data(buttonCode, buttonCode)
                    .data("form_rcdl", "form_rcdl").data("form_rcdl:tf_reg_no1", regno1)
                    .data("form_rcdl:tf_reg_no2", regno2).data("javax.faces.ViewState", viewState)
                    .method(Connection.Method.POST)
                    .ignoreHttpErrors(false)
                    .timeout(30000 * 2)
                    .execute()

                /*vehicle details*/
                if(response.statusCode() == 200){
                    // Decodes the body as UTF-8 whatever charset the response declares.
                    val document1 =
                        String(response.bodyAsBytes(), Charsets.UTF_8)
                    val ownerDetails = HashMap<String, String>()

                    // The partial response is parsed as XML, and the panel's markup sits as text
                    // inside it. text() therefore returns that markup as a string, which is parsed
                    // again as HTML. A missing panel makes this line throw into the catch.
                    val str = Jsoup.parse(document1, "", Parser.xmlParser()).getElementById("form_rcdl:rcdl_pnl").text()
                    val temp = Jsoup.parse(str).body()

                    val elements = temp.select("tr")
                    for (element in elements) {
                        val tr = element.select("td")
                        run {
                            var i = 0
                            // Cells are read as label/value pairs, so a four-cell row gives two
                            // entries, and a span inside a cell is preferred over the whole cell.
                            // A repeated label overwrites the earlier value. An odd cell count
                            // makes tr[i + 1] throw into the catch.
                            while (i < tr.size) {
                                val tag1: Element = tr[i].selectFirst("span") ?: tr[i]
                                val tag2: Element = tr[i + 1].selectFirst("span") ?: tr[i + 1]
                                ownerDetails[tag1.text()] = tag2.text()
                                i += 2
                            }
                        }
                    }
                    // This local regAt shadows the companion field, which is only set later, from
                    // the JSON, in showOwnerDetails.
                    var regAt = ""

                    /*registered place*/
                    val alldivs = temp.getElementsByTag("div")
                    for (div in alldivs) {
                        val regPlase = div.text()
                        // The prefix test ignores case, but the replace below removes the prefix
                        // only in this exact case. For example, "Registering Authority: PUNE"
                        // gives "PUNE", and the first matching div wins.
                        if (regPlase.regionMatches(
                                0,
                                "Registering Authority:",
                                0,
                                "Registering Authority:".length,
                                true
                            )
                        ) {
                            regAt = regPlase.replace("Registering Authority: ", "")
                            regAt = regAt.trim()
                            break
                        }
                    }
                    // Still on the background thread; processOwnerDetails switches to the UI
                    // thread itself.
                    processOwnerDetails(regAt, ownerDetails)
                }else {
                    runOnUiThread { showTimeoutAlert() }
                }
            } catch (e: Exception) {
                runOnUiThread { showErrorAlert() }
            }
            // Reached after success, an error status or a caught exception, so the progress dialog
            // is dismissed whenever the block completes.
            runOnUiThread { dismissProgressDialog() }
        }
    }

    /**
     * The event log and the start of SearchDetailsActivity both sit inside the callback given to
     * AdInterstitialHelper, so they happen only when that helper runs it.
     */
    fun openDetailsScreen(){
        AdInterstitialHelper.showInterstitialWhenReady(this){
            val bundle = AnalyticsEvent("Reponse")
            bundle.putAttribute("Type", "Success")
            EventLogger.logEvent(bundle)
            startActivity(Intent(this, SearchDetailsActivity::class.java))
        }
    }

    /**
     * Maps free-form labels to fixed JSON keys by case-insensitive substring tests, tried in a
     * fixed order. The optString(..., null) == null guard fills each key at most once. HashMap
     * iteration order is unspecified, so when two labels match the same key, which one wins is not
     * fixed. A label like "Owner Name" stops at owner_name and never reaches the later checks.
     */
    private fun processOwnerDetails(regAt: String, hashMap: java.util.HashMap<String, String>) {
        val vehicle = JSONObject()
        vehicle.put("reg_no", SearchActivity.regNo)
        vehicle.put("reg_at", regAt)
        for ((key, value) in hashMap) {
            if ((key.contains("Owner Name", true) || key.contains("Owner", true) || key.contains("Name", true))
                && vehicle.optString("owner_name", null) == null
            ) {
                vehicle.put("owner_name", value)
                continue
            }
            if (key.contains("Registration Date", true)
                && vehicle.optString("reg_date", null) == null
            ) {
                vehicle.put("reg_date", value)
                continue
            }
            if ((key.contains("Fitness Upto", true) || key.contains("Fitness", true))
                && vehicle.optString("fitness_upto", null) == null
            ) {
                vehicle.put("fitness_upto", value)
                continue
            }
            if ((key.contains("Insurance Upto", true) || key.contains("Insurance", true))
                && vehicle.optString("insurance_upto", null) == null
            ) {
                vehicle.put("insurance_upto", value)
                continue
            }
            if ((key.contains("Chassis No", true) || key.contains("Chassis", true))
                && vehicle.optString("chasi_no", null) == null
            ) {
                vehicle.put("chasi_no", value)
                continue
            }
            if ((key.contains("Engine No", true) || key.contains("Engine", true))
                && vehicle.optString("engine_no", null) == null
            ) {
                vehicle.put("engine_no", value)
                continue
            }
            if ((key.contains("Vehicle Class", true) || key.contains("Class", true))
                && vehicle.optString("vehicle_class", null) == null
            ) {
                vehicle.put("vehicle_class", value)
                continue
            }
            if (key.contains("Fuel Norms", true)
                && vehicle.optString("fuel_norms", null) == null
            ) {
                vehicle.put("fuel_norms", value)
                continue
            }
            if (key.contains("Fuel Type", true)
                && vehicle.optString("fuel_type", null) == null
            ) {
                vehicle.put("fuel_type", value)
                continue
            }
            if ((key.contains("Maker / Model", true) || key.contains("Maker", true) || key.contains("Model", true))
                && vehicle.optString("maker_model", null) == null
            ) {
                vehicle.put("maker_model", value)
            }
        }
        runOnUiThread {
            // Fewer than two parsed labels counts as no record, even though the JSON already holds
            // reg_no and reg_at. Two or more send the object on to showOwnerDetails.
            if (hashMap.entries.size < 2) {
                showNoRecordAlert()
            } else {
                showOwnerDetails(vehicle)
            }
        }
    }

    /**
     * Handles the logic after valid searchresults
     * @param jSONObject search result
     */
    fun showOwnerDetails(jSONObject: JSONObject) {
        // Recent searches are matched on owner_name only, so two vehicles whose owner names match
        // are stored once. A result without owner_name makes getString throw inside
        // isInRecentSearches, which counts as not found, so that result is added.
        if (!isInRecentSearches(jSONObject)) {
            RecentSearchManager.getInstance().addSearch(jSONObject, this@SearchActivity)
        }
        try {
            // optString returns an empty string for a missing key, so every field is overwritten
            // even when the scrape found nothing for it.
            regAt = jSONObject.optString("reg_at")
            regNo = jSONObject.optString("reg_no")
            ownerName = jSONObject.optString("owner_name")
            regDate = jSONObject.optString("reg_date")
            makerModel = jSONObject.optString("maker_model")
            vehicleClass = jSONObject.optString("vehicle_class")
            fuelType = jSONObject.optString("fuel_type")
            chasiNo = jSONObject.optString("chasi_no")
            engineNo = jSONObject.optString("engine_no")
            insuranceUpto = jSONObject.optString("insurance_upto")
            fitnessUpto = jSONObject.optString("fitness_upto")

            this.dismissProgressDialog()
            // store the result under its registration number
            appData.dataManager.saveVehicle(regNo, jSONObject.toString())

            if (!detailsShown) {
                openDetailsScreen()
            }
        } catch (e: Exception) {
            showMessage("Network error, Please try again!")
        }
    }



    /**
     * Each alert also dismisses the progress dialog, so the failure paths that call it need not do
     * so themselves.
     */
    fun showTimeoutAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Caution...!")
        builder.setMessage("Opps! RTO Server is taking to much time to respond. Please try again later")
        builder.setPositiveButton("OK", TimeoutDismissListener)
        builder.create()
        builder.show()
        this.dismissProgressDialog()
    }

    fun showErrorAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Caution...!")
        builder.setMessage("Opps! Something went wrong. Please try again later")
        builder.setPositiveButton("OK", ErrorDismissListener)
        builder.create()
        builder.show()
        this.dismissProgressDialog()
    }

    fun showNoRecordAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Alert!!!")
        builder.setMessage("No Record(s) Found.Please check vehicle no and try again.")
        builder.setPositiveButton("OK", NoRecordDismissListener)
        builder.create()
        builder.show()
        this.dismissProgressDialog()
    }

    /**
     * Stateless listener kept as a singleton; like the two below, it only dismisses its dialog.
     */
    private object TimeoutDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    private object ErrorDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    private object NoRecordDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * The isShowing check makes repeated calls harmless. One search can reach this from an alert,
     * from showOwnerDetails and from the end of the fetch block.
     */
    fun dismissProgressDialog() {
        val progressDialog = this.progressDialog
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    /**
     * Requests a native ad with the tertiary unit id. On load it replaces the container's content,
     * places it one toolbar width plus 50 pixels off to the right, shows it, and slides it back to
     * 0 over 500 ms.
     */
    private fun showNativeAd() {
        val builder = AdLoader.Builder(this, AdManager.instance.tertiaryAdUnitId)
        builder.forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { unifiedNativeAd ->
            val nativeAdView =
                layoutInflater.inflate(R.layout.item_home_native_ad, null) as UnifiedNativeAdView
            populateNativeAdView(unifiedNativeAd, nativeAdView)
            cvAdmobNativeAd.removeAllViews()
            cvAdmobNativeAd.addView(nativeAdView)
            cvAdmobNativeAd.translationX = toolbar.width.toFloat() + 50
            ViewUtils.show(cvAdmobNativeAd)
            cvAdmobNativeAd.animate().translationX(0f).setDuration(500)
        })
        builder.build().loadAd(AdManager.instance.buildAdRequest())
    }

    /**
     * Scans every stored search for an equal owner_name. An entry that fails to read is printed
     * and skipped, and the scan continues.
     */
    private fun isInRecentSearches(jSONObject: JSONObject): Boolean {
        val searchResultJSONArray = RecentSearchManager.getInstance().getSearches(this@SearchActivity)
        val length = searchResultJSONArray.length()
        for (i in 0 until length) {
            try {
                val entry = searchResultJSONArray.getJSONObject(i)
                if (entry.getString("owner_name") == jSONObject.getString("owner_name")) {
                    return true
                }
            } catch (e: Exception) {
                System.out.println("Exception in recent searches")
            }
        }
        return false
    }

    /**
     * Hands the unit id and cardnativead to loadNativeAd, with showNativeAd as the callback.
     */
    fun loadNativeAdUnit() {
        loadNativeAd(Fads.rto_native_ad_unit_id, cardnativead) { showNativeAd() }
    }
}
