/*
 * Binds the child-item layout so callers reach its two ImageViews, two TextViews and CheckBox
 * directly, all inside a root LinearLayout. Every factory method leads to the constructor, through
 * bind or DataBindingUtil, and is accepted only if the root carries this layout's tag. The
 * constructor fills the fields from the slot array built by mapBindings, then marks the binding
 * dirty so the library runs executeBindings once. That pass only clears the flag, since the layout
 * declares no variables and observes nothing.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

/**
 * Binds item_view_child. The layout declares no variables.
 */
public class ItemViewChildBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids for the five child views in slots 1 to 5, matching the casts in the constructor.
     */
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CheckBox cbAddChild;
    @NonNull
    public final ImageView ivChildImage;
    @NonNull
    public final ImageView ivChildMenu;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvChildDescription;
    @NonNull
    public final TextView tvChildName;
    /**
     * The all-ones start value means pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ItemViewChildBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // Six slots: the root at 0 and five ids; this count must stay above the highest slot in
        // the static table.
        final Object[] mapBindings = mapBindings(bindings, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Clearing the layout tag stops bind from accepting this view a second time.
        this.mboundView0.setTag(null);
        this.ivChildImage = (ImageView) mapBindings[1];
        this.tvChildName = (TextView) mapBindings[2];
        this.tvChildDescription = (TextView) mapBindings[3];
        this.ivChildMenu = (ImageView) mapBindings[4];
        // Slot 5 is cast to CheckBox, so the view with that id in the layout must be a CheckBox or
        // the cast fails.
        this.cbAddChild = (CheckBox) mapBindings[5];
        setRootTag(root);
        // Requests the first rebind with bit 0 set.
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
            // Any nonzero value, including the initial -1, reads as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports success for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The empty switch means every field change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together under the lock, leaving hasPendingBindings
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemViewChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // Passing a component lets a caller choose binding adapters; the three-argument overload
        // supplies the default.
        return DataBindingUtil.<ItemViewChildBinding>inflate(inflater, R.layout.item_view_child, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemViewChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflated without a parent, so no container layout params are applied, then checked in
        // bind.
        return bind(inflater.inflate(R.layout.item_view_child, null, false), bindings);
    }
    @NonNull
    public static ItemViewChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Only "layout/item_view_child_0" passes; null, from a view already bound, or another
        // layout's tag throws.
        if (!"layout/item_view_child_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewChildBinding(bindings, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_child_image, 1);
        sViewsWithIds.put(R.id.tv_child_name, 2);
        sViewsWithIds.put(R.id.tv_child_description, 3);
        sViewsWithIds.put(R.id.iv_child_menu, 4);
        sViewsWithIds.put(R.id.cb_add_child, 5);
    }
}
