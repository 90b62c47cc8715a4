/*
 * Exposes the ride bill layout as twelve mapped slots: the root linear layout, a scroll view, a
 * button, six text views, an image view, a rating bar, and an included support toolbar with its
 * own binding. The constructor fills every field from one walk of the tree and then marks the
 * whole binding for refresh. Each rebind zeroes the dirty flags under the lock and then runs the
 * toolbar's pending bindings.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;

import torderio.hlstaxi.R;

public class ActivityRideBillBinding extends ViewDataBinding {
    /**
     * Both tables are initialized at their declaration. Java runs static initializers in source
     * order, so the static block further down finds both tables already created.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AppCompatButton btnPay;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ScrollView rootBill;
    /**
     * This is marked nullable, but several methods below call it directly, so slot 1 must hold the
     * included binding.
     */
    @Nullable
    public final ToolbarSimpleSupportBinding toolbar;
    @NonNull
    public final AppCompatTextView viewCarTitle;
    @NonNull
    public final AppCompatTextView viewCost;
    @NonNull
    public final AppCompatTextView viewDateTime;
    @NonNull
    public final ImageView viewDriverImage;
    @NonNull
    public final AppCompatTextView viewDriverName;
    @NonNull
    public final AppCompatTextView viewDropLocation;
    @NonNull
    public final AppCompatTextView viewPickUpLocation;
    @NonNull
    public final RatingBar viewRating;
    /**
     * Bit 1 is set when the toolbar reports a change and bit 2 on a full refresh. Zero means the
     * binding is up to date.
     */
    private long mDirtyFlags;

    static {
        // The toolbar include sits inside slot 0 and its binding is stored in slot 1. The ids
        // below fill slots 2 to 11.
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_support"}, new int[]{1}, new int[]{R.layout.toolbar_simple_support});
        sViewsWithIds.put(R.id.root_bill, 2);
        sViewsWithIds.put(R.id.view_cost, 3);
        sViewsWithIds.put(R.id.view_date_time, 4);
        sViewsWithIds.put(R.id.view_pick_up_location, 5);
        sViewsWithIds.put(R.id.view_drop_location, 6);
        sViewsWithIds.put(R.id.view_driver_image, 7);
        sViewsWithIds.put(R.id.view_driver_name, 8);
        sViewsWithIds.put(R.id.view_car_title, 9);
        sViewsWithIds.put(R.id.view_rating, 10);
        sViewsWithIds.put(R.id.btn_pay, 11);
    }

    public ActivityRideBillBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed local field, the toolbar, which onFieldChange handles as local id
        // 0.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1;
        // The slot numbers from the static tables decide each cast below; for example, btn_pay was
        // put at 11, so bindings[11] becomes btnPay.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        btnPay = (AppCompatButton) bindings[11];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        rootBill = (ScrollView) bindings[2];
        toolbar = (ToolbarSimpleSupportBinding) bindings[1];
        setContainedBinding(this.toolbar);
        viewCarTitle = (AppCompatTextView) bindings[9];
        viewCost = (AppCompatTextView) bindings[3];
        viewDateTime = (AppCompatTextView) bindings[4];
        viewDriverImage = (ImageView) bindings[7];
        viewDriverName = (AppCompatTextView) bindings[8];
        viewDropLocation = (AppCompatTextView) bindings[6];
        viewPickUpLocation = (AppCompatTextView) bindings[5];
        viewRating = (RatingBar) bindings[10];
        setRootTag(root);
        // This is called last, after toolbar is assigned, because it invalidates the toolbar too.
        invalidateAll();
    }

    public static ActivityRideBillBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRideBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRideBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRideBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (ActivityRideBillBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ride_bill, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityRideBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates the layout detached from any parent, and bind then checks the root tag before
        // constructing.
        return bind(inflater.inflate(R.layout.activity_ride_bill, null, false), component);
    }

    @NonNull
    public static ActivityRideBillBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one without a tag, is rejected with a RuntimeException.
        if ("layout/activity_ride_bill_0".equals(view.getTag())) {
            return new ActivityRideBillBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock first, and consults the toolbar only when they are zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested toolbar binding observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((ToolbarSimpleSupportBinding) object, fieldId);
    }

    private boolean onChangeToolbar(ToolbarSimpleSupportBinding toolbarSimpleSupportBinding, int fieldId) {
        // Toolbar changes with a field id other than 0 are ignored and return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps existing bits, so 2 becomes 3 and 1 stays 1.
            mDirtyFlags |= 1;
            return true;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock before the toolbar runs, so new marks wait for
            // the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
