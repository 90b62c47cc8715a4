/*
 * Wraps a ride-history row and hands out its driver image, date-time, car type, pickup and drop
 * addresses, payment status, fare texts and cancel image as public fields for callers to fill.
 * sViewsWithIds assigns each of those view ids a slot from 1 to 8. The constructor reads those
 * slots, with the root layout in slot 0, then clears the root's layout tag and schedules a rebind.
 * A dirty flag under the instance lock tracks whether that rebind is still pending. Instances come
 * from the inflate and bind factories, and bind checks the view's tag first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

/**
 * Binds item_view_ride_history. The layout declares no variables.
 */
public class ItemViewRideHistoryBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnCancel;
    @NonNull
    public final ImageView ivDriver;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvPaymentStatus;
    @NonNull
    public final TextView tvRideCarType;
    @NonNull
    public final TextView tvRideDateTime;
    @NonNull
    public final TextView tvRideDropAddress;
    @NonNull
    public final TextView tvRideFare;
    @NonNull
    public final TextView tvRidePickupAddress;
    /**
     * Nonzero while a rebind is pending. The constructor leaves it at 1 by way of invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemViewRideHistoryBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // The count of 9 covers the root at slot 0 plus slots 1 to 8 from sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Removes the layout tag, so a second bind on this view finds null and throws.
        this.mboundView0.setTag(null);
        this.ivDriver = (ImageView) mapBindings[1];
        this.tvRideDateTime = (TextView) mapBindings[2];
        this.tvRideCarType = (TextView) mapBindings[3];
        this.tvRidePickupAddress = (TextView) mapBindings[4];
        this.tvRideDropAddress = (TextView) mapBindings[5];
        this.tvPaymentStatus = (TextView) mapBindings[6];
        this.tvRideFare = (TextView) mapBindings[7];
        // Slot 8 belongs to btn_cancel in the static table. Every cast here must agree with that
        // table, or a ClassCastException follows, for example if a TextView id were given an
        // ImageView slot.
        this.btnCancel = (ImageView) mapBindings[8];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as hasPendingBindings and executeBindings, so the long flag is never
        // read half-written.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Has the base class schedule executeBindings. Until then, hasPendingBindings returns
        // true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the 1 left by the constructor, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value, keeps neither, and answers true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so there is no case to match and the answer is
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock. Nothing is written to the
        // nine views, so they show whatever the layout or callers put there.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // DataBindingUtil inflates the row under root, and adds it to root only if attachToRoot is
        // true.
        return DataBindingUtil.<ItemViewRideHistoryBinding>inflate(inflater, R.layout.item_view_ride_history, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewRideHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with a null parent and no attachment, then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.item_view_ride_history, null, false), bindings);
    }
    @NonNull
    public static ItemViewRideHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewRideHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Example: a view inflated from item_view_ride_history has the tag
        // layout/item_view_ride_history_0 and passes. A view whose tag was cleared by an earlier
        // binding has null and throws.
        if (!"layout/item_view_ride_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewRideHistoryBinding(bindings, view);
    }
    static {
        // There are no included layouts. The numbers below must stay in step with the slot reads
        // and the count of 9 in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_driver, 1);
        sViewsWithIds.put(R.id.tv_ride_date_time, 2);
        sViewsWithIds.put(R.id.tv_ride_car_type, 3);
        sViewsWithIds.put(R.id.tv_ride_pickup_address, 4);
        sViewsWithIds.put(R.id.tv_ride_drop_address, 5);
        sViewsWithIds.put(R.id.tv_payment_status, 6);
        sViewsWithIds.put(R.id.tv_ride_fare, 7);
        sViewsWithIds.put(R.id.btn_cancel, 8);
    }
}
