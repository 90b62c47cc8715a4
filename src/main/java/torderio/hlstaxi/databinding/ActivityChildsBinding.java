/*
 * Binds the activity_childs layout, a black toolbar above a frame that holds child content. The
 * only state is the mDirtyFlags bitmask: 0x1 for a toolbar change, 0x2 for a full invalidation.
 * Every dirty check, rebind and lifecycle call is passed on to the nested toolbar binding.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import torderio.hlstaxi.BR;
import torderio.hlstaxi.R;

/**
 * Binds activity_childs. The layout declares no variables, so binding work is passed on to the included layouts.
 */
public class ActivityChildsBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout frameChild;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nullable by annotation, yet every method that touches it does so without a check, so the
     * include has to be in the layout.
     */
    @Nullable
    public final ToolbarSimpleBlackBinding toolbar;
    /**
     * -1 sets every bit, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityChildsBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // The 1 is the single observed field, the toolbar, which is local id 0 in onFieldChange.
        super(bindings, root, 1);
        // A 3-slot array: root at 0, the toolbar binding at 1, and frame_child at 2.
        final Object[] mapBindings = mapBindings(bindings, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarSimpleBlackBinding) mapBindings[1];
        setContainedBinding(this.toolbar);
        // The frame has an id and so comes through sViewsWithIds; this binding sets nothing on it.
        this.frameChild = (FrameLayout) mapBindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any bit 0x1 with 0x2, because a full rebind already covers a toolbar
                // change.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The result is true if either this binding or the toolbar has work left.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always true, and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarSimpleBlackBinding Toolbar, int fieldId) {
        // Reacts only to a whole-object change of the toolbar, OR-ing in bit 0x1; for example,
        // after invalidateAll the flags go from 0x2 to 0x3.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and zeroed under the lock so that a concurrent change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityChildsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChildsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<ActivityChildsBinding>inflate(inflater, R.layout.activity_childs, root, attachToRoot, bindings);
    }
    @NonNull
    public static ActivityChildsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChildsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        return bind(inflater.inflate(R.layout.activity_childs, null, false), bindings);
    }
    @NonNull
    public static ActivityChildsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChildsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Requires the tag layout/activity_childs_0 on the given view; otherwise RuntimeException.
        if (!"layout/activity_childs_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChildsBinding(bindings, view);
    }
    static {
        // Three slots, and the toolbar_simple_black include inside slot 0 takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] { "toolbar_simple_black" },
                new int[] { 1 },
                new int[] { R.layout.toolbar_simple_black });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_child, 2);
    }
}
