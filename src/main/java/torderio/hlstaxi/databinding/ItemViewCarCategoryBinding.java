/*
 * Makes the car-category item's views available as typed fields: a root FrameLayout holding a
 * LinearLayout, an ImageView and three TextViews. The inflate methods either defer to
 * DataBindingUtil or inflate without a parent and pass the view to bind, which rejects views whose
 * root tag does not name this layout. The constructor reads all six views from one mapBindings
 * pass using the id-to-slot table, clears the root tag, and requests a first rebind. Pending work
 * is a single flag changed only under the object lock, and with no variables the rebind just
 * resets it.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

/**
 * Binds item_view_car_category. The layout declares no variables.
 */
public class ItemViewCarCategoryBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Five ids in slots 1 to 5; the FrameLayout root is not listed because it is found by its tag
     * in slot 0.
     */
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout rootCar;
    @NonNull
    public final TextView viewCarFare;
    @NonNull
    public final TextView viewCarTime;
    @NonNull
    public final TextView viewCarTitle;
    @NonNull
    public final ImageView viewImageCar;
    /**
     * Begins as -1 so hasPendingBindings is true before any binding pass.
     */
    private long mDirtyFlags = -1L;

    public ItemViewCarCategoryBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // Six slots hold the root and the five ids; adding an id to the static block needs this
        // count raised to match.
        final Object[] mapBindings = mapBindings(bindings, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) mapBindings[0];
        // Once the tag is null, bind on this root view throws, so a view is never wrapped by two
        // bindings this way.
        this.mboundView0.setTag(null);
        // Slot 1 is a LinearLayout, not the FrameLayout root; the two must not be swapped in these
        // casts.
        this.rootCar = (LinearLayout) mapBindings[1];
        this.viewImageCar = (ImageView) mapBindings[2];
        this.viewCarTitle = (TextView) mapBindings[3];
        this.viewCarTime = (TextView) mapBindings[4];
        this.viewCarFare = (TextView) mapBindings[5];
        // Records this binding on the root only after every view field is set.
        setRootTag(root);
        // Sets bit 0 and asks the library for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, since no variable has a bit of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True is returned for any id and value, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no registered observables nothing matches, so the result is false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flag here is the only work, and it makes hasPendingBindings return
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemViewCarCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewCarCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // DataBindingUtil handles inflation and optional attachment to root in one call.
        return DataBindingUtil.<ItemViewCarCategoryBinding>inflate(inflater, R.layout.item_view_car_category, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemViewCarCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewCarCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // The null parent means no container layout params are applied before bind checks the tag.
        return bind(inflater.inflate(R.layout.item_view_car_category, null, false), bindings);
    }
    @NonNull
    public static ItemViewCarCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewCarCategoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // For example, passing the root of item_view_child fails here because its tag is
        // "layout/item_view_child_0".
        if (!"layout/item_view_car_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewCarCategoryBinding(bindings, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_car, 1);
        sViewsWithIds.put(R.id.view_image_car, 2);
        sViewsWithIds.put(R.id.view_car_title, 3);
        sViewsWithIds.put(R.id.view_car_time, 4);
        sViewsWithIds.put(R.id.view_car_fare, 5);
    }
}
