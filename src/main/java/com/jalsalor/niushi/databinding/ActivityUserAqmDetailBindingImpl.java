/*
 * Binds the activity_user_aqm_detail layout, which nests one included layout inside an inner
 * LinearLayout next to three TextViews and a MapView. mapBindings fills a 7-slot array from the
 * static include and id tables, and the private constructor passes those slots to the superclass
 * and links the included binding as a child. Each lifecycle call is also forwarded to that child:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings. mDirtyFlags, guarded
 * by synchronized(this), is the only state, and onChangeInAqmInfo and invalidateAll set bits in
 * it.
 */
package com.jalsalor.niushi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public class ActivityUserAqmDetailBindingImpl extends ActivityUserAqmDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 7 slots: 0 is the root LinearLayout, 1 is the inner LinearLayout holding the
        // include, 2 is the included binding, and 3 to 6 are the four views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Declares that the view in slot 1 holds one include, built from include_user_aqm_detail,
        // whose binding goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"include_user_aqm_detail"},
            new int[] {2},
            new int[] {com.jalsalor.niushi.R.layout.include_user_aqm_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_video, 3);
        sViewsWithIds.put(R.id.tv_voice, 4);
        sViewsWithIds.put(R.id.tv_gb, 5);
        sViewsWithIds.put(R.id.map, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityUserAqmDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityUserAqmDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the included binding local field id 0, which is the only
        // case onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding) bindings[2]
            , (com.amap.api.maps2d.MapView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Marks inAqmInfo as contained in this binding, so the child's rebinds are driven through
        // this parent.
        setContainedBinding(this.inAqmInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. 0x1 is the bit onChangeInAqmInfo sets when the
                // child reports a change.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full refresh also reaches the included views.
        inAqmInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // zero.
        if (inAqmInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that LiveData observed by the child is tied to the same lifecycle
        // as this binding.
        inAqmInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInAqmInfo((com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, meaning the child as a whole, sets bit 0x1 and returns true to request a
     * rebind. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeInAqmInfo(com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding InAqmInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
        // There are no expressions here, so the only work is running the child's pending bindings.
        executeBindingsOn(inAqmInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
