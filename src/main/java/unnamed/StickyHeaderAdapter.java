package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list in sections, for its sticky headers.
 */
public interface StickyHeaderAdapter {
    /**
     * The section id of a position; negative when it has no header.
     */
    long getHeaderId(int position);

    /**
     * The number of positions.
     */
    int getItemCount();

    /**
     * A new header view for the section of a position, bound to it.
     */
    View getHeaderView(ViewGroup parent, int position);
}
