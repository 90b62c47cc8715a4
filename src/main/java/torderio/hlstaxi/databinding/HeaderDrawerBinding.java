/*
 * Holds typed references to the four views of the header_drawer layout: a LinearLayout in slot 0
 * and an image and two text views found by id. It observes nothing and binds no expressions. Bit
 * 0x1 of the dirty mask only records that a pass is due, and executeBindings clears it. The static
 * inflate and bind methods check the layout tag before constructing.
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

import torderio.hlstaxi.R;

public class HeaderDrawerBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatTextView viewPhoneNumber;
    @NonNull
    public final ImageView viewUserImage;
    @NonNull
    public final AppCompatTextView viewUserName;
    /**
     * -1L sets every bit, so hasPendingBindings is true until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public HeaderDrawerBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Zero observed fields, so onFieldChange has nothing to route.
        super(bindings, root, 0);
        // Four slots: 0 for the LinearLayout found by tag, and 1 to 3 for the ids listed in the
        // static block.
        final Object[] mapBindings = mapBindings(bindings, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // The binding tag matters only during mapping, so it is cleared once the view is held.
        this.mboundView0.setTag(null);
        this.viewPhoneNumber = (AppCompatTextView) mapBindings[3];
        this.viewUserImage = (ImageView) mapBindings[1];
        this.viewUserName = (AppCompatTextView) mapBindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets just bit 0x1 and schedules a pass, which binds nothing and only resets the
                // mask.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both arguments and returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every notification returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock keeps a concurrent invalidateAll from being
        // half-applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static HeaderDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return (HeaderDrawerBinding)DataBindingUtil.<HeaderDrawerBinding>inflate(inflater, torderio.hlstaxi.R.layout.header_drawer, root, attachToRoot, bindings);
    }
    @NonNull
    public static HeaderDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent and without attaching, then runs bind's tag check.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.header_drawer, null, false), bindings);
    }
    @NonNull
    public static HeaderDrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HeaderDrawerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A null or different tag throws, and the tag found is shown in the message.
        if (!"layout/header_drawer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderDrawerBinding(bindings, view);
    }
    static {
        // Null because no includes exist here, and the view-id table below covers slots 1 to 3.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_user_image, 1);
        sViewsWithIds.put(R.id.view_user_name, 2);
        sViewsWithIds.put(R.id.view_phone_number, 3);
    }
}
