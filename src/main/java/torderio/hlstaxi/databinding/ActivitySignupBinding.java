/*
 * Turns the sign-up form's inflated views into typed fields. These cover the name, phone with a
 * CountryCodePicker, password and email inputs, the terms checkbox and the links. Unlike the other
 * layouts, the root is a FrameLayout wrapping a LinearLayout, and the toolbar include sits inside
 * that inner layout, so the include table is keyed on slot 1. The ToolbarSimpleBinding is kept as
 * a child binding and receives every invalidate, pending check, lifecycle owner and binding pass
 * that this class gets. mDirtyFlags is shared under synchronized (this), and bind checks the root
 * tag before constructing.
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
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rilixtech.CountryCodePicker;

import torderio.hlstaxi.R;

public class ActivitySignupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatButton btnSignIn;
    @NonNull
    public final CountryCodePicker viewCcp;
    @NonNull
    public final AppCompatTextView viewForgotPassword;
    @NonNull
    public final AppCompatTextView viewLogIn;
    @NonNull
    public final TextInputEditText viewPassword;
    @NonNull
    public final TextInputEditText viewPhoneNumber;
    @NonNull
    public final AppCompatTextView viewTerms;
    @NonNull
    public final CheckBox viewTermsCheck;
    @NonNull
    public final TextInputEditText viewUserEmail;
    @NonNull
    public final TextInputEditText viewUserName;
    @Nullable
    public final ToolbarSimpleBinding toolbar;
    /**
     * Slot 0, the outer FrameLayout at the root of the layout.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Slot 1, the inner LinearLayout that holds the toolbar include.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * 0x1 is set by a toolbar change and 0x2 by invalidateAll; 0 means nothing is pending here.
     */
    private long mDirtyFlags;

    static {
        // 13 slots: the FrameLayout in 0, the LinearLayout in 1 and the toolbar binding in 2. The
        // include is registered on slot 1 because the toolbar_simple include sits inside that
        // LinearLayout.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"toolbar_simple"}, new int[]{2}, new int[]{R.layout.toolbar_simple});
        // Form views take slots 3 to 12 in this order; for example, R.id.btn_sign_in maps to 11
        // and R.id.view_log_in to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_user_name, 3);
        sViewsWithIds.put(R.id.view_ccp, 4);
        sViewsWithIds.put(R.id.view_phone_number, 5);
        sViewsWithIds.put(R.id.view_password, 6);
        sViewsWithIds.put(R.id.view_user_email, 7);
        sViewsWithIds.put(R.id.view_forgot_password, 8);
        sViewsWithIds.put(R.id.view_terms_check, 9);
        sViewsWithIds.put(R.id.view_terms, 10);
        sViewsWithIds.put(R.id.btn_sign_in, 11);
        sViewsWithIds.put(R.id.view_log_in, 12);
    }

    public ActivitySignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one local field slot, handled as id 0 by onFieldChange.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // Returns 13 entries. Each cast below must match the view type in that slot, or the
        // constructor throws ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        btnSignIn = (AppCompatButton)bindings[11];
        mboundView0 = (FrameLayout)bindings[0];
        mboundView0.setTag((Object)null);
        mboundView1 = (LinearLayout)bindings[1];
        // Both unnamed containers have their tags cleared after mapping, not only the root.
        mboundView1.setTag((Object)null);
        toolbar = (ToolbarSimpleBinding)bindings[2];
        // Makes the toolbar a child binding of this one.
        this.setContainedBinding(toolbar);
        viewCcp = (CountryCodePicker)bindings[4];
        viewForgotPassword = (AppCompatTextView)bindings[8];
        viewLogIn = (AppCompatTextView)bindings[12];
        viewPassword = (TextInputEditText)bindings[6];
        viewPhoneNumber = (TextInputEditText)bindings[5];
        viewTerms = (AppCompatTextView)bindings[10];
        viewTermsCheck = (CheckBox)bindings[9];
        viewUserEmail = (TextInputEditText)bindings[7];
        viewUserName = (TextInputEditText)bindings[3];
        this.setRootTag(root);
        // Requests the first full pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 0x2 rather than ORing.
            mDirtyFlags = 2L;
        }
        // Invalidates the toolbar too; without this its views would not be rebound in the full
        // pass.
        toolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the toolbar alone is enough to report true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar follows the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is handled; other ids return false.
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((ToolbarSimpleBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarSimpleBinding Toolbar, int fieldId) {
        // A fieldId of 0 ORs in 0x1, so flags of 0 become 1 and true requests a rebind; other
        // fieldIds return false without touching the flags.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and reset happen together under the lock, so a toolbar change reported
            // after this point sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        this.executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_signup via DataBindingUtil, which attaches it to root only when
        // attachToRoot is true.
        return (ActivitySignupBinding)DataBindingUtil.<ActivitySignupBinding>inflate(inflater, torderio.hlstaxi.R.layout.activity_signup, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attaching, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_signup, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including a null tag, throws instead of
        // being bound.
        if (!"layout/activity_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignupBinding(bindingComponent, view);
    }
}
