/*
 * Wraps the inflated login screen and hands out typed references to its country picker, phone and
 * password fields, forgot-password and sign-up texts, sign-in button and included toolbar. The
 * constructor maps the view tree once, using the static include and id tables, and then calls
 * invalidateAll, which sets the dirty bits and asks for a rebind. A rebind only forwards to the
 * toolbar binding, because executeBindings updates no views of its own. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass through to the toolbar
 * binding, so its state follows this one.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rilixtech.CountryCodePicker;

import torderio.hlstaxi.R;

public class ActivityLoginBinding extends ViewDataBinding {

    /**
     * The mapped binding array has nine slots: 0 and 1 are the root frame and the inner linear
     * layout, 2 is the toolbar include, and 3 to 8 are the views with ids.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The view at slot 1 contains an include named toolbar_simple; its binding fills slot 2
        // and is inflated from R.layout.toolbar_simple.
        sIncludes.setIncludes(1,
                new String[] { "toolbar_simple" },
                new int[] { 2 },
                new int[] { R.layout.toolbar_simple });
        // Each entry maps a view id to a slot, so mapBindings puts the view_ccp view at
        // bindings[3] and so on, up to view_sign_up at bindings[8].
        sViewsWithIds.put(R.id.view_ccp, 3);
        sViewsWithIds.put(R.id.view_phone_number, 4);
        sViewsWithIds.put(R.id.view_password, 5);
        sViewsWithIds.put(R.id.view_forgot_password, 6);
        sViewsWithIds.put(R.id.btn_sign_in, 7);
        sViewsWithIds.put(R.id.view_sign_up, 8);
    }
    // views
    @NonNull
    public final AppCompatButton btnSignIn;
    /**
     * Child binding for the included toolbar; it is registered as contained so its pending
     * bindings run along with this one.
     */
    @Nullable
    public final ToolbarSimpleBinding toolbar;
    @NonNull
    public final CountryCodePicker viewCcp;
    @NonNull
    public final AppCompatTextView viewForgotPassword;
    @NonNull
    public final TextInputEditText viewPassword;
    @NonNull
    public final TextInputEditText viewPhoneNumber;
    @NonNull
    public final AppCompatTextView viewSignUp;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // runtime variables
    private long mDirtyFlags = -1;

    /**
     * The count of one observed local field matches onFieldChange, which handles only id 0, the
     * toolbar. mDirtyFlags starts at -1 with every bit set, so hasPendingBindings reports true
     * before the first invalidateAll.
     */
    public ActivityLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Walks the tree under root once and returns the nine slots, filled with views and the
        // include binding at the positions set in the static block.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnSignIn = (AppCompatButton) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that bind() checks, so calling bind() again on this same root
        // throws instead of making a second binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar = (ToolbarSimpleBinding) bindings[2];
        // Registering the toolbar as contained is what lets executeBindingsOn in executeBindings
        // run its bindings.
        this.setContainedBinding(this.toolbar);
        this.viewCcp = (CountryCodePicker) bindings[3];
        this.viewForgotPassword = (AppCompatTextView) bindings[6];
        this.viewPassword = (TextInputEditText) bindings[5];
        this.viewPhoneNumber = (TextInputEditText) bindings[4];
        this.viewSignUp = (AppCompatTextView) bindings[8];
        this.setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll dereferences toolbar.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and bit 0x1 is set by onChangeToolbar; assigning
                // instead of or-ing drops a pending 0x1, which the full rebind covers anyway.
                mDirtyFlags = 0x2L;
        }
        // Cascades the reset so the toolbar's own bindings also run again.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's flags under the lock first and asks the toolbar only when they
            // are 0, so pending work on either side yields true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the toolbar observes data with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id returns false and requests no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(final ToolbarSimpleBinding Toolbar, final int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true, which makes the base class schedule a
            // rebind; every other field id returns false.
            case 0: {
                synchronized(this) {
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
        // Reads and clears the flags inside one lock, so a change flagged while bindings run sets
        // a new bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_login and builds the binding, attaching it to
        // root only when attachToRoot is true.
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the view comes back detached and is
        // then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The login root carries the tag layout/activity_login_0. A view from another layout fails
        // here, and so does a root that was already bound and had its tag cleared; the message
        // then reads "view tag isn't correct on view:null".
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts every variable id and stores nothing; the result is true for any input.
        boolean variableSet = true;
        return variableSet;
    }
}
