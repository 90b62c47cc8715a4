/*
 * Binds the activity_change_password layout: three password fields and a submit button, each
 * stored once in a final field, and an accent toolbar that has its own nested binding. Pending
 * work lives in mDirtyFlags, where 0x1 marks a toolbar change and 0x2 a full invalidation. Every
 * path that sets, checks, clears or passes on the lifecycle owner also acts on the toolbar
 * binding, so the two stay in step.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import torderio.hlstaxi.BR;
import torderio.hlstaxi.R;

/**
 * Binds activity_change_password. The layout declares no variables, so binding work is passed on to the included layouts.
 */
public class ActivityChangePasswordBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatButton btnSubmit;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Annotated nullable but dereferenced without checks in this class, so the layout must include
     * the toolbar.
     */
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    public final TextInputEditText viewConfirmPassword;
    @NonNull
    public final TextInputEditText viewCurrentPassword;
    @NonNull
    public final TextInputEditText viewNewPassword;
    /**
     * Begins as -1, so every bit is set and the binding reads as pending from the start.
     */
    private long mDirtyFlags = -1L;

    public ActivityChangePasswordBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // One observed field is reserved: the toolbar, which arrives in onFieldChange as local id
        // 0.
        super(bindings, root, 1);
        // Six slots: 0 is the root LinearLayout, 1 is the toolbar from sIncludes, and 2 to 5 are
        // the views named in sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarSimpleAccentBinding) mapBindings[1];
        setContainedBinding(this.toolbar);
        this.viewCurrentPassword = (TextInputEditText) mapBindings[2];
        this.viewNewPassword = (TextInputEditText) mapBindings[3];
        this.viewConfirmPassword = (TextInputEditText) mapBindings[4];
        this.btnSubmit = (AppCompatButton) mapBindings[5];
        setRootTag(root);
        // Schedules the first rebind as soon as the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so an earlier 0x1 is replaced by 0x2.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A toolbar that still has pending work keeps this binding pending too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id returns true and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the toolbar follows the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {
        // Anything other than BR._all is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped under the lock: a change that lands while the toolbar rebinds sets a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A rebind here is only the toolbar's rebind, since this layout binds nothing of its own.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<ActivityChangePasswordBinding>inflate(inflater, R.layout.activity_change_password, root, attachToRoot, bindings);
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        return bind(inflater.inflate(R.layout.activity_change_password, null, false), bindings);
    }
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Only a root tagged layout/activity_change_password_0 is accepted; any other view throws
        // RuntimeException.
        if (!"layout/activity_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangePasswordBinding(bindings, view);
    }
    static {
        // Six slots; the toolbar_simple_accent include under slot 0 goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] { "toolbar_simple_accent" },
                new int[] { 1 },
                new int[] { R.layout.toolbar_simple_accent });
        sViewsWithIds = new SparseIntArray();
        // Slots follow the field order: current password 2, new password 3, confirm password 4,
        // submit button 5.
        sViewsWithIds.put(R.id.view_current_password, 2);
        sViewsWithIds.put(R.id.view_new_password, 3);
        sViewsWithIds.put(R.id.view_confirm_password, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }
}
