/*
 * DataBindingUtil hands getDataBinder a layout id and the inflated root view, and gets back the
 * binding class for that layout. Only bottom_sheet and activity_number_gerator_result are known
 * here.
 */
package androidx.databinding;

import android.view.View;

import com.elveren.vehicle.ownerinfo.R;

import unnamed.ActivityNumberGeratorResultBinding;
import unnamed.BottomSheetBinding;

/**
 * The mapper that DataBindingUtil loads, as the data binding compiler would make it: a binding for
 * each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.bottom_sheet) return new BottomSheetBinding(component, view);
        if (layoutId == R.layout.activity_number_gerator_result) return new ActivityNumberGeratorResultBinding(component, view);
        // Null tells the caller that this layout has no binding.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only a single root is supported, so a merged layout with several roots gets null.
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // BR id 0 is the one that stands for all variables.
        return id == 0 ? "_all" : null;
    }
}
