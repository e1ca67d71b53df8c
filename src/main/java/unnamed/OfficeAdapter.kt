/*
 * Rows come straight from a cursor over the offices table, read by column index at each bind. The
 * state column is each row's section for SectionDecoration. getHeaderId keeps only the low 32 bits
 * of the state's hash, so ids are never negative and every row has a section; for example, a hash
 * of -1 gives 4294967295. Taps reach callers through RecyclerItemClickListener.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveren.vehicle.ownerinfo.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The offices of a cursor, code and district a row, in sections by state. */
class OfficeAdapter(private var cursor: Cursor?) : RecyclerView.Adapter<OfficeAdapter.Holder>(), StickyHeaderAdapter {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.office_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.code).text = column(position, 0)
        holder.itemView.findViewById<TextView>(R.id.district).text = column(position, 1)
    }

    /**
     * A null cursor gives no rows, so column is never called on it.
     */
    override fun getItemCount() = cursor?.count ?: 0

    /** The section of a row: its state. */
    override fun getHeaderId(position: Int) = column(position, 2).hashCode().toLong() and 0xffffffffL

    override fun getHeaderView(parent: ViewGroup, position: Int): View {
        // Inflating against the parent without attaching gives the header layout params, which
        // HeaderProvider reads when it measures.
        val header = LayoutInflater.from(parent.context).inflate(R.layout.office_header, parent, false) as TextView
        header.text = column(position, 2)
        return header
    }

    /** Shows the new cursor and closes the old one. */
    fun changeCursor(newCursor: Cursor?) {
        val old = cursor
        cursor = newCursor
        // Passing the same cursor again leaves it open; only a cursor that is replaced gets
        // closed.
        if (old !== newCursor) old?.close()
        // Headers that HeaderProvider has already cached are not rebuilt by this.
        notifyDataSetChanged()
    }

    private fun column(position: Int, index: Int): String {
        // The cursor's position is shared, so each read moves the cursor first.
        cursor!!.moveToPosition(position)
        return cursor!!.getString(index)
    }
}

/** Tells the listener which row of a list was tapped. */
class RecyclerItemClickListener(context: Context, private val listener: (View, Int) -> Unit) : RecyclerView.SimpleOnItemTouchListener() {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent) = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // The position can be NO_POSITION while the tapped row is being removed.
        if (child != null && detector.onTouchEvent(e)) listener(child, rv.getChildAdapterPosition(child))
        // Returning false lets the list handle the touch as well, so scrolling still works.
        return false
    }
}

/** The sheet that shows one office. */
class OfficeBottomSheetDialog(context: Context) : BottomSheetDialog(context)
