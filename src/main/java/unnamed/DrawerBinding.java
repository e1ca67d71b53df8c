/*
 * Binding for a drawer layout that keeps the nested content binding and the DrawerLayout as fields
 * for callers to reach directly.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerBinding extends ViewDataBinding {
    public final ContentBinding contentBinding;
    public final DrawerLayout drawerLayout;

    public DrawerBinding(final Object bindingComponent, final View root, final int localFieldCount, final ContentBinding contentBinding, final DrawerLayout drawerLayout, final NavigationView navigationView) {
        super(bindingComponent, root, localFieldCount);
        this.contentBinding = contentBinding;
        // Marks this binding as the container of contentBinding, so binding work done on this
        // object also reaches the content layout.
        this.setContainedBinding(this.contentBinding);
        this.drawerLayout = drawerLayout;
    }
}
