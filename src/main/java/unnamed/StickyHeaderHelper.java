/*
 * Works out where a sticky section header is drawn over a RecyclerView. getHeaderBounds first
 * places the header just before its item, clamped to the leading edge. If the next section's first
 * visible child comes too close, it then shifts the header back so the incoming header pushes it
 * out. Orientation and reverse layout come from orientationHelper, header views from viewProvider,
 * and header ids from the adapter, where a negative id counts as no header. The two scratch rects
 * are shared by every method, so a call's values do not survive the next call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderHelper {
    /**
     * Supplies getItemCount and per-position header ids; isSectionStart and isOffsetAtEdge both
     * reject a negative id.
     */
    public final StickyHeaderAdapter adapter;
    public final MarginCalculator insetsHelper;
    public final OrientationProvider orientationHelper;
    public final HeaderProvider viewProvider;

    /**
     * Scratch rects refilled by insetsHelper.initMargins before each method reads them; each call
     * overwrites what the previous one left.
     */
    public final Rect headerRect = new Rect();
    public final Rect itemRect = new Rect();

    public StickyHeaderHelper(StickyHeaderAdapter adapter, HeaderProvider viewProvider, OrientationProvider orientationHelper, MarginCalculator insetsHelper) {
        this.adapter = adapter;
        this.viewProvider = viewProvider;
        this.orientationHelper = orientationHelper;
        this.insetsHelper = insetsHelper;
    }

    /**
     * Vertical compares the item's top with headerRect.top, horizontal its left with
     * headerRect.left; e.g. top 4 against 8 gives true as long as the header id at position is not
     * negative.
     */
    public boolean isOffsetAtEdge(View itemView, int orientation, int position) {
        this.insetsHelper.initMargins(this.headerRect, itemView);
        return (orientation == LinearLayoutManager.VERTICAL ? itemView.getTop() <= this.headerRect.top : itemView.getLeft() <= this.headerRect.left) && this.adapter.getHeaderId(position) >= 0L;
    }

    public final int getStartPaddingIfHorizontal(RecyclerView recyclerView) {
        // Padding is counted only when the layout manager clips to padding; otherwise 0 is used,
        // so the clamp in setHeaderRect reaches the view's very edge.
        return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingLeft() : 0;
    }

    public final int getTopPaddingIfVertical(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingTop() : 0;
    }

    /**
     * Valid range is 0 to getItemCount() - 1; NO_POSITION and anything past the end are invalid.
     */
    public final boolean isPositionInvalid(int position) {
        return position < 0 || position >= this.adapter.getItemCount();
    }

    public boolean isSectionStart(int position, boolean reverseLayout) {
        if (this.isPositionInvalid(position)) {
            return false;
        }
        long headerId = this.adapter.getHeaderId(position);
        if (headerId < 0L) {
            return false;
        }
        // -1 stands for no neighbour; the header id here is already known to be non-negative, so
        // it never matches and an item with no neighbour in range counts as a section start.
        long nextItemId = -1L;
        // The neighbour is the item before this one in layout order: position - 1 normally,
        // position + 1 when reversed. With ids [5,5,7] and no reversal, position 2 differs from 5
        // and is a start, while position 1 matches position 0 and is not.
        int nextItemPosition = position + (reverseLayout ? 1 : -1);
        if (!this.isPositionInvalid(nextItemPosition)) {
            nextItemId = this.adapter.getHeaderId(nextItemPosition);
        }
        return position == (reverseLayout ? this.adapter.getItemCount() - 1 : 0) || headerId != nextItemId;
    }

    public final boolean isViewUnderHeader(RecyclerView recyclerView, View itemView, View headerView, int orientation) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        this.insetsHelper.initMargins(this.headerRect, headerView);
        // A child with no adapter position is never treated as lying under the header.
        int itemIndex = recyclerView.getChildAdapterPosition(itemView);
        if (itemIndex == RecyclerView.NO_POSITION) {
            return false;
        }
        View header = this.viewProvider.getHeader(recyclerView, itemIndex);
        // Identity check: the child counts as under headerView only if the provider returns that
        // exact instance for the child's position.
        if (header != headerView) {
            return false;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Example: header bottom 100 with headerRect top 4 and bottom 6 gives a limit of 110;
            // an item at top 120 with top margin 5 starts at 115, which is past the limit, so it
            // is not under the header.
            if ((itemView.getTop() - layoutParams.topMargin) > header.getBottom() + this.headerRect.bottom + this.headerRect.top) {
                return false;
            }
        }
        else if ((itemView.getLeft() - layoutParams.leftMargin) > header.getRight() + this.headerRect.right + this.headerRect.left) {
            return false;
        }
        return true;
    }

    // Returns the first child, in layout order, that is not covered by the given header.
    public final View findStickyHeader(RecyclerView recyclerView, View itemView) {
        int loopFrom;
        boolean reverseLayout = this.orientationHelper.isReverseLayout(recyclerView);
        // Children are walked from the leading edge, from index 0 upward or from the last child
        // downward when reversed. The two bounds in the loop condition stop either direction, and
        // with no children the result is null.
        int loopBy = reverseLayout ? -1 : 1;
        if (reverseLayout) {
            loopFrom = recyclerView.getChildCount() - 1;
        }
        else {
            loopFrom = 0;
        }
        for (int i = loopFrom; i >= 0 && i <= recyclerView.getChildCount() - 1; i += loopBy) {
            View child = recyclerView.getChildAt(i);
            if (!this.isViewUnderHeader(recyclerView, child, itemView, this.orientationHelper.getOrientation(recyclerView))) {
                return child;
            }
        }
        return null;
    }

    public final void setHeaderRect(Rect bounds, RecyclerView recyclerView, View itemView, View child, int orientation) {
        this.insetsHelper.initMargins(this.headerRect, itemView);
        int topMargin = 0;
        int leftMargin = 0;
        // Only MarginLayoutParams carry margins; any other params leave both margins at 0.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            leftMargin = marginLayoutParams.leftMargin;
            topMargin = marginLayoutParams.topMargin;
        }
        int leftBound;
        int topBound;
        if (orientation == LinearLayoutManager.VERTICAL) {
            leftBound = (this.headerRect.left + child.getLeft()) - leftMargin;
            // The header sits just above the child but never above the top edge plus padding.
            // Example: child top 50, header height 40, headerRect zero and top padding 16 give
            // max(10, 16) = 16.
            topBound = Math.max(child.getTop() - topMargin - itemView.getHeight() - this.headerRect.bottom, this.headerRect.top + this.getTopPaddingIfVertical(recyclerView));
        }
        else {
            // Horizontal mirror of the vertical case: the header is placed just left of the child,
            // clamped to the left edge plus padding.
            leftBound = Math.max(child.getLeft() - leftMargin - itemView.getWidth() - this.headerRect.right, this.headerRect.left + this.getStartPaddingIfHorizontal(recyclerView));
            topBound = (this.headerRect.top + child.getTop()) - topMargin;
        }
        // bounds keep the header view's own width and height from the corner computed above.
        bounds.set(leftBound, topBound, leftBound + itemView.getWidth(), topBound + itemView.getHeight());
    }

    public final boolean isPushedByNextHeader(RecyclerView recyclerView, View itemView) {
        // The first child not covered by this header is the candidate next section. Position 0 or
        // a child that is not a section start never pushes.
        View stickyHeader = this.findStickyHeader(recyclerView, itemView);
        int headerPosition = recyclerView.getChildAdapterPosition(stickyHeader);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        boolean reverseLayout = this.orientationHelper.isReverseLayout(recyclerView);
        if (headerPosition <= 0 || !this.isSectionStart(headerPosition, reverseLayout)) {
            return false;
        }
        View nextHeader = this.viewProvider.getHeader(recyclerView, headerPosition);
        this.insetsHelper.initMargins(this.headerRect, nextHeader);
        this.insetsHelper.initMargins(this.itemRect, itemView);
        int orientation = this.orientationHelper.getOrientation(recyclerView);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Pushes when the slot for the next header ends before the current header's bottom.
            // Example: child top 120 and next header height 40 with zero rects give 80; this is
            // below itemView bottom 100, so the result is true.
            if (((stickyHeader.getTop() - this.headerRect.bottom) - nextHeader.getHeight()) - this.headerRect.top < (recyclerView.getPaddingTop() + itemView.getBottom()) + this.itemRect.top + this.itemRect.bottom) {
                return true;
            }
        }
        else if (((stickyHeader.getLeft() - this.headerRect.right) - nextHeader.getWidth()) - this.headerRect.left < (recyclerView.getPaddingLeft() + itemView.getRight()) + this.itemRect.left + this.itemRect.right) {
            return true;
        }
        return false;
    }

    public final void adjustHeaderOffset(RecyclerView recyclerView, int orientation, Rect bounds, View itemView, View nextChild, View nextHeader) {
        this.insetsHelper.initMargins(this.headerRect, nextHeader);
        this.insetsHelper.initMargins(this.itemRect, itemView);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Example: next child top 70, next header height 40 and zero rects give 30.
            // Subtracting the header height 40 and a minimumDistance of 0 leaves -10, which is
            // below 0, so bounds.top moves up by 10.
            int spaceBetweenHeaders = ((nextChild.getTop() - nextHeader.getHeight()) - this.headerRect.bottom) - this.headerRect.top;
            int minimumDistance = this.getTopPaddingIfVertical(recyclerView) + this.itemRect.top + this.itemRect.bottom;
            if ((spaceBetweenHeaders - itemView.getHeight()) - minimumDistance < minimumDistance) {
                bounds.top += (spaceBetweenHeaders - itemView.getHeight()) - minimumDistance;
            }
        }
        else {
            int spaceToNextHeader = (nextChild.getLeft() - nextHeader.getWidth()) - this.headerRect.right;
            int start = this.headerRect.left;
            int width = itemView.getWidth();
            int minimumDistance = this.getStartPaddingIfHorizontal(recyclerView) + this.itemRect.left + this.itemRect.right;
            // Same test as the vertical case using left and width; headerRect.left is subtracted
            // here rather than in spaceToNextHeader.
            if ((((spaceToNextHeader - start) - width) - minimumDistance) < minimumDistance) {
                bounds.left += (((spaceToNextHeader - start) - width) - minimumDistance);
            }
        }
    }

    public void getHeaderBounds(Rect bounds, RecyclerView recyclerView, View itemView, View view, boolean shouldCorrectForAnotherHeader) {
        // setHeaderRect runs first so bounds hold the normal position. The later calls refill
        // headerRect and itemRect, which does no harm because bounds already carry their values.
        this.setHeaderRect(bounds, recyclerView, itemView, view, this.orientationHelper.getOrientation(recyclerView));
        if (shouldCorrectForAnotherHeader && this.isPushedByNextHeader(recyclerView, itemView)) {
            // Finds the same child that isPushedByNextHeader located and passes the header for its
            // position, whose size and rect decide the shift.
            View nextHeaderView = this.findStickyHeader(recyclerView, itemView);
            int nextHeaderPosition = recyclerView.getChildAdapterPosition(nextHeaderView);
            this.adjustHeaderOffset(recyclerView, this.orientationHelper.getOrientation(recyclerView), bounds, itemView, nextHeaderView, this.viewProvider.getHeader(recyclerView, nextHeaderPosition));
        }
    }
}
