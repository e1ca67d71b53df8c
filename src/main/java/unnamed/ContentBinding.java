/*
 * Adds nothing to ViewDataBinding: the constructor passes component, root and field count straight
 * through, and subclasses supply the bindings.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the home screen's content, held by DrawerBinding.
 */
public abstract class ContentBinding extends ViewDataBinding {
    public ContentBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
