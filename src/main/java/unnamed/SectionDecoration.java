/*
 * Works with StickyHeaderHelper and a HeaderProvider that share one OrientationProvider.
 * getItemOffsets opens a gap before each row that starts a section. onDrawOver then draws the
 * headers into those gaps, after the rows. StickyHeaderHelper decides which rows start a section
 * and where each header goes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves room above each section's first row for its header and draws the headers, the one of the
 * top row stuck to the top until the next header pushes it away.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    public final OrientationProvider orientationHelper = new OrientationProvider();
    public final HeaderProvider headers;
    public final StickyHeaderHelper stickyHeaderHelper;
    public final Rect bounds = new Rect();

    public SectionDecoration(StickyHeaderAdapter adapter) {
        this.headers = new HeaderProvider(adapter, this.orientationHelper);
        this.stickyHeaderHelper = new StickyHeaderHelper(adapter, this.headers, this.orientationHelper, new MarginCalculator());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Cleared first so that rows which start no section get no gap.
        outRect.setEmpty();
        if (position != RecyclerView.NO_POSITION && this.stickyHeaderHelper.isSectionStart(position, this.orientationHelper.isReverseLayout(parent))) {
            View header = this.headers.getHeader(parent, position);
            if (this.orientationHelper.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                // The header is already laid out, so its height is known: a 48 px header pushes
                // the section's first row down by 48 px.
                outRect.top = header.getHeight();
            } else {
                outRect.left = header.getWidth();
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows being removed have no adapter position and get no header.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Only the topmost child can carry the sticky header.
            boolean sticky = i == 0 && this.stickyHeaderHelper.isOffsetAtEdge(child, this.orientationHelper.getOrientation(parent), position);
            if (sticky || this.stickyHeaderHelper.isSectionStart(position, this.orientationHelper.isReverseLayout(parent))) {
                View header = this.headers.getHeader(parent, position);
                // The single bounds Rect is reused for every header drawn.
                this.stickyHeaderHelper.getHeaderBounds(this.bounds, parent, header, child, sticky);
                // Save and restore stop each translation from adding to the next header's.
                canvas.save();
                canvas.translate(this.bounds.left, this.bounds.top);
                header.draw(canvas);
                canvas.restore();
            }
        }
    }
}
