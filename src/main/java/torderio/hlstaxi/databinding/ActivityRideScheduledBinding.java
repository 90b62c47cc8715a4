/*
 * Binds the ride-scheduled layout's views to typed fields. A static table maps each view id to a
 * slot in the array that ViewDataBinding.mapBindings fills from the inflated tree, and the
 * constructor casts each slot into its field. The included toolbar is held as its own
 * ToolbarSimpleAccentBinding, and invalidation, pending-work checks, the lifecycle owner and
 * executeBindings are all passed on to it so both refresh together. Dirty bits in mDirtyFlags are
 * shared under synchronized (this). The static inflate and bind methods are the entry points, and
 * bind refuses a view whose tag isn't this layout's marker.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

import com.google.android.gms.maps.MapView;

import torderio.hlstaxi.R;

public class ActivityRideScheduledBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnCancelRide;
    @NonNull
    public final ImageView btnSupport;
    @NonNull
    public final MapView map;
    @NonNull
    public final AppCompatTextView viewCarCat;
    @NonNull
    public final AppCompatTextView viewCarTitle;
    @NonNull
    public final ImageView viewDriverImage;
    @NonNull
    public final AppCompatTextView viewDropLocation;
    @NonNull
    public final ImageView viewImageCar;
    @NonNull
    public final AppCompatTextView viewPickUpLocation;
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 means the toolbar reported a change and bit 0x2 means invalidateAll ran; 0 means
     * nothing is pending. The methods below read and write it under synchronized (this).
     */
    private long mDirtyFlags;

    static {
        // The 11 matches the slot count passed to mapBindings. The entry says the view in slot 0
        // holds one include, toolbar_simple_accent, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_accent"}, new int[]{1}, new int[]{R.layout.toolbar_simple_accent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.view_driver_image, 3);
        sViewsWithIds.put(R.id.view_image_car, 4);
        sViewsWithIds.put(R.id.view_car_title, 5);
        sViewsWithIds.put(R.id.view_car_cat, 6);
        sViewsWithIds.put(R.id.view_pick_up_location, 7);
        sViewsWithIds.put(R.id.view_drop_location, 8);
        sViewsWithIds.put(R.id.btn_support, 9);
        sViewsWithIds.put(R.id.btn_cancel_ride, 10);
    }

    public ActivityRideScheduledBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed local field, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1);
        // Every bit is set until invalidateAll, at the end of the constructor, replaces the value
        // with 0x2.
        mDirtyFlags = -1L;
        // Walks the view tree once and returns 11 entries: slot 0 is the root LinearLayout, slot 1
        // the toolbar binding, and slots 2 to 10 the views in sViewsWithIds; for example,
        // R.id.btn_cancel_ride lands in slot 10.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        btnCancelRide = (ImageView)bindings[10];
        btnSupport = (ImageView)bindings[9];
        map = (MapView)bindings[2];
        mboundView0 = (LinearLayout)bindings[0];
        // The root's layout marker tag is cleared once the slots are filled; setRootTag below then
        // ties this binding to the root view.
        mboundView0.setTag((Object)null);
        toolbar = (ToolbarSimpleAccentBinding)bindings[1];
        // Registers the toolbar as a child binding so the base class treats it as part of this
        // one.
        this.setContainedBinding(toolbar);
        viewCarCat = (AppCompatTextView)bindings[6];
        viewCarTitle = (AppCompatTextView)bindings[5];
        viewDriverImage = (ImageView)bindings[3];
        viewDropLocation = (AppCompatTextView)bindings[8];
        viewImageCar = (ImageView)bindings[4];
        viewPickUpLocation = (AppCompatTextView)bindings[7];
        this.setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 toolbar bit is replaced by the full-rebind
            // bit 0x2.
            mDirtyFlags = 2L;
        }
        // Invalidates the included toolbar as well, so its views are redone in the same pass.
        toolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Still counts as pending when only the toolbar has work, even though this binding's own
        // flags are 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar uses the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, which requests no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1. For example, flags of 0 become 1 and the method returns
        // true to ask for a rebind; any other fieldId leaves the flags as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the flags and clears them under the lock, so a change reported during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        this.executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityRideScheduledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideScheduledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding for it.
        return (ActivityRideScheduledBinding)DataBindingUtil.<ActivityRideScheduledBinding>inflate(inflater, torderio.hlstaxi.R.layout.activity_ride_scheduled, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRideScheduledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideScheduledBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind for the tag check.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.activity_ride_scheduled, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRideScheduledBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRideScheduledBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this layout's marker. A view from another layout, or one
        // with a null tag, makes equals false and this throws.
        if (!"layout/activity_ride_scheduled_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRideScheduledBinding(bindingComponent, view);
    }
}
