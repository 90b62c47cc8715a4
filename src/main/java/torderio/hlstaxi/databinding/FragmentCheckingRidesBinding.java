/*
 * Holds typed references to the views of the fragment_checking_rides layout and to the binding of
 * a dialog_ride_on_the_way layout included inside it. The static inflate and bind methods check
 * the layout tag, then build an instance. The constructor reads each view from its slot in a
 * nine-entry array that mapBindings fills. A long bit mask records pending work: bit 0x1 marks a
 * change reported by the included binding, and bit 0x2 marks a full invalidation. executeBindings
 * clears the mask under the object's lock and then runs the included binding's pending work.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import torderio.hlstaxi.R;
import torderio.hlstaxi.helpers.CircleOverlayView;

public class FragmentCheckingRidesBinding extends ViewDataBinding {
    /**
     * Says that the view in slot 1 holds one include, whose binding goes into slot 2 and uses the
     * dialog_ride_on_the_way layout.
     */
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 3 through 8, which must match the indexes the constructor reads.
     */
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final CircleOverlayView overlay;
    @NonNull
    public final ImageView rideConfirmStatusView;
    @NonNull
    public final ImageView viewCancelRideRequest;
    @Nullable
    public final DialogRideOnTheWayBinding viewDriverDetails;
    @NonNull
    public final AppCompatTextView viewStatus;
    @NonNull
    public final ViewSwitcher viewSwitcherCheckingRides;
    @NonNull
    public final ShapeRipple waitingTimeRipple;
    /**
     * Starts at -1L so that every bit is set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentCheckingRidesBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // The count of 1 reserves one observed local field, id 0, which onFieldChange routes to
        // the included binding.
        super(bindings, root, 1);
        // Fills nine slots: 0 and 1 are the two FrameLayouts, 2 is the included binding, and 3 to
        // 8 come from sViewsWithIds.
        Object[] mapBindings = mapBindings(bindings, root, 9, sIncludes, (SparseIntArray) sViewsWithIds);
        this.mboundView0 = (FrameLayout) mapBindings[0];
        // Binding tags serve only to find views while mapping, so they are cleared once each view
        // is captured.
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (FrameLayout) mapBindings[1];
        this.mboundView1.setTag((Object) null);
        this.overlay = (CircleOverlayView) mapBindings[4];
        this.rideConfirmStatusView = (ImageView) mapBindings[7];
        this.viewCancelRideRequest = (ImageView) mapBindings[8];
        this.viewDriverDetails = (DialogRideOnTheWayBinding) mapBindings[2];
        // Registers the included binding as a child, so its pending work runs from this binding's
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.viewDriverDetails);
        this.viewStatus = (AppCompatTextView) mapBindings[6];
        this.viewSwitcherCheckingRides = (ViewSwitcher) mapBindings[3];
        this.waitingTimeRipple = (ShapeRipple) mapBindings[5];
        setRootTag(root);
        // Schedules the first binding pass right after construction.
        invalidateAll();
    }

    /**
     * Replaces the mask with bit 0x2, which drops any pending 0x1, and also invalidates the
     * included binding, so both rebind on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        viewDriverDetails.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, so a zero mask alone does not mean
        // the whole tree is bound.
        if (viewDriverDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing: any id and value are ignored, and the call returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Passes the same owner to the included binding so that both observe under one lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewDriverDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewDriverDetails((torderio.hlstaxi.databinding.DialogRideOnTheWayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewDriverDetails(torderio.hlstaxi.databinding.DialogRideOnTheWayBinding ViewDriverDetails, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            // Bit 0x1 is ORed in, so it stays alongside a pending 0x2, and true signals that a
            // rebind is due; other field ids leave the mask alone.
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
        // Reading and zeroing the mask under the lock means a change flagged during the pass sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the included binding's pending bindings within this same pass.
        executeBindingsOn(viewDriverDetails);
    }
    @NonNull
    public static FragmentCheckingRidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckingRidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return (FragmentCheckingRidesBinding)DataBindingUtil.<FragmentCheckingRidesBinding>inflate(inflater, torderio.hlstaxi.R.layout.fragment_checking_rides, root, attachToRoot, bindings);
    }
    @NonNull
    public static FragmentCheckingRidesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckingRidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent and without attaching, then goes through bind's tag check.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.fragment_checking_rides, null, false), bindings);
    }
    @NonNull
    public static FragmentCheckingRidesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCheckingRidesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // The tag must be exactly this string; a null or different tag throws, and the message
        // carries the tag that was found.
        if (!"layout/fragment_checking_rides_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCheckingRidesBinding(bindings, view);
    }
    static {
        // Sized 9 to match the nine slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"dialog_ride_on_the_way"}, new int[]{2}, new int[]{torderio.hlstaxi.R.layout.dialog_ride_on_the_way});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_switcher_checking_rides, 3);
        sViewsWithIds.put(R.id.overlay, 4);
        sViewsWithIds.put(R.id.waitingTimeRipple, 5);
        sViewsWithIds.put(R.id.view_status, 6);
        sViewsWithIds.put(R.id.ride_confirm_status_view, 7);
        sViewsWithIds.put(R.id.view_cancel_ride_request, 8);
    }
}
