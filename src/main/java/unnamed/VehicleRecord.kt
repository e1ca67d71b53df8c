/*
 * Holds one vehicle's owner details and shows saved records as history rows, each bound by its
 * position in the list passed in. A row's tap and its delete control both act through the owning
 * SearchHistoryActivity. A tap opens SearchActivity with the number under "favNumber", and delete
 * hands the record to confirmDelete.
 */
package unnamed

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elveren.vehicle.ownerinfo.R
import com.elveren.vehicle.ownerinfo.ui.activity.SearchActivity
import com.elveren.vehicle.ownerinfo.ui.activity.SearchHistoryActivity

/** One vehicle's owner details. */
data class VehicleRecord(
    val regNo: String, val registrationAuthority: String, val ownerName: String, val registrationDate: String,
    val makeModel: String, val vehicleClass: String, val fuelType: String, val chasiNo: String, val engineNo: String,
    val position: Int, val insuranceUpto: String = "", val fitnessUpto: String = ""
)

/** The history rows: a tap searches the number again, the delete control asks to remove it. */
class HistoryAdapter(private val activity: SearchHistoryActivity, private val resource: Int, records: List<VehicleRecord>) :
    ArrayAdapter<VehicleRecord>(activity, resource, records) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is and only rebound, so every field and listener below
        // must be set again.
        val view = convertView ?: LayoutInflater.from(activity).inflate(resource, parent, false)
        val record = getItem(position)!!
        view.findViewById<TextView>(R.id.regNo).text = record.regNo
        view.findViewById<TextView>(R.id.ownerName).text = record.ownerName
        view.findViewById<TextView>(R.id.makeModel).text = record.makeModel
        // Listeners are replaced on each bind, so a recycled row acts on the record now at its
        // position, not the one it showed before.
        view.findViewById<View>(R.id.delete).setOnClickListener { activity.confirmDelete(record) }
        view.setOnClickListener {
            activity.startActivity(Intent(activity, SearchActivity::class.java).putExtra("favNumber", record.regNo))
        }
        return view
    }
}
