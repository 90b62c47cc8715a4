/*
 * Wraps an inflated view_addresses tree and exposes the pick-up and drop text views and the two
 * ShapeRipple views as fields. The constructor collects them in one walk of the tree, matching the
 * root by its layout tag and the others through the ID-to-slot table filled in the static block,
 * then requests a first rebind. Every inflate and bind overload reaches that constructor, and bind
 * rejects a root tagged for another layout. No data is bound, so a rebind just resets the dirty
 * flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import torderio.hlstaxi.R;

/**
 * Binds view_addresses. The layout declares no variables.
 */
public class ViewAddressesBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView viewDropLocation;
    @NonNull
    public final TextView viewPickUpLocation;
    @NonNull
    public final ShapeRipple viewRippleDrop;
    @NonNull
    public final ShapeRipple viewRipplePick;
    /**
     * All bits are set at construction, so hasPendingBindings reports true until the first
     * executeBindings; later invalidations set only 0x1.
     */
    private long mDirtyFlags = -1L;

    public ViewAddressesBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // Five slots: 0 holds the root found by its tag, and 1 to 4 hold the ripple and text views
        // at the indices sViewsWithIds gives their IDs.
        final Object[] mapBindings = mapBindings(bindings, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // The root's layout tag is dropped once the root has been found; setRootTag below records
        // this binding on the root instead.
        this.mboundView0.setTag(null);
        this.viewRipplePick = (ShapeRipple) mapBindings[1];
        this.viewPickUpLocation = (TextView) mapBindings[2];
        this.viewRippleDrop = (ShapeRipple) mapBindings[3];
        this.viewDropLocation = (TextView) mapBindings[4];
        setRootTag(root);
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
        // No observable fields are registered, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and zeroed together under the lock shared with invalidateAll, so an
            // invalidation racing with a rebind is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // Goes through DataBindingUtil so the parent and attachToRoot are passed to the inflater.
        return DataBindingUtil.<ViewAddressesBinding>inflate(inflater, R.layout.view_addresses, root, attachToRoot, bindings);
    }
    @NonNull
    public static ViewAddressesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAddressesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        return bind(inflater.inflate(R.layout.view_addresses, null, false), bindings);
    }
    @NonNull
    public static ViewAddressesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAddressesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Any view whose tag differs, including one with no tag, makes bind throw instead of
        // casting the wrong views.
        if (!"layout/view_addresses_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAddressesBinding(bindings, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_ripple_pick, 1);
        sViewsWithIds.put(R.id.view_pick_up_location, 2);
        sViewsWithIds.put(R.id.view_ripple_drop, 3);
        sViewsWithIds.put(R.id.view_drop_location, 4);
    }
}
