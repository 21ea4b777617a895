// Stand-in for the data-binding mapper of TakePhoto (org.devio.takephoto), which no registry serves:
// the app's DataBinderMapperImpl creates it among its dependencies. The library has no data-bound
// layouts and no binding ids of its own, so it finds no binding and names no id.
package org.devio.takephoto;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Null for every id in this stub, where a generated mapper names id 0 "_all".
        return null;
    }
}
