/*
 * Connects the inflated activity_ride_cancelled view tree to typed fields. The constructor walks
 * the tree once into a 12-slot array, using the static include and id tables, and casts each slot
 * into its field. Only the included toolbar can be bound, so invalidation, pending checks, the
 * lifecycle owner and each binding pass are handed on to it, and mDirtyFlags only records that a
 * pass is due. Instances come from inflate or bind, and bind rejects any view whose tag does not
 * name this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.MapView;

import torderio.hlstaxi.BR;
import torderio.hlstaxi.R;

/**
 * Binds activity_ride_cancelled. The layout declares no variables, so binding work is passed on to the included layouts.
 */
public class ActivityRideCancelledBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnSupport;
    @NonNull
    public final MapView map;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    public final TextView viewCarCat;
    @NonNull
    public final TextView viewCarTitle;
    @NonNull
    public final TextView viewCost;
    @NonNull
    public final ImageView viewDriverImage;
    @NonNull
    public final TextView viewDriverName;
    @NonNull
    public final TextView viewDropLocation;
    @NonNull
    public final ImageView viewImageCar;
    @NonNull
    public final TextView viewPickUpLocation;
    /**
     * Bit 0x1 marks a whole-object change reported by the toolbar, and bit 0x2 marks a full
     * invalidation. The starting -1 is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityRideCancelledBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // The third argument is the number of observed local fields. Here it is one, the toolbar,
        // which onFieldChange knows as id 0.
        super(bindings, root, 1);
        // Fills 12 slots: slot 0 is the root, marked by the _0 tag suffix; slot 1 is the toolbar
        // binding placed by sIncludes; slots 2 to 11 are the views listed in sViewsWithIds. Each
        // cast below must match the view type in its slot, or a ClassCastException follows.
        final Object[] mapBindings = mapBindings(bindings, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Clearing the layout tag means a second bind call on this same root fails the tag check
        // and throws.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarSimpleAccentBinding) mapBindings[1];
        // Makes this binding the toolbar's container, so the toolbar's binding work is driven
        // through this parent.
        setContainedBinding(this.toolbar);
        this.map = (MapView) mapBindings[2];
        this.viewDriverImage = (ImageView) mapBindings[3];
        this.viewImageCar = (ImageView) mapBindings[4];
        this.viewDriverName = (TextView) mapBindings[5];
        this.viewCarTitle = (TextView) mapBindings[6];
        this.viewCarCat = (TextView) mapBindings[7];
        this.viewCost = (TextView) mapBindings[8];
        this.viewPickUpLocation = (TextView) mapBindings[9];
        this.viewDropLocation = (TextView) mapBindings[10];
        this.btnSupport = (ImageView) mapBindings[11];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending toolbar bit, because the full pass
                // runs the toolbar anyway.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        // Schedules executeBindings for a later frame rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked under the lock first, and the toolbar is asked
            // only when they are clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so nothing is stored; true comes back for any id and any value.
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
                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. Any other field id
        // returns false and leaves the flags alone.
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
            // The read and the clear happen in one locked step, so a flag set after this point
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The toolbar's pending bindings run as part of this pass.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityRideCancelledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideCancelledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<ActivityRideCancelledBinding>inflate(inflater, R.layout.activity_ride_cancelled, root, attachToRoot, bindings);
    }
    @NonNull
    public static ActivityRideCancelledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideCancelledBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent, so the root's layout parameters are not resolved against one.
        // The result then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_ride_cancelled, null, false), bindings);
    }
    @NonNull
    public static ActivityRideCancelledBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideCancelledBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A view inflated from a different layout carries a different tag, and a null tag also
        // fails. Either way a RuntimeException quoting the tag is thrown.
        if (!"layout/activity_ride_cancelled_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRideCancelledBinding(bindings, view);
    }
    static {
        // The table is sized to the 12 slots. Only slot 0, the root LinearLayout, holds an
        // include: toolbar_simple_accent, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
                new String[] { "toolbar_simple_accent" },
                new int[] { 1 },
                new int[] { R.layout.toolbar_simple_accent });
        // Maps each view id to its slot, 2 to 11, which is the index the constructor reads for
        // that field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.view_driver_image, 3);
        sViewsWithIds.put(R.id.view_image_car, 4);
        sViewsWithIds.put(R.id.view_driver_name, 5);
        sViewsWithIds.put(R.id.view_car_title, 6);
        sViewsWithIds.put(R.id.view_car_cat, 7);
        sViewsWithIds.put(R.id.view_cost, 8);
        sViewsWithIds.put(R.id.view_pick_up_location, 9);
        sViewsWithIds.put(R.id.view_drop_location, 10);
        sViewsWithIds.put(R.id.btn_support, 11);
    }
}
