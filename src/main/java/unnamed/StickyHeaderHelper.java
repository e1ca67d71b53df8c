package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderHelper {
    public final y94 adapter;
    public final ca4 insetsHelper;
    public final fa4 orientationHelper;
    public final aa4 viewProvider;

    public final Rect headerRect = new Rect();
    public final Rect itemRect = new Rect();

    public StickyHeaderHelper(y94 adapter, aa4 viewProvider, fa4 orientationHelper, ca4 insetsHelper) {
        this.adapter = adapter;
        this.viewProvider = viewProvider;
        this.orientationHelper = orientationHelper;
        this.insetsHelper = insetsHelper;
    }

    public boolean isOffsetAtEdge(View itemView, int orientation, int position) {
        this.insetsHelper.a(this.headerRect, itemView);
        return (orientation == 1 ? itemView.getTop() <= this.headerRect.top : itemView.getLeft() <= this.headerRect.left) && this.adapter.a(position) >= 0L;
    }

    public final int getStartPaddingIfHorizontal(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingLeft() : 0;
    }

    public final int getTopPaddingIfVertical(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingTop() : 0;
    }

    public final boolean isPositionInvalid(int position) {
        return position < 0 || position >= this.adapter.a();
    }

    public boolean isSectionStart(int position, boolean reverseLayout) {
        if (this.isPositionInvalid(position)) {
            return false;
        }
        long headerId = this.adapter.a(position);
        if (headerId < 0L) {
            return false;
        }
        long nextItemId = -1L;
        int nextItemPosition = position + (reverseLayout ? 1 : -1);
        if (!this.isPositionInvalid(nextItemPosition)) {
            nextItemId = this.adapter.a(nextItemPosition);
        }
        return position == (reverseLayout ? this.adapter.a() - 1 : 0) || headerId != nextItemId;
    }

    public final boolean isViewUnderHeader(RecyclerView recyclerView, View itemView, View headerView, int orientation) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        this.insetsHelper.a(this.headerRect, headerView);
        int itemIndex = recyclerView.getChildAdapterPosition(itemView);
        if (itemIndex == -1) {
            return false;
        }
        View header = this.viewProvider.a(recyclerView, itemIndex);
        if (header != headerView) {
            return false;
        }
        if (orientation == 1) {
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
        boolean reverseLayout = this.orientationHelper.b(recyclerView);
        int loopBy = reverseLayout ? -1 : 1;
        if (reverseLayout) {
            loopFrom = recyclerView.getChildCount() - 1;
        }
        else {
            loopFrom = 0;
        }
        for (int i = loopFrom; i >= 0 && i <= recyclerView.getChildCount() - 1; i += loopBy) {
            View child = recyclerView.getChildAt(i);
            if (!this.isViewUnderHeader(recyclerView, child, itemView, this.orientationHelper.a(recyclerView))) {
                return child;
            }
        }
        return null;
    }

    public final void setHeaderRect(Rect bounds, RecyclerView recyclerView, View itemView, View child, int orientation) {
        this.insetsHelper.a(this.headerRect, itemView);
        int topMargin = 0;
        int leftMargin = 0;
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            leftMargin = marginLayoutParams.leftMargin;
            topMargin = marginLayoutParams.topMargin;
        }
        int leftBound;
        int topBound;
        if (orientation == 1) {
            leftBound = (this.headerRect.left + child.getLeft()) - leftMargin;
            topBound = Math.max(child.getTop() - topMargin - itemView.getHeight() - this.headerRect.bottom, this.headerRect.top + this.getTopPaddingIfVertical(recyclerView));
        }
        else {
            leftBound = Math.max(child.getLeft() - leftMargin - itemView.getWidth() - this.headerRect.right, this.headerRect.left + this.getStartPaddingIfHorizontal(recyclerView));
            topBound = (this.headerRect.top + child.getTop()) - topMargin;
        }
        bounds.set(leftBound, topBound, leftBound + itemView.getWidth(), topBound + itemView.getHeight());
    }

    public final boolean isPushedByNextHeader(RecyclerView recyclerView, View itemView) {
        View stickyHeader = this.findStickyHeader(recyclerView, itemView);
        int headerPosition = recyclerView.getChildAdapterPosition(stickyHeader);
        if (headerPosition == -1) {
            return false;
        }
        boolean reverseLayout = this.orientationHelper.b(recyclerView);
        if (headerPosition <= 0 || !this.isSectionStart(headerPosition, reverseLayout)) {
            return false;
        }
        View nextHeader = this.viewProvider.a(recyclerView, headerPosition);
        this.insetsHelper.a(this.headerRect, nextHeader);
        this.insetsHelper.a(this.itemRect, itemView);
        int orientation = this.orientationHelper.a(recyclerView);
        if (orientation == 1) {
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
        this.insetsHelper.a(this.headerRect, nextHeader);
        this.insetsHelper.a(this.itemRect, itemView);
        if (orientation == 1) {
            int spaceBetweenHeaders = ((nextChild.getTop() - nextHeader.getHeight()) - this.headerRect.bottom) - this.headerRect.top;
            int minimumDistance = this.getTopPaddingIfVertical(recyclerView) + this.itemRect.top + this.itemRect.bottom;
            if ((spaceBetweenHeaders - itemView.getHeight()) - minimumDistance < minimumDistance) {
                bounds.top += (spaceBetweenHeaders - itemView.getHeight()) - minimumDistance;
            }
        }
        else {
            int magic = (nextChild.getLeft() - nextHeader.getWidth()) - this.headerRect.right;
            int start = this.headerRect.left;
            int width = itemView.getWidth();
            int minimumDistance = this.getStartPaddingIfHorizontal(recyclerView) + this.itemRect.left + this.itemRect.right;
            if ((((magic - start) - width) - minimumDistance) < minimumDistance) {
                bounds.left += (((magic - start) - width) - minimumDistance);
            }
        }
    }

    public void getHeaderBounds(Rect bounds, RecyclerView recyclerView, View itemView, View view, boolean shouldCorrectForAnotherHeader) {
        this.setHeaderRect(bounds, recyclerView, itemView, view, this.orientationHelper.a(recyclerView));
        if (shouldCorrectForAnotherHeader && this.isPushedByNextHeader(recyclerView, itemView)) {
            View nextHeaderView = this.findStickyHeader(recyclerView, itemView);
            int nextHeaderPosition = recyclerView.getChildAdapterPosition(nextHeaderView);
            this.adjustHeaderOffset(recyclerView, this.orientationHelper.a(recyclerView), bounds, itemView, nextHeaderView, this.viewProvider.a(recyclerView, nextHeaderPosition));
        }
    }
}
