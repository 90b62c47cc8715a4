/*
 * Connects the bottom_sheet_list_recent view tree to two typed fields, the root LinearLayout and
 * an ExpandableListView, through one tree walk in the constructor. Nothing in this layout is
 * observed or included, so a binding pass only clears mDirtyFlags. Instances come from inflate or
 * bind, and bind rejects a view not tagged for this layout.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

/**
 * Binds bottom_sheet_list_recent. The layout declares no variables.
 */
public class BottomSheetListRecentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout bottomSheetRootRecent;
    @NonNull
    public final ExpandableListView listRecent;
    /**
     * Only bit 0x1 is used, meaning a full invalidation. The -1 start becomes 0x1 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BottomSheetListRecentBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has no cases to handle.
        super(bindings, root, 0);
        // Two slots: the root at 0, found by its layout tag, and the list at 1, found by the id in
        // sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 2, sIncludes, sViewsWithIds);
        this.bottomSheetRootRecent = (LinearLayout) mapBindings[0];
        // Clearing the root's layout tag makes a second bind call on the same view throw.
        this.bottomSheetRootRecent.setTag(null);
        this.listRecent = (ExpandableListView) mapBindings[1];
        setRootTag(root);
        // Sets bit 0x1 and schedules a first pass, which only resets the flags.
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
            if (mDirtyFlags != 0) {
                // With no includes, pending work depends solely on this flag word.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist; the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so every id falls through to false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings report false after a pass until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static BottomSheetListRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomSheetListRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<BottomSheetListRecentBinding>inflate(inflater, R.layout.bottom_sheet_list_recent, root, attachToRoot, bindings);
    }
    @NonNull
    public static BottomSheetListRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomSheetListRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent, so the root's layout parameters are not resolved against one,
        // then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.bottom_sheet_list_recent, null, false), bindings);
    }
    @NonNull
    public static BottomSheetListRecentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BottomSheetListRecentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Any other tag, null included, throws a RuntimeException that quotes it.
        if (!"layout/bottom_sheet_list_recent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomSheetListRecentBinding(bindings, view);
    }
    static {
        // Left null because this layout has no includes; mapBindings receives null for the include
        // table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list's id maps to slot 1, the index the constructor casts to ExpandableListView.
        sViewsWithIds.put(R.id.list_recent, 1);
    }
}
