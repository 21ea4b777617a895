/*
 * Wires a view tree whose root LinearLayout holds two included child bindings, inDateChoice and
 * inTodaySing, plus one TextView found by its id. The static tables tell mapBindings which slot of
 * a four-entry array each view or include goes into, and the private constructor hands those slots
 * to the superclass. The class stores no variables of its own. Its only state is mDirtyFlags,
 * whose bits record which child changed. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to both children, so the three bindings stay in step.
 */
package com.jalsalor.niushi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalsalor.niushi.R;

public class ActivityUserKqtjBindingImpl extends ActivityUserKqtjBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: index 0 is the root, 1 and 2 are the included layouts, and 3 is the
        // TextView. The count must match the size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Declares that the view at index 0 contains the two includes, tagged by the given names
        // and placed at indices 1 and 2, each with its own layout resource.
        sIncludes.setIncludes(0,
            new String[] {"include_aqm_kqtj_date", "include_today_sign"},
            new int[] {1, 2},
            new int[] {R.layout.include_aqm_kqtj_date,
                R.layout.include_today_sign});
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_work_time has no expression bound to it, so it is found by its id and stored at index
        // 3.
        sViewsWithIds.put(R.id.tv_work_time, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserKqtjBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a four-entry array; the index order here fixes
        // which cast each slot gets in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUserKqtjBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, one per included child binding; they become
        // localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.jalsalor.niushi.databinding.IncludeAqmKqtjDateBinding) bindings[1]
            , (com.jalsalor.niushi.databinding.IncludeTodaySignBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Registering each child routes that child's change notifications to onFieldChange.
        setContainedBinding(this.inDateChoice);
        setContainedBinding(this.inTodaySing);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapping tag on the root is cleared; setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones dirty value with the
        // single bit 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. The child bits 0x1 and 0x2 are left clear because
                // each child is invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        inDateChoice.invalidateAll();
        inTodaySing.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, under the lock; the children are asked
            // only when no bit here is set. Example: after onChangeInTodaySing sets 0x2, this
            // returns true at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (inDateChoice.hasPendingBindings()) {
            return true;
        }
        if (inTodaySing.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are stored; true is returned for any variableId.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to both children so the included layouts observe under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        inDateChoice.setLifecycleOwner(lifecycleOwner);
        inTodaySing.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the child field order: 0 is inDateChoice and 1 is inTodaySing. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInDateChoice((com.jalsalor.niushi.databinding.IncludeAqmKqtjDateBinding) object, fieldId);
            case 1 :
                return onChangeInTodaySing((com.jalsalor.niushi.databinding.IncludeTodaySignBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInDateChoice(com.jalsalor.niushi.databinding.IncludeAqmKqtjDateBinding InDateChoice, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks this binding dirty, setting bit 0x1 (for example, flags 0x0
            // become 0x1). Other field ids return false and request no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeInTodaySing(com.jalsalor.niushi.databinding.IncludeTodaySignBinding InTodaySing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Same rule as for inDateChoice, but it sets bit 0x2.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives while they
            // execute sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(inDateChoice);
        executeBindingsOn(inTodaySing);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inDateChoice
        flag 1 (0x2L): inTodaySing
        flag 2 (0x4L): null
    flag mapping end*/
}
