/*
 * Wraps a toolbar holding a back image and a title text, exposed as public fields for callers to
 * fill and handle. The static table assigns them slots 1 and 2, with the root layout at slot 0,
 * and the constructor reads those slots, clears the root's tag and schedules a rebind. A dirty
 * flag under the instance lock shows whether that rebind is still pending. The inflate and bind
 * factories create instances, and bind checks the view's tag for this layout before wrapping.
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
 * Binds toolbar_simple_black. The layout declares no variables.
 */
public class ToolbarSimpleBlackBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView toolbarBack;
    @NonNull
    public final TextView toolbarTitle;
    /**
     * Holds 1 after the constructor and 0 after executeBindings. Any nonzero value counts as
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ToolbarSimpleBlackBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // Three slots: the root LinearLayout and the two views listed in sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // With its tag cleared, this root fails any later bind on the same view.
        this.mboundView0.setTag(null);
        this.toolbarBack = (ImageView) mapBindings[1];
        // toolbar_title is mapped to slot 2, so the cast to TextView holds only while that pairing
        // stays.
        this.toolbarTitle = (TextView) mapBindings[2];
        // Stores this binding on the root for lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the lock that hasPendingBindings and executeBindings also take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class, which is where the flag is cleared.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing for any id and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (0 was registered), so false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag inside the lock. No view is changed, so the title text and back image
        // stay as set elsewhere.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ToolbarSimpleBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarSimpleBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // DataBindingUtil inflates under root, adding the toolbar only if attachToRoot is true.
        return DataBindingUtil.<ToolbarSimpleBlackBinding>inflate(inflater, R.layout.toolbar_simple_black, root, attachToRoot, bindings);
    }
    @NonNull
    public static ToolbarSimpleBlackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarSimpleBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent, unattached, then validates the view in bind.
        return bind(inflater.inflate(R.layout.toolbar_simple_black, null, false), bindings);
    }
    @NonNull
    public static ToolbarSimpleBlackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ToolbarSimpleBlackBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Only layout/toolbar_simple_black_0 passes. A view already bound here has a null tag and
        // throws.
        if (!"layout/toolbar_simple_black_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarSimpleBlackBinding(bindings, view);
    }
    static {
        // There are no includes. Each id's number is the constructor slot it fills.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_back, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
    }
}
