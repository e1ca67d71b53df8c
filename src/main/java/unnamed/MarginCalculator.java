/*
 * Copies a view's layout margins into the given Rect, which callers reuse.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view's margins, into a Rect.
 */
public class MarginCalculator {
    public void initMargins(Rect margins, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        } else {
            // Params without margins, or no params at all, count as zero, so a reused Rect never
            // keeps an earlier view's values.
            margins.set(0, 0, 0, 0);
        }
    }
}
