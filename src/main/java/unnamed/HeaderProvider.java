/*
 * Builds each section's header once. The adapter gives the section id and a bound view, which is
 * measured against the list, laid out at its own origin and cached by id. SectionDecoration asks
 * for headers both to size the gaps and to draw them.
 */
package unnamed;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The header view of a position's section: made and bound by the adapter, measured to the list and
 * kept per section.
 */
public class HeaderProvider {
    public final StickyHeaderAdapter adapter;
    public final OrientationProvider orientationHelper;
    public final LongSparseArray<View> headers = new LongSparseArray<>();

    public HeaderProvider(StickyHeaderAdapter adapter, OrientationProvider orientationHelper) {
        this.adapter = adapter;
        this.orientationHelper = orientationHelper;
    }

    public View getHeader(RecyclerView parent, int position) {
        long sectionId = this.adapter.getHeaderId(position);
        View header = this.headers.get(sectionId);
        // Only the first request for a section makes a view; later rows of that section reuse the
        // cached one, even after the list is rebound.
        if (header == null) {
            header = this.adapter.getHeaderView(parent, position);
            boolean vertical = this.orientationHelper.getOrientation(parent) == LinearLayoutManager.VERTICAL;
            // A vertical list fixes the width and leaves the height free; a horizontal list does
            // the reverse.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), vertical ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), vertical ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // Padding is subtracted: a 1080 px list with 16 px on each side and a MATCH_PARENT
            // width gives exactly 1048 px.
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), params.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), params.height));
            // Laying the view out at 0,0 gives it a size to draw at; the decoration moves the
            // canvas to place it.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            this.headers.put(sectionId, header);
        }
        return header;
    }
}
