/*
 * Visibility helpers for views: three names that all set VISIBLE through ViewUtils, and two
 * extension lambdas driven by a condition. A drawer-side holder sits alongside them, and only
 * setup can change its value.
 */
package unnamed

import android.view.View

object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}

fun View.show() = ViewUtils.show(this)

fun View.makeVisible() = ViewUtils.show(this)

fun validate(view: View) = ViewUtils.show(view)

/** Gone when the condition holds, else visible; called as view.setGoneIf(c) or setGoneIf(view, c). */
val setGoneIf: View.(Boolean) -> Unit = { visibility = if (it) View.GONE else View.VISIBLE }

/** Invisible when the condition holds, keeping its space, else visible. */
val setInvisibleIf: View.(Boolean) -> Unit = { visibility = if (it) View.INVISIBLE else View.VISIBLE }

/**
 * The same lambda as setInvisibleIf under another name, so a hidden view keeps its space rather
 * than being removed.
 */
val setHiddenIf = setInvisibleIf

/** The side the home screen's drawer opens from. */
object DrawerHelper {
    enum class Side { START, END }

    var side = Side.START
        private set

    fun setup(side: Side) {
        this.side = side
    }
}
