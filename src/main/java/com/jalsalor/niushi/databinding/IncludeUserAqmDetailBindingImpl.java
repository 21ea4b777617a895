/*
 * Binds the user detail layout, which embeds an included device-info layout as its own nested
 * binding. The static tables put the include in slot 1 under the root at slot 0 and the five views
 * in slots 2 to 6, and mapBindings fills a seven-entry array from them. The nested binding is
 * registered as contained and tracked as local field 0. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it. Dirty bit 0x1 marks a change in the
 * nested binding and 0x2 a full invalidation.
 */
package com.jalsalor.niushi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsalor.niushi.R;

public class IncludeUserAqmDetailBindingImpl extends IncludeUserAqmDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven is the slot count: the root, the include and five views. setIncludes(0, ...) says
        // the include sits directly under the root in slot 0 and is stored in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_aqm_device_info"},
            new int[] {1},
            new int[] {R.layout.include_aqm_device_info});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_pic, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_mobile, 4);
        sViewsWithIds.put(R.id.tv_device_status, 5);
        sViewsWithIds.put(R.id.tv_device_id, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeUserAqmDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeUserAqmDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local-field index, 0, which onFieldChange uses for inDevice.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.jalsalor.niushi.databinding.IncludeAqmDeviceInfoBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Registering inDevice as contained makes its rebind requests go through this binding.
        setContainedBinding(this.inDevice);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. The nested binding keeps its own flags, so it
                // is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        inDevice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested layout counts as pending here, even when this binding's own
        // flags are zero.
        if (inDevice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the nested binding observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        inDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is inDevice, matching the single field count given to the
                // superclass.
                return onChangeInDevice((com.jalsalor.niushi.databinding.IncludeAqmDeviceInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInDevice(com.jalsalor.niushi.databinding.IncludeAqmDeviceInfoBinding InDevice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Field id 0 sets bit 0x1 and returns true so a rebind is requested. Any other
                    // field id falls through and returns false.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared before the nested pass, so a change raised during that pass sets fresh
        // bits and is not lost.
        executeBindingsOn(inDevice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inDevice
        flag 1 (0x2L): null
    flag mapping end*/
}
