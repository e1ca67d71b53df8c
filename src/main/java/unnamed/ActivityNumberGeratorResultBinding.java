/*
 * Holds the toolbar, text and list of the number result screen, each looked up once by id when the
 * binding is made. With no variables and no observed fields, every binding hook is empty or
 * answers false.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elveren.vehicle.ownerinfo.R;

/**
 * The views of layout activity_number_gerator_result, which binds no variables.
 */
public class ActivityNumberGeratorResultBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView numberText;
    public final ListView numberList;

    public ActivityNumberGeratorResultBinding(DataBindingComponent component, View root) {
        // Zero local fields means nothing is observed, so onFieldChange is never needed.
        super(component, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.numberText = root.findViewById(R.id.numberText);
        this.numberList = root.findViewById(R.id.numberList);
        // Tags the root with this binding so that it can be found again from the view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
