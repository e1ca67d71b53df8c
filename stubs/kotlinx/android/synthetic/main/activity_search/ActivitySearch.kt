// Stand-in (stubs/, see README) for the accessors that Kotlin's android-extensions plugin makes from layout activity_search.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.elveren.vehicle.ownerinfo.R

/**
 * Each access searches again and throws if the view is missing; the plugin caches views, returning
 * null.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.vehiclenumber: EditText get() = findViewById<EditText>(R.id.vehiclenumber)!!
val Activity.searchbutton: Button get() = findViewById<Button>(R.id.searchbutton)!!
val Activity.cardnativead: CardView get() = findViewById<CardView>(R.id.cardnativead)!!
val Activity.cvAdmobNativeAd: CardView get() = findViewById<CardView>(R.id.cvAdmobNativeAd)!!
