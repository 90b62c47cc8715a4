/*
 * Holds typed references to the views of the edit-profile layout and to the binding of its
 * included accent toolbar, and keeps that toolbar's bindings in step with this one. The
 * constructor maps the inflated tree into a seven-slot array, copies the slots into fields and
 * calls invalidateAll, which sets the dirty mask, invalidates the toolbar and requests a rebind.
 * executeBindings then clears the mask under the object lock and forwards the pass to the toolbar.
 * The static inflate and bind methods all end in the constructor.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import torderio.hlstaxi.R;

public class ActivityEditProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven slots: 0 is the root layout, 1 is the toolbar included inside it, and 2 to 6 are
        // the views listed in sViewsWithIds below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_accent"}, new int[]{1},
                new int[]{R.layout.toolbar_simple_accent});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_user_image, 2);
        sViewsWithIds.put(R.id.view_user_name, 3);
        sViewsWithIds.put(R.id.view_phone_number, 4);
        sViewsWithIds.put(R.id.view_email, 5);
        sViewsWithIds.put(R.id.btn_submit, 6);
    }

    // views

    @NonNull

    public final android.support.v7.widget.AppCompatButton btnSubmit;

    @NonNull

    private final android.widget.LinearLayout rootLayout;

    /**
     * Taken from slot 1; every invalidation, pending check, lifecycle call and binding pass here
     * is forwarded to it.
     */
    @Nullable

    public final ToolbarSimpleAccentBinding toolbar;

    @NonNull

    public final android.support.design.widget.TextInputEditText viewEmail;

    @NonNull

    public final android.support.design.widget.TextInputEditText viewPhoneNumber;

    @NonNull

    public final android.widget.ImageView viewUserImage;

    @NonNull

    public final android.support.design.widget.TextInputEditText viewUserName;


    /**
     * Pending-work mask: 0x1 when the toolbar reports a change, 0x2 for a full invalidation.
     * Starting at -1 sets every bit, so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    @Override

    public void invalidateAll() {
        synchronized (this) {

            // Assigns rather than ORs, so a full invalidation replaces any toolbar bit already
            // set.
            this.mDirtyFlags = 0x2L;

        }

        toolbar.invalidateAll();

        requestRebind();
    }

    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.mDirtyFlags != 0) {

                return true;

            }

        }

        // Pending work in the toolbar also counts, so this returns true if either binding has any.
        if (toolbar.hasPendingBindings()) {

            return true;

        }

        return false;

    }

    @Override

    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);


        toolbar.setLifecycleOwner(lifecycleOwner);

    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Local field 0, the toolbar, is the only one, matching the 1 passed to the superclass;
        // any other id returns false and asks for no rebind.
        switch (localFieldId) {

            case 0 :

                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);

        }

        return false;

    }

    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {

        switch (fieldId) {

            // Only field id 0 sets the toolbar bit and returns true; other toolbar field ids leave
            // the mask unchanged.
            case 0: {

                synchronized (this) {

                    mDirtyFlags |= 0x1L;

                }

                return true;

            }

        }

        return false;

    }


    @Override

    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {

            // Reading and clearing under the lock that the flag setters use means a change flagged
            // after this point sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // No view of this layout has a bound expression, so the pass only runs the toolbar's
        // pending bindings.
        executeBindingsOn(toolbar);

    }

    /* flag mapping

        flag 0 (0x1L): toolbar

        flag 1 (0x2L): null

    flag mapping end*/

    public ActivityEditProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.btnSubmit = (android.support.v7.widget.AppCompatButton) bindings[6];

        // Slot 0 is the root view; its layout tag is cleared once mapping has used it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];

        this.rootLayout.setTag(null);

        this.toolbar = (ToolbarSimpleAccentBinding) bindings[1];

        // Registers the toolbar binding as contained in this one.
        setContainedBinding(this.toolbar);

        this.viewEmail = (android.support.design.widget.TextInputEditText) bindings[5];

        this.viewPhoneNumber = (android.support.design.widget.TextInputEditText) bindings[4];

        this.viewUserImage = (android.widget.ImageView) bindings[2];

        this.viewUserName = (android.support.design.widget.TextInputEditText) bindings[3];

        setRootTag(root);

        // Runs last, after every field is assigned, because invalidateAll dereferences toolbar.
        invalidateAll();

    }



    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        return variableSet;

    }



    @NonNull

    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {

        return (ActivityEditProfileBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_profile, root, attachToRoot, component);

    }

    @NonNull

    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Inflates without a parent and then goes through bind, so the tag check applies here too.
        return bind(inflater.inflate(R.layout.activity_edit_profile, null, false), component);

    }

    @NonNull

    public static ActivityEditProfileBinding bind(@NonNull android.view.View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityEditProfileBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent component) {

        // The view must carry this layout's tag; any other tag, or none, throws a RuntimeException
        // naming what was found.
        if (!"layout/activity_edit_profile_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ActivityEditProfileBinding(component, view);

    }

}
