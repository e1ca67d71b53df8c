/*
 * Home screen of the app: it sets up the toolbar, the navigation drawer and six tappable tiles
 * inside the app bar content, then sends each tap either straight to a screen or through an
 * interstitial ad first. The RTO office tile stores its id in clickedViewId before showing an ad,
 * and the ad callbacks read that id back to navigate 150 ms after the ad closes. Remote config is
 * fetched 500 ms after each resume, and onPause cancels a fetch that has not started yet. onCreate
 * starts the native ad loading, and a non-empty RTO_DATA value from remote config is handed to
 * handleRtoData.
 */
package com.elveren.vehicle.ownerinfo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import com.facebook.ads.Ad
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.elveren.vehicle.ownerinfo.BuildConfig
import com.elveren.vehicle.ownerinfo.R
import unnamed.AdManager
import unnamed.AdTimingState
import unnamed.Fads
import unnamed.InterstitialListener
import unnamed.VehicleBaseActivity
import unnamed.VehicleDatabaseHelper
import unnamed.DrawerHelper
import unnamed.SearchTracker
import unnamed.ViewUtils
import unnamed.showInterstitialWhenReady

class MainActivity : VehicleBaseActivity(), NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Ignores fetch errors; after a failed fetch, the complete listener sees an unsuccessful task
     * and activates nothing.
     */
    private object NoOpFailureListener : OnFailureListener {
        override fun onFailure(e: Exception) {}
    }

    /**
     * Id of the tile that started an ad flow, read back by the delayed navigation once the ad
     * closes; 0 until a tile sets it, and navigateToClickedItem ignores any id except rtooffice.
     */
    private var clickedViewId: Int = 0
    private var remoteConfig: FirebaseRemoteConfig? = null
  
  
   /**
    * Set on the session controller for the RTO tile; on close it re-adds app.listener to the
    * controller and posts the saved navigation 150 ms later.
    */
   private val  rtoAdCallback= object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            app.sessionController.addListener(app.listener)
            app.handler.postDelayed({
                navigateToClickedItem(getClickedViewId())
            }, 150)
        }
    }
   
       /**
        * On dismissal, clears the ad listener held by the preference store, then navigates to the
        * saved tile after 150 ms, the same path rtoAdCallback takes.
        */
       private val listener=  object : InterstitialListener {
        override fun onInterstitialDismissed(ad: Ad) {
            app.preferenceStore.setAdListener(null)
            app.handler.postDelayed({
                navigateToClickedItem(getClickedViewId())
            }, 150)
        }
        
        
    }
    
     
   
    
    /**
     * Returning true for every id marks the tapped item as selected; nav_home only closes the
     * drawer because this activity is the home screen.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_home -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
            }

            R.id.nav_recent_search -> {
                val intent = Intent(this,SearchHistoryActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_share -> {
                shareApp()
            }
            R.id.nav_rate_app -> {
                rateApp()
            }
            R.id.nav_more_app -> {
                openMoreApps()
            }
        }
        return true
    }

    /**
     * Uses developer mode in debug builds and loads defaults from XML before fetching, so values
     * can be read even before any fetch succeeds.
     */
    private fun fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(BuildConfig.DEBUG)
            .build()

        remoteConfig!!.setConfigSettings(configSettings)
        remoteConfig!!.setDefaults(R.xml.config_defaults)

        // Fetch the config
        var cacheExpiration: Long = 3600 // 1 hour in seconds.
        // In developer mode the cache expiration is 0.
        if (remoteConfig!!.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0
        }

        val fetchTask = remoteConfig!!.fetch(cacheExpiration)
        // Passing the activity scopes the listener to it, so a result that arrives after the
        // activity stops is not delivered.
        fetchTask.addOnCompleteListener(this, object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
                if (task.isSuccessful()) {
                    // Activate the fetched values.
                    remoteConfig!!.activateFetched();
                    // Any exception from handleRtoData is printed and dropped, so bad config data
                    // cannot crash the screen.
                    try {
                        val rtoData: String = remoteConfig!!.getString("RTO_DATA")
                        // getString gives an empty string when the key has no value, so
                        // handleRtoData only runs with fetched or default content.
                        if (!rtoData.isEmpty()) {
                            handleRtoData(rtoData)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        })
        fetchTask.addOnFailureListener(this, NoOpFailureListener)
    }


    /**
     * Makes this activity the click handler for six tiles; onClick dispatches on the view id, so a
     * new tile needs both a line here and a branch there.
     */
    private fun setupAppBarClicks() {
        findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content)
            .findViewById<FrameLayout>(R.id.search)
            .setOnClickListener(this)
        findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content)
            .findViewById<FrameLayout>(R.id.numbergenrator)
            .setOnClickListener(this)
        findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content)
            .findViewById<FrameLayout>(R.id.recentSearch)
            .setOnClickListener(this)
        findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content)
            .findViewById<FrameLayout>(R.id.rtooffice)
            .setOnClickListener(this)
        findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content)
            .findViewById<FrameLayout>(R.id.rateapp)
            .setOnClickListener(this)
        findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content)
            .findViewById<FrameLayout>(R.id.moreApp)
            .setOnClickListener(this)


    }

    /**
     * On load, it replaces the card's content with the inflated ad and places it off screen by the
     * toolbar width plus 50, then slides it in over 500 ms. For example, a 1080 px toolbar starts
     * it at 1130.
     */
    private fun showNativeAd() {
        val builder = AdLoader.Builder(this, AdManager.instance.getSecondaryAdUnitId())

        builder.forUnifiedNativeAd { unifiedNativeAd ->
            val adView = layoutInflater.inflate(R.layout.item_home_native_ad, null) as UnifiedNativeAdView
            populateNativeAdView(unifiedNativeAd, adView)
            findViewById<CardView>(R.id.cvAdmobNativeAd).removeAllViews()
            findViewById<CardView>(R.id.cvAdmobNativeAd).addView(adView)
            findViewById<CardView>(R.id.cvAdmobNativeAd).translationX = findViewById<Toolbar>(R.id.toolbar).width.toFloat() + 50
            ViewUtils.show(findViewById<CardView>(R.id.cvAdmobNativeAd))
            findViewById<CardView>(R.id.cvAdmobNativeAd).animate().translationX(0f).setDuration(500)
        }
        builder.build().loadAd(AdManager.instance.buildAdRequest())
    }


    private fun getClickedViewId(): Int {
        return clickedViewId
    }


    /**
     * Loads the native ad from the Fads unit id into the cardnativead container, passing
     * showNativeAd as the callback, then clears the preference store's ad listener.
     */
    private fun loadRtoNativeAd() {
        app.ensureConnected()

                val adUnitId = Fads.rto_native_ad_unit_id
           
              val  nativeAdContainer =  findViewById<View>(R.id.appbar)
            .findViewById<View>(R.id.content).findViewById<CardView>(R.id.cardnativead)
                loadNativeAd(adUnitId, nativeAdContainer) {
                    showNativeAd()
                }

        app.preferenceStore.setAdListener(null)
    }


    /**
     * When offline, it shows a message and returns without tracking; otherwise it records the
     * search and opens SearchActivity. Any exception is turned into a restart hint.
     */
    private fun openSearch() {
 if (!isOnline()) {
                showMessage("No internet connection.Please connect to internet and try again.")
                return
            }

                
      try{
        if (!isOnline()) {
                showMessage("No internet connection, Please connect to internet and retry.")
                return
            }
                SearchTracker.track()
                var intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
            } catch (e: Exception) {
                showMessage("Something went wrong, Please restart app and retry.")
                e.printStackTrace()
            }
            
      
      
    }


    /**
     * An open drawer consumes the first back press; only a closed drawer lets the activity finish.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }


    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.search -> openSearch()
            R.id.numbergenrator -> {
                // The activity start runs as the lambda given to showInterstitialWhenReady rather
                // than at once.
                showInterstitialWhenReady(this) {
                    startActivity(Intent(this, NumberGenratorActivity::class.java))
                }
            }

            R.id.recentSearch -> {
                showInterstitialWhenReady(this) {
                    startActivity(Intent(this, SearchHistoryActivity::class.java))
                }
            }
            R.id.rtooffice -> {
                // This must be saved before showAd, because rtoAdCallback navigates using this
                // field after the ad closes.
                clickedViewId = v.id
                // The ad is shown only when connected and either app.enabled is set or nextInt(3)
                // returns 1, one chance in three. Otherwise it navigates at once with no ad.
                if (app.isConnected(true) && (app.enabled || (app.random.nextInt(3) == 1))) {
                    app.sessionController.setListener(rtoAdCallback)
                    app.sessionController.adManager.showAd()
                } else {
                    navigateToClickedItem(clickedViewId)
                }
            }
            R.id.rateapp -> {
              rateApp()
            }
            R.id.moreApp -> {
              openMoreApps()
                
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById. The toolbar becomes the action bar
        // before the drawer toggle is built on it.
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.appbar).findViewById<Toolbar>(R.id.toolbar).title = "Vehicle Information"
        setSupportActionBar(findViewById<View>(R.id.appbar).findViewById(R.id.toolbar))

        DrawerHelper.setup(DrawerHelper.Side.START)
         
   
        //Set click on Ads    
        findViewById<View>(R.id.appbar).findViewById<AppCompatImageView>(R.id.ads).setOnClickListener{
        showSnackbar(findViewById<View>(R.id.appbar).findViewById<CoordinatorLayout>(R.id.mainlayout), "Ads Display")
        }

  val drawerToggle = ActionBarDrawerToggle(
            this,findViewById<DrawerLayout>(R.id.drawerLayout), findViewById<View>(R.id.appbar).findViewById(R.id.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(drawerToggle)
        // syncState after adding the listener makes the toolbar icon match the drawer's current
        // open or closed state.
        drawerToggle.syncState()

  
  
        findViewById<NavigationView>(R.id.navView).setNavigationItemSelectedListener(this)

        setupAppBarClicks()

        setupViews()

        databaseHelper = VehicleDatabaseHelper(this)
        setupListeners()

        loadRtoNativeAd()

        AdManager.instance.isAdReady()
        
 
  
    }

    /**
     * Inflates nothing, so no options menu items appear.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the ad shown count each time this activity is destroyed.
        AdTimingState.instance.resetShownCount()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        if (id == R.id.action_settings) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Created on the main thread, so posted fetches run there. It is used only for the config
     * fetch, so onPause can clear its whole queue.
     */
    private val configHandler = Handler()

    override fun onPostResume() {
        super.onPostResume()
        // Runs again on every resume, so each return to this screen schedules one fetch 500 ms
        // later.
        configHandler.postDelayed({
            fetchRemoteConfig()
        }, 500)
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback and message on this handler, cancelling a
        // fetch that has not started yet.
        configHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        
      }

    /**
     * Only rtooffice leads to a screen; any other id, including the initial 0, does nothing.
     */
    private fun navigateToClickedItem(itemId: Int) {

        var intent: Intent
        when (itemId) {
            R.id.rtooffice -> {
                intent = Intent(this, RtoOfficeActivity::class.java)
                startActivity(intent)
            }

        }
    }

}
