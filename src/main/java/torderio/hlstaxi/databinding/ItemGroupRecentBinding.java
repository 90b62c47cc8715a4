/*
 * Wraps a layout whose only captured view is its root TextView, exposed as viewTitle. Every
 * inflate and bind overload reaches the constructor only after the root's tag has been checked
 * against this layout. Because the root itself is the captured view, the id table stays empty and
 * mapBindings needs a single slot. A dirty flag under the object lock drives one rebind after
 * construction, and that pass only clears the flag.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import torderio.hlstaxi.R;

/**
 * Binds item_group_recent. The layout declares no variables.
 */
public class ItemGroupRecentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Left empty because the one captured view is the root, which mapBindings finds by its layout
     * tag rather than by id.
     */
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView viewTitle;
    /**
     * Starts at -1 so the binding reports pending work until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ItemGroupRecentBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // One slot is enough: index 0 holds the root TextView and no other views are looked up.
        final Object[] mapBindings = mapBindings(bindings, root, 1, sIncludes, sViewsWithIds);
        this.viewTitle = (TextView) mapBindings[0];
        // The root and viewTitle are the same view, so clearing this tag is what makes a second
        // bind on it fail the tag check.
        this.viewTitle.setTag(null);
        setRootTag(root);
        // Sets bit 0 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id and value are ignored and true comes back for any input.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No case exists in the switch, so false is returned for any input.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flag under one lock keeps it consistent with invalidateAll
            // from another thread.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemGroupRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // Attachment to root happens inside DataBindingUtil only when attachToRoot is true.
        return DataBindingUtil.<ItemGroupRecentBinding>inflate(inflater, R.layout.item_group_recent, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemGroupRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent, then runs the same tag check as any other view passed to bind.
        return bind(inflater.inflate(R.layout.item_group_recent, null, false), bindings);
    }
    @NonNull
    public static ItemGroupRecentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGroupRecentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A view whose tag is anything other than "layout/item_group_recent_0", null included,
        // makes bind throw RuntimeException.
        if (!"layout/item_group_recent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGroupRecentBinding(bindings, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }
}
