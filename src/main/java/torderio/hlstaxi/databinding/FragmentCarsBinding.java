/*
 * Binds the fragment_cars layout to typed fields under a FrameLayout root: text views used as
 * buttons and labels, a RecyclerView and a LinearLayout. The constructor maps the view tree once
 * into an eight-slot array and casts each slot to its field. Nothing is observed or bound from
 * data, so the dirty flag only tracks whether a pass is due. Instances come from the static
 * inflate and bind factories, and bind throws for a root not tagged for this layout.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

public class FragmentCarsBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView btnChangeAddress;
    @NonNull
    public final AppCompatTextView btnRideLater;
    @NonNull
    public final AppCompatTextView btnRideNow;
    @NonNull
    public final LinearLayout progressCarCat;
    @NonNull
    public final RecyclerView rvCarCategories;
    @NonNull
    public final AppCompatTextView viewDropLocation;
    @NonNull
    public final AppCompatTextView viewPickUpLocation;
    /**
     * This layout has no included layouts, so mapBindings gets null.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root FrameLayout, and slots 1 to 7 hold the id-mapped views, which gives
        // the count of 8 passed to mapBindings. Adding an id means using slot 8 and raising that
        // count to 9.
        sViewsWithIds.put(R.id.view_pick_up_location, 1);
        sViewsWithIds.put(R.id.view_drop_location, 2);
        sViewsWithIds.put(R.id.btn_change_address, 3);
        sViewsWithIds.put(R.id.rv_car_categories, 4);
        sViewsWithIds.put(R.id.btn_ride_later, 5);
        sViewsWithIds.put(R.id.btn_ride_now, 6);
        sViewsWithIds.put(R.id.progress_car_cat, 7);
    }

    public FragmentCarsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed local fields, matching the onFieldChange below that always
        // returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnChangeAddress = (AppCompatTextView) bindings[3];
        this.btnRideLater = (AppCompatTextView) bindings[5];
        this.btnRideNow = (AppCompatTextView) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is reset once it has been mapped, before setRootTag links it to this
        // binding.
        this.mboundView0.setTag(null);
        this.progressCarCat = (LinearLayout) bindings[7];
        this.rvCarCategories = (RecyclerView) bindings[4];
        this.viewDropLocation = (AppCompatTextView) bindings[2];
        this.viewPickUpLocation = (AppCompatTextView) bindings[1];
        setRootTag(root);
        // Schedules the first pass so hasPendingBindings is true until it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * With no observed fields, no change is ever reported as handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only clears the flag, since no view here takes a data value.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil with this layout id, attaching to root only when attachToRoot is
        // true.
        return (FragmentCarsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_cars, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCarsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds through the tag check below.
        return bind(inflater.inflate(R.layout.fragment_cars, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCarsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCarsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag makes the call throw a RuntimeException that shows the
        // tag actually found.
        if ("layout/fragment_cars_0".equals(view.getTag())) {
            return new FragmentCarsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
