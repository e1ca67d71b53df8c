/*
 * Holds the views of the office sheet: four texts for code, district, address and phone, and
 * buttons to share, get directions, call, open the website and close. Each view is looked up once
 * by id in the constructor. With no variables, the binding hooks are empty or answer false.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elveren.vehicle.ownerinfo.R;

/**
 * The views of layout bottom_sheet, which binds no variables.
 */
public class BottomSheetBinding extends ViewDataBinding {
    public final TextView officeCode;
    public final TextView officeDistrict;
    public final TextView officeAddress;
    public final TextView officePhone;
    public final Button share;
    public final Button direction;
    public final Button phone;
    public final Button website;
    public final Button close;

    public BottomSheetBinding(DataBindingComponent component, View root) {
        // Zero local fields, because nothing is observed.
        super(component, root, 0);
        // A view missing from the layout leaves its field null, and nothing here checks for that.
        this.officeCode = root.findViewById(R.id.officeCode);
        this.officeDistrict = root.findViewById(R.id.officeDistrict);
        this.officeAddress = root.findViewById(R.id.officeAddress);
        this.officePhone = root.findViewById(R.id.officePhone);
        this.share = root.findViewById(R.id.share);
        this.direction = root.findViewById(R.id.direction);
        this.phone = root.findViewById(R.id.phone);
        this.website = root.findViewById(R.id.website);
        this.close = root.findViewById(R.id.close);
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
        // False tells the caller that no variable with that id exists here.
        return false;
    }
}
