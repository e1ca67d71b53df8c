package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list in sections, for its sticky headers.
 */
public interface y94 {
    /**
     * The section id of a position; negative when it has no header.
     */
    long a(int position);

    /**
     * The number of positions.
     */
    int a();

    /**
     * A new header view for the section of a position, bound to it.
     */
    View getHeaderView(ViewGroup parent, int position);
}
