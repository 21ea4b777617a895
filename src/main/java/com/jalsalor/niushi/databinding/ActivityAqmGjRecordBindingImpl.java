/*
 * Concrete binding. The constructor maps the layout's views into three slots, casts them into the
 * base fields and links the included card as a child binding. Dirty flags record whether a pass is
 * due: invalidateAll and changes reported by the child set them, and executeBindings clears them,
 * always under a lock. Every pass ends by flushing the child.
 */
package com.jalsalor.niushi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsalor.niushi.R;

/**
 * Holds the included wearer's card directly under the root LinearLayout, and tracks that nested
 * binding as local field 0.
 */
public class ActivityAqmGjRecordBindingImpl extends ActivityAqmGjRecordBinding  {

    /**
     * Tells mapBindings which include sits in which slot, so the included layout's binding object,
     * not its root view, lands in slot 1.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that are neither includes nor bound by expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: root 0, include 1, map 2. This must match the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include sits under the root in slot 0 and its binding goes into slot 1, which the
        // constructor casts to IncludeUserAqmDetailBinding.
        sIncludes.setIncludes(0, 
            new String[] {"include_user_aqm_detail"},
            new int[] {1},
            new int[] {com.jalsalor.niushi.R.layout.include_user_aqm_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is where the constructor reads the MapView from.
        sViewsWithIds.put(R.id.map, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAqmGjRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAqmGjRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for observing inAqmInfo.
        super(bindingComponent, root, 1
            , (com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding) bindings[1]
            , (com.amap.api.maps2d.MapView) bindings[2]
            );
        // Makes the included binding a child, so a rebind here can also run its pending bindings.
        setContainedBinding(this.inAqmInfo);
        // Slot 0 is the root layout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // With its tag cleared, the root is not taken for a separate layout to bind.
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later bind on the same view returns this object.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidate. 0x1 is kept for changes reported by the included
                // binding.
                mDirtyFlags = 0x2L;
        }
        // Also dirties the child, so a full invalidate reaches the card.
        inAqmInfo.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags under the lock first, then the child's outside it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so executePendingBindings is not
        // skipped.
        if (inAqmInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the child, so any LiveData in the card follows this screen's
        // lifecycle.
        inAqmInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Returns true for any id and stores nothing, as this layout declares no variables to
            // hold.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeInAqmInfo((com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInAqmInfo(com.jalsalor.niushi.databinding.IncludeUserAqmDetailBinding InAqmInfo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 (BR._all) means the child reported a general change.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true makes the base class request a rebind.
                return true;
            }
        }
        // Any other field id is ignored and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the work, so a change that arrives during the pass sets its flag
            // again and is not lost.
            mDirtyFlags = 0;
        }
        // Nothing in this layout reads the flags; a pass only flushes the child.
        executeBindingsOn(inAqmInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inAqmInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
