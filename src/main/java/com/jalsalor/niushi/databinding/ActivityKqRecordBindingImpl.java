/*
 * Links the root LinearLayout of activity_kq_record to the binding of its included view_list
 * layout, held in in, and lets that child do all view updates, since no variables exist here.
 * Construction maps two slots, passes slot 1 up, marks in as contained and invalidates both
 * bindings. Pending work is tracked in mDirtyFlags under this object's lock and in the child's own
 * state; executeBindings clears the flags, then runs the child.
 */
package com.jalsalor.niushi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsalor.niushi.BR;

public class ActivityKqRecordBindingImpl extends ActivityKqRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"view_list"},
            new int[] {1},
            new int[] {com.jalsalor.niushi.R.layout.view_list});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKqRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 of the mapped array holds the root LinearLayout and slot 1 the view_list binding,
        // the positions the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityKqRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.jalsalor.niushi.databinding.ViewListBinding) bindings[1]
            );
        setContainedBinding(this.in);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so earlier bits are replaced: flags 0x1 become 0x2, which
                // still counts as pending until executeBindings sets 0.
                mDirtyFlags = 0x2L;
        }
        in.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit or the child has work of its own, so an
        // untouched parent with a dirty include still reports true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (in.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so both bindings follow one lifecycle.
        in.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIn((com.jalsalor.niushi.databinding.ViewListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIn(com.jalsalor.niushi.databinding.ViewListBinding In, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(in);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): in
        flag 1 (0x2L): null
    flag mapping end*/
}
