/*
 * Both methods read the list's LinearLayoutManager, so the list must use one or a subclass of it;
 * any other manager, or none, throws.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The orientation and the reverse layout of a list's LinearLayoutManager.
 */
public class OrientationProvider {
    public int getOrientation(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation();
    }

    public boolean isReverseLayout(RecyclerView recyclerView) {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).getReverseLayout();
    }
}
