/*
 * Turns the profile layout into an object with eleven mapped slots, exposed as final fields: an
 * image view, three text views, five text inputs, and an included accent toolbar with its own
 * nested binding. The constructor walks the inflated tree once and then requests a first rebind.
 * No values are bound into these views here, because executeBindings only forwards to the toolbar.
 * Any content must be set through the public fields.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

public class ActivityProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are eleven slots: the root at 0, the toolbar binding at 1, and the nine ids below
        // at 2 to 10. setIncludes records that the toolbar include sits inside the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_accent"}, new int[]{1}, new int[]{R.layout.toolbar_simple_accent});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_user_image, 2);
        sViewsWithIds.put(R.id.view_user_name, 3);
        sViewsWithIds.put(R.id.btn_edit_profile, 4);
        sViewsWithIds.put(R.id.view_phone_number, 5);
        sViewsWithIds.put(R.id.view_email, 6);
        sViewsWithIds.put(R.id.btn_edit_parent, 7);
        sViewsWithIds.put(R.id.view_parent_name, 8);
        sViewsWithIds.put(R.id.view_parent_contact, 9);
        sViewsWithIds.put(R.id.view_parent_address, 10);
    }

    @NonNull
    public final AppCompatTextView btnEditParent;
    @NonNull
    public final AppCompatTextView btnEditProfile;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mapBindings fills this from slot 1. It is then registered as a child binding, so its
     * refreshes pass through this one.
     */
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    public final TextInputEditText viewEmail;
    @NonNull
    public final TextInputEditText viewParentAddress;
    @NonNull
    public final TextInputEditText viewParentContact;
    @NonNull
    public final TextInputEditText viewParentName;
    @NonNull
    public final TextInputEditText viewPhoneNumber;
    @NonNull
    public final ImageView viewUserImage;
    @NonNull
    public final AppCompatTextView viewUserName;
    /**
     * Bit 1 marks a toolbar change and bit 2 marks a full refresh. The constructor starts it at
     * -1, with every bit set.
     */
    private long mDirtyFlags;

    public ActivityProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        mDirtyFlags = -1;
        // One walk of the tree fills all eleven slots. It uses tags for the root and the include,
        // and the id table for the rest.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        btnEditParent = (AppCompatTextView) bindings[7];
        btnEditProfile = (AppCompatTextView) bindings[4];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        toolbar = (ToolbarSimpleAccentBinding) bindings[1];
        setContainedBinding(this.toolbar);
        viewEmail = (TextInputEditText) bindings[6];
        viewParentAddress = (TextInputEditText) bindings[10];
        viewParentContact = (TextInputEditText) bindings[9];
        viewParentName = (TextInputEditText) bindings[8];
        viewPhoneNumber = (TextInputEditText) bindings[5];
        viewUserImage = (ImageView) bindings[2];
        viewUserName = (AppCompatTextView) bindings[3];
        setRootTag(root);
        // Replaces the -1 start value with 2 and queues the first rebind. It runs only after every
        // field is assigned.
        invalidateAll();
    }

    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (ActivityProfileBinding) DataBindingUtil.inflate(inflater, R.layout.activity_profile, viewGroup, attachToParent, component);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        // The four-argument overload instead lets DataBindingUtil create the binding for the
        // inflated layout.
        return bind(inflater.inflate(R.layout.activity_profile, null, false), component);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's tag, including a null tag, gets the
        // RuntimeException instead of a binding.
        if ("layout/activity_profile_0".equals(view.getTag())) {
            return new ActivityProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-refresh bit and cascades to the toolbar, then asks the base class to
            // schedule executeBindings.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested toolbar binding is given the same owner as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are stored, and every id is reported as set.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
    }

    private boolean onChangeToolbar(ToolbarSimpleAccentBinding toolbarSimpleAccentBinding, int fieldId) {
        // Only field id 0 from the toolbar is handled. Other ids return false and leave the flags
        // unchanged.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
            return true;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending work as part of this pass.
        executeBindingsOn(toolbar);
    }
}
