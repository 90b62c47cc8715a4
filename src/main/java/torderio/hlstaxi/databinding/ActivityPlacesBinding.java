/*
 * Maps the places layout into typed view fields: an autocomplete text view, a progress bar, a list
 * view, and an included black toolbar that has its own nested binding. A factory method checks the
 * root's layout tag and then runs the constructor, which walks the view tree once. Refresh state
 * is held in dirty flags. Each lifecycle method updates these flags first and then passes the call
 * on to the toolbar binding.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import torderio.hlstaxi.R;

public class ActivityPlacesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are five slots: 0 is the root, 1 is the toolbar binding included inside slot 0,
        // and 2 to 4 are the views listed below. This count must match the one given to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_black"}, new int[]{1}, new int[]{R.layout.toolbar_simple_black});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_places, 2);
        sViewsWithIds.put(R.id.progress_places, 3);
        sViewsWithIds.put(R.id.lv_places, 4);
    }

    @NonNull
    public final ListView lvPlaces;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ProgressBar progressPlaces;
    @Nullable
    public final ToolbarSimpleBlackBinding toolbar;
    @NonNull
    public final AppCompatAutoCompleteTextView viewPlaces;
    /**
     * Pending-work bits: 1 means the toolbar reported a change, and 2 means a full refresh was
     * requested. Zero means nothing is pending.
     */
    private long mDirtyFlags;

    public ActivityPlacesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. The toolbar is local field 0, which
        // onFieldChange relies on.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1;
        // Fills the array by slot number, so each cast below must use the slot set in the static
        // tables.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        lvPlaces = (ListView) bindings[4];
        mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root. setRootTag below then attaches this binding to the
        // same view.
        mboundView0.setTag(null);
        progressPlaces = (ProgressBar) bindings[3];
        toolbar = (ToolbarSimpleBlackBinding) bindings[1];
        setContainedBinding(this.toolbar);
        viewPlaces = (AppCompatAutoCompleteTextView) bindings[2];
        setRootTag(root);
        // This must come after the toolbar field is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    public static ActivityPlacesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlacesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (ActivityPlacesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_places, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityPlacesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_places, null, false), component);
    }

    @NonNull
    public static ActivityPlacesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_places carries this tag. Any other tag, or a missing
        // one, ends in the exception below.
        if ("layout/activity_places_0".equals(view.getTag())) {
            return new ActivityPlacesBinding(bindingComponent, view);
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

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is asked only when this binding's own flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((ToolbarSimpleBlackBinding) object, fieldId);
    }

    private boolean onChangeToolbar(ToolbarSimpleBlackBinding toolbarSimpleBlackBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The OR keeps a pending full refresh, so flags of 2 become 3 rather than 1.
            mDirtyFlags |= 1;
            return true;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and zeroed under the lock, so a change that arrives during the
            // pass sets new bits for the next pass.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
}
