/*
 * Binds the view_driver layout, which shows a driver's OTP, photo, name, car title and number,
 * rating bar and rating text, to public fields so callers can use them without findViewById. The
 * static inflate and bind methods all end in the constructor, either directly or through
 * DataBindingUtil. The constructor asks mapBindings to fill an array using the sViewsWithIds slot
 * table, then casts each slot to its field. Dirty-flag state is shared by invalidateAll,
 * hasPendingBindings and executeBindings and is read and written only under the instance lock.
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
import android.widget.RatingBar;

import torderio.hlstaxi.R;

public class ViewDriverBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings gets no include mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id the slot it takes in the array that mapBindings returns. Slot 0 is kept
     * for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0. It is kept private and its tag is cleared once the views are mapped.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView viewCarNum;
    @NonNull
    public final AppCompatTextView viewCarTitle;
    @NonNull
    public final ImageView viewDriverImage;
    @NonNull
    public final AppCompatTextView viewDriverName;
    @NonNull
    public final AppCompatTextView viewOtp;
    @NonNull
    public final RatingBar viewRating;
    @NonNull
    public final AppCompatTextView viewRatingInText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here must match the cast in the constructor. For example, R.id.view_rating
        // goes to 7, so bindings[7] is cast to RatingBar.
        sViewsWithIds.put(R.id.view_otp, 1);
        sViewsWithIds.put(R.id.view_driver_image, 2);
        sViewsWithIds.put(R.id.view_driver_name, 3);
        sViewsWithIds.put(R.id.view_car_title, 4);
        sViewsWithIds.put(R.id.view_car_num, 5);
        sViewsWithIds.put(R.id.view_rating_in_text, 6);
        sViewsWithIds.put(R.id.view_rating, 7);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first execution.
     * The constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ViewDriverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 is the array length: the root at 0 plus the seven mapped ids at 1 through 7. Adding a
        // view to the table needs this count raised.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag means a later bind on this same view fails the layout-tag check
        // and throws.
        this.mboundView0.setTag(null);
        this.viewCarNum = (AppCompatTextView) bindings[5];
        this.viewCarTitle = (AppCompatTextView) bindings[4];
        this.viewDriverImage = (ImageView) bindings[2];
        this.viewDriverName = (AppCompatTextView) bindings[3];
        this.viewOtp = (AppCompatTextView) bindings[1];
        this.viewRating = (RatingBar) bindings[7];
        this.viewRatingInText = (AppCompatTextView) bindings[6];
        // Links this binding to the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind pass once construction is done.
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
            // Any set bit counts as pending. This binding has no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true, DataBindingUtil adds the inflated view to root. Otherwise
        // root only supplies layout parameters.
        return (ViewDriverBinding)DataBindingUtil.<ViewDriverBinding>inflate(inflater, torderio.hlstaxi.R.layout.view_driver, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDriverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and detached, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.view_driver, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDriverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDriverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from view_driver that has not been bound already. A view
        // from another layout, or one whose tag an earlier binding cleared, makes this throw a
        // RuntimeException.
        if (!"layout/view_driver_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDriverBinding(bindingComponent, view);
    }
}
