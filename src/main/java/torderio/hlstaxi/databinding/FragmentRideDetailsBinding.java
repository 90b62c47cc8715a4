/*
 * Holds typed references to the four views of the fragment_ride_details layout: a LinearLayout in
 * slot 0 plus three views found by id. It observes no fields and evaluates no expressions. Its one
 * dirty bit, 0x1, only tracks whether a rebind pass is due, and executeBindings clears it under
 * the object's lock. The static inflate and bind methods create instances, and bind checks the
 * layout tag first.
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
import android.widget.Button;
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

public class FragmentRideDetailsBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no layouts are included here.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 3; slot 0 is found by its binding tag instead.
        sViewsWithIds.put(R.id.view_ride_Fare, 1);
        sViewsWithIds.put(R.id.btnFareDetails, 2);
        sViewsWithIds.put(R.id.btn_confirm, 3);
    }
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final LinearLayout btnFareDetails;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView viewRideFare;

    /**
     * -1L sets every bit, so a binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentRideDetailsBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Zero observed fields, so onFieldChange never handles anything.
        super(bindings, root, 0);
        // Four slots, 0 to 3, which must match the slot numbers in sViewsWithIds and the casts
        // below.
        final Object[] mapBindings = mapBindings(bindings, root, 4, sIncludes, sViewsWithIds);
        this.btnConfirm = (Button) mapBindings[3];
        this.btnFareDetails = (LinearLayout) mapBindings[2];
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // The tag is used only while mapping, so it is cleared once the view is captured.
        this.mboundView0.setTag(null);
        this.viewRideFare = (AppCompatTextView) mapBindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1 and requests a pass, which binds nothing and just clears the
                // mask again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, whether from construction or from invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and value without storing them and returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An empty switch, so any change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the mask in one locked step, so a concurrent invalidateAll is not
        // half-applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return (FragmentRideDetailsBinding)DataBindingUtil.<FragmentRideDetailsBinding>inflate(inflater, torderio.hlstaxi.R.layout.fragment_ride_details, root, attachToRoot, bindings);
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRideDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates without a parent or attaching, then goes through bind.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.fragment_ride_details, null, false), bindings);
    }
    @NonNull
    public static FragmentRideDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRideDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A null tag or any string other than this one throws, and the message includes the tag
        // found.
        if (!"layout/fragment_ride_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRideDetailsBinding(bindings, view);
    }
}
