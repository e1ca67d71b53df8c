// Stand-in (stubs/, see README) for the accessors that Kotlin's android-extensions plugin makes from layout activity_number_genrator.
package kotlinx.android.synthetic.main.activity_number_genrator

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.elveren.vehicle.ownerinfo.R

/**
 * Each access searches again and throws if the view is missing; the plugin caches views and
 * returns null.
 */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.startNumber: EditText get() = findViewById<EditText>(R.id.startNumber)!!
val Activity.endNumber: EditText get() = findViewById<EditText>(R.id.endNumber)!!
val Activity.repeatnumber: Spinner get() = findViewById<Spinner>(R.id.repeatnumber)!!
val Activity.find: Button get() = findViewById<Button>(R.id.find)!!
val Activity.cardnativead: CardView get() = findViewById<CardView>(R.id.cardnativead)!!
