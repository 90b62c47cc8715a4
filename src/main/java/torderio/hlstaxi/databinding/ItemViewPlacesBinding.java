/*
 * Wraps a place row whose root is itself a single TextView, exposed as viewPlaceDesc for callers
 * to fill. The constructor maps just that one slot, clears its layout tag and schedules a rebind.
 * A dirty flag held under the instance lock records whether that rebind has run. The inflate and
 * bind factories build instances, and bind refuses views that do not carry this layout's tag.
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
 * Binds item_view_places. The layout declares no variables.
 */
public class ItemViewPlacesBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView viewPlaceDesc;
    /**
     * The constructor's invalidateAll sets this to 1, and executeBindings sets it back to 0. The
     * initial -1 is overwritten before the constructor returns.
     */
    private long mDirtyFlags = -1L;

    public ItemViewPlacesBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // Only one slot is needed: the root TextView at index 0, because sViewsWithIds has no
        // entries.
        final Object[] mapBindings = mapBindings(bindings, root, 1, sIncludes, sViewsWithIds);
        this.viewPlaceDesc = (TextView) mapBindings[0];
        // This leaves the view's tag null, so calling bind on the same view again fails the tag
        // check.
        this.viewPlaceDesc.setTag(null);
        setRootTag(root);
        // Records this binding on the TextView itself, since that view is the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Taken under the instance lock, which hasPendingBindings and executeBindings
                // share.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested and has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is kept for any id, yet the call reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 was passed to the base constructor), so this
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending flag under the lock. The text is left as the layout or callers set
        // it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemViewPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // DataBindingUtil inflates the layout, and attachToRoot decides whether the result is
        // added to root.
        return DataBindingUtil.<ItemViewPlacesBinding>inflate(inflater, R.layout.item_view_places, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemViewPlacesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent, then checks and wraps the view through bind.
        return bind(inflater.inflate(R.layout.item_view_places, null, false), bindings);
    }
    @NonNull
    public static ItemViewPlacesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewPlacesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A view inflated from item_view_places carries the tag layout/item_view_places_0. Any
        // other tag throws, including the null left behind by an earlier bind.
        if (!"layout/item_view_places_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewPlacesBinding(bindings, view);
    }
    static {
        // Nothing besides the root needs mapping, so there are no includes and the id table stays
        // empty.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }
}
