/*
 * Binds the dialog_ride_on_the_way layout to typed view fields and nests the view_driver layout
 * inside it as a child binding. The constructor walks the view tree once through mapBindings into
 * a four-slot array and casts each slot to its field. Rebind state sits in mDirtyFlags under the
 * object's lock. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also act on the child binding, so the two stay in step. Instances come from the static inflate
 * and bind factories, which accept only a root view tagged for this layout.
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
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

public class DialogRideOnTheWayBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final FrameLayout rootRideOnTheWay;
    public final AppCompatTextView viewCarNumber;
    @Nullable
    public final ViewDriverBinding viewDriver;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Starts with every bit set, so all bindings count as pending until the constructor's
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1;

    static {
        // Four slots: 0 is the root FrameLayout, 1 the LinearLayout that hosts the include, 2 the
        // view_driver binding and 3 the car-number text. The include is attached to slot 1 and its
        // binding is stored in slot 2.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"view_driver"}, new int[]{2}, new int[]{R.layout.view_driver});
        sViewsWithIds = new SparseIntArray();
        // The car-number view is located by its id rather than by a binding tag, and lands in slot
        // 3.
        sViewsWithIds.put(R.id.view_car_number, 3);
    }

    public DialogRideOnTheWayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, id 0. setContainedBinding gives that id to the
        // included driver binding, and onFieldChange dispatches on it.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Clears the binding tag on this view once it has been mapped; the root gets its own tag
        // through setRootTag below.
        this.mboundView1.setTag(null);
        this.rootRideOnTheWay = (FrameLayout) bindings[0];
        this.rootRideOnTheWay.setTag(null);
        this.viewCarNumber = (AppCompatTextView) bindings[3];
        this.viewDriver = (ViewDriverBinding) bindings[2];
        // Registers the include as local field 0, so changes to it reach onFieldChange.
        setContainedBinding(this.viewDriver);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 2 (bit 1) is the full-rebind flag, while bit 0 is left for changes reported by
            // the driver binding. The child is invalidated as well, because executeBindings only
            // runs its pending work and does not mark it dirty.
            this.mDirtyFlags = 2;
        }
        this.viewDriver.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one too.
        if (this.viewDriver.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as this one.
        this.viewDriver.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewDriver((ViewDriverBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewDriver(ViewDriverBinding ViewDriver, int fieldId) {
        // Only fieldId 0 sets bit 0; any other id is ignored and reported as not handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flags are read and zeroed under the lock, so a change arriving after this point
            // sets them again and schedules another pass.
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(this.viewDriver);
    }

    @NonNull
    public static DialogRideOnTheWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRideOnTheWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogRideOnTheWayBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_ride_on_the_way, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogRideOnTheWayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRideOnTheWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through the tag check in bind, whereas the
        // overload above passes the layout id to DataBindingUtil.
        return bind(inflater.inflate(R.layout.dialog_ride_on_the_way, null, false), bindingComponent);
    }

    @NonNull
    public static DialogRideOnTheWayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogRideOnTheWayBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag. Any other view, including one with no
        // tag, throws a RuntimeException that shows the tag it found.
        if ("layout/dialog_ride_on_the_way_0".equals(view.getTag())) {
            return new DialogRideOnTheWayBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
