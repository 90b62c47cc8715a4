/*
 * Wraps the reach-us layout's root in a binding that exposes an edit text, an image view, two text
 * views, a button, and an included accent toolbar binding. The constructor maps the view tree
 * once, using the static include and id tables. Change tracking is a two-bit flag word guarded by
 * the object's lock. A change reported by the toolbar marks this binding dirty, and each rebind
 * clears the flags and reruns the toolbar.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

public class ActivityReachUsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots: the root at 0, the toolbar at 1, and the five ids below at 2 to
        // 6. These numbers are the indexes read back in the constructor; for example, tvSubmit at
        // 6 becomes the Button field.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_accent"}, new int[]{1}, new int[]{R.layout.toolbar_simple_accent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_write_message, 2);
        sViewsWithIds.put(R.id.ivWriteUs, 3);
        sViewsWithIds.put(R.id.userName, 4);
        sViewsWithIds.put(R.id.userPhnNumber, 5);
        sViewsWithIds.put(R.id.tvSubmit, 6);
    }

    @NonNull
    public final EditText etWriteMessage;
    @NonNull
    public final ImageView ivWriteUs;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * invalidateAll, hasPendingBindings and setLifecycleOwner call into this directly, so they
     * expect slot 1 to hold the included binding.
     */
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    public final Button tvSubmit;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userPhnNumber;
    private long mDirtyFlags;

    public ActivityReachUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The value -1 sets every bit, so the binding counts as pending from the start.
        mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        etWriteMessage = (EditText) bindings[2];
        ivWriteUs = (ImageView) bindings[3];
        mboundView0 = (LinearLayout) bindings[0];
        // The layout tag has already served its purpose in bind and mapping, so it is removed from
        // the root here.
        mboundView0.setTag(null);
        toolbar = (ToolbarSimpleAccentBinding) bindings[1];
        // Makes this binding the container of the toolbar binding, so the toolbar's rebinds are
        // driven from here.
        setContainedBinding(this.toolbar);
        tvSubmit = (Button) bindings[6];
        userName = (TextView) bindings[4];
        userPhnNumber = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityReachUsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReachUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, and the two-argument overload then inflates the layout and
        // checks its tag through bind.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReachUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityReachUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (ActivityReachUsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_reach_us, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityReachUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_reach_us, null, false), component);
    }

    @NonNull
    public static ActivityReachUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or null tag on the given view throws here instead of producing a binding.
        if ("layout/activity_reach_us_0".equals(view.getTag())) {
            return new ActivityReachUsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit. After the toolbar is invalidated, requestRebind schedules
            // the pass.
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
        // Returns true as soon as either this binding or the toolbar has pending work.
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
        // Accepts any variable id and keeps nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar. Other local ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
    }

    private boolean onChangeToolbar(ToolbarSimpleAccentBinding toolbarSimpleAccentBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // The bitwise OR turns 0 into 1 and a pending 2 into 3.
            mDirtyFlags |= 1;
            return true;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            // Zeroed inside the lock so that marks made by other threads are not lost.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's bindings after this binding's flags are cleared.
        executeBindingsOn(toolbar);
    }
}
