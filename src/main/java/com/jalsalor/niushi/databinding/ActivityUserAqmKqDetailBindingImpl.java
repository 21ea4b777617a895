/*
 * Binds the activity_user_aqm_kq_detail layout, which has one included layout inside an inner
 * LinearLayout, plus a TextView and a RecyclerView. mapBindings fills a 5-slot array from the
 * include and id tables, and the private constructor passes the slots to the superclass and
 * registers the included binding as a child. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each act on this binding and then on that child. The shared state is
 * mDirtyFlags, which is read and written only under synchronized(this).
 */
package com.jalsalor.niushi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalsalor.niushi.R;

public class ActivityUserAqmKqDetailBindingImpl extends ActivityUserAqmKqDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 5 slots: 0 is the root, 1 is the inner LinearLayout, 2 is the included
        // binding, 3 is tv_sign_title and 4 is rv_list.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include lives inside the view in slot 1, and its binding, inflated from
        // include_user_aqm_detail, goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"include_user_aqm_detail"},
            new int[] {2},
            new int[] {com.jalsalor.niushi.R.layout.include_user_aqm_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_sign_title, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityUserAqmKqDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityUserAqmKqDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order, not slot order. For example, rv_list in slot
        // 4 comes before tv_sign_title in slot 3. The count of 1 reserves local field 0 for
        // inAqmInfo.
        super(bindingComponent, root, 1
            , (com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Registers inAqmInfo as a child so that its rebinds run through this binding.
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
                // Sets the invalidate-all bit 0x2. Bit 0x1 is left for changes reported by the
                // child.
                mDirtyFlags = 0x2L;
        }
        // Without this call, a full invalidate would leave the included views stale.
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
        // Reports pending work if the child still has unbound changes, even when this binding's
        // own flags are clear.
        if (inAqmInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the child the same lifecycle owner so any LiveData it observes stops with this
        // screen's owner.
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
     * Only fieldId 0 sets bit 0x1 and asks for a rebind. Other ids return false and change
     * nothing.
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
        // Clearing the flags is all this binding does itself. The work that remains is executing
        // the child's pending bindings.
        executeBindingsOn(inAqmInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
