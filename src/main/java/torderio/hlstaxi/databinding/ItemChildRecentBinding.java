/*
 * Holds typed references to the five views of the item_child_recent layout: a LinearLayout in slot
 * 0 and two text views and two image views found by id. It binds no expressions and observes no
 * fields. Its dirty mask only marks that a rebind is due, and executeBindings clears it. The
 * static inflate and bind methods create instances after checking the view's layout tag.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

public class ItemChildRecentBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView viewAddress;
    @NonNull
    public final ImageView viewAddressType;
    @NonNull
    public final ImageView viewFavOrDel;
    @NonNull
    public final AppCompatTextView viewTitle;
    /**
     * -1L sets every bit, so a new binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemChildRecentBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Zero observed fields, which leaves onFieldChange with no cases.
        super(bindings, root, 0);
        // Five slots, 0 to 4; slot 0 is found by its binding tag and slots 1 to 4 by the ids in
        // the static block.
        final Object[] mapBindings = mapBindings(bindings, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // The tag is needed only for mapping, so it is cleared once the view is captured.
        this.mboundView0.setTag(null);
        this.viewAddress = (AppCompatTextView) mapBindings[3];
        this.viewAddressType = (ImageView) mapBindings[1];
        this.viewFavOrDel = (ImageView) mapBindings[4];
        this.viewTitle = (AppCompatTextView) mapBindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1 and schedules a pass, which binds nothing and just clears the
                // mask.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains set, such as after construction or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id and value are ignored, and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask inside one lock, so an invalidateAll from another thread is
        // not lost halfway.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ItemChildRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChildRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return (ItemChildRecentBinding)DataBindingUtil.<ItemChildRecentBinding>inflate(inflater, torderio.hlstaxi.R.layout.item_child_recent, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemChildRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChildRecentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates without a parent or attaching, then relies on bind for the tag check.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.item_child_recent, null, false), bindings);
    }
    @NonNull
    public static ItemChildRecentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemChildRecentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A null or mismatched tag throws, and the message carries the tag actually found.
        if (!"layout/item_child_recent_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChildRecentBinding(bindings, view);
    }
    static {
        // Null because there are no included layouts.
        sIncludes = null;
        // Slot numbers here must match the indexes the constructor reads for each cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_address_type, 1);
        sViewsWithIds.put(R.id.view_title, 2);
        sViewsWithIds.put(R.id.view_address, 3);
        sViewsWithIds.put(R.id.view_fav_or_del, 4);
    }
}
