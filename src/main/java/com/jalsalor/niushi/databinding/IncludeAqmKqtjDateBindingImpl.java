/*
 * Implements IncludeAqmKqtjDateBinding for a layout whose root LinearLayout includes one item
 * layout and holds six views with ids. mapBindings fills an eight-entry array, and the private
 * constructor registers the included item binding, inTj, as the one observed child. mDirtyFlags
 * uses bit 0x1 for a change in inTj and bit 0x2 for a full refresh. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each reach into inTj as well, so the
 * nested item refreshes together with this binding.
 */
package com.jalsalor.niushi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.jalsalor.niushi.R;

public class IncludeAqmKqtjDateBindingImpl extends IncludeAqmKqtjDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 the included item and 2 through 7 the views with ids; this
        // matches the size given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root at index 0 contains one include, tagged item_aqm_kq_tj and stored at index 1,
        // with layout item_aqm_kq_tj.
        sIncludes.setIncludes(0,
            new String[] {"item_aqm_kq_tj"},
            new int[] {1},
            new int[] {R.layout.item_aqm_kq_tj});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rg_calendar, 2);
        sViewsWithIds.put(R.id.rb_all, 3);
        sViewsWithIds.put(R.id.rb_week, 4);
        sViewsWithIds.put(R.id.rb_month, 5);
        sViewsWithIds.put(R.id.tv_start_time, 6);
        sViewsWithIds.put(R.id.tv_end_time, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public IncludeAqmKqtjDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeAqmKqtjDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is 1 observed field, the nested inTj. The casts follow the superclass parameter
        // order: rbMonth is bindings[5], rbWeek bindings[4], tvEndTime bindings[7] and tvStartTime
        // bindings[6].
        super(bindingComponent, root, 1
            , (com.jalsalor.niushi.databinding.ItemAqmKqTjBinding) bindings[1]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Links inTj as a child so that its changes reach onFieldChange with localFieldId 0.
        setContainedBinding(this.inTj);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; inTj's own state is reset by the call below rather
                // than through bit 0x1.
                mDirtyFlags = 0x2L;
        }
        inTj.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in inTj counts as pending here, so a parent that asks this binding also
        // sees the nested item.
        if (inTj.hasPendingBindings()) {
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
        // Passes the owner on to inTj so the nested item observes under the same lifecycle.
        inTj.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 (inTj) exists; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInTj((com.jalsalor.niushi.databinding.ItemAqmKqTjBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInTj(com.jalsalor.niushi.databinding.ItemAqmKqTjBinding InTj, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets bit 0x1 and returns true to request a rebind; for example, flags 0x0
            // become 0x1. Other field ids leave the flags alone.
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
            // Cleared before inTj runs, so a change arriving during executeBindingsOn sets a fresh
            // bit that is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(inTj);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): inTj
        flag 1 (0x2L): null
    flag mapping end*/
}
