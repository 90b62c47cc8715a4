/*
 * Binds the forgot-password screen, whose root frame holds a linear layout with an included
 * toolbar, and also binds a view switcher, two inner layouts, a country code picker, phone and
 * password fields and two buttons. The constructor maps eleven slots into fields, links the
 * toolbar and invalidates. The rebind methods handle this binding's dirty mask and then forward to
 * the toolbar, which is the one observed field. The static inflate and bind methods all end in the
 * constructor after a tag check.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import torderio.hlstaxi.R;

public class ActivityForgetPasswordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Eleven slots: the frame at 0, the inner layout at 1 holding the include, the toolbar
        // binding at 2, and the named views at 3 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include is declared on slot 1, not on the root, so the toolbar lives inside
        // rootLayout.
        sIncludes.setIncludes(1, new String[]{"toolbar_simple"}, new int[]{2}, new int[]{R.layout.toolbar_simple});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_switcher_forget, 3);
        sViewsWithIds.put(R.id.root_forget_view_first, 4);
        sViewsWithIds.put(R.id.view_ccp, 5);
        sViewsWithIds.put(R.id.view_phone_number, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
        sViewsWithIds.put(R.id.root_forget_view_second, 8);
        sViewsWithIds.put(R.id.view_password, 9);
        sViewsWithIds.put(R.id.btn_change_password, 10);
    }

    // views

    @NonNull

    public final android.support.v7.widget.AppCompatButton btnChangePassword;

    @NonNull

    public final android.support.v7.widget.AppCompatButton btnSubmit;

    /**
     * Slot 0, the layout root; only its tag is touched here.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    /**
     * Slot 1, the parent of the included toolbar.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull

    public final android.widget.LinearLayout rootForgetViewFirst;

    @NonNull

    public final android.widget.LinearLayout rootForgetViewSecond;

    /**
     * Binding from slot 2, and the target of every forwarded call.
     */
    @Nullable

    public final ToolbarSimpleBinding toolbar;

    /**
     * Country code picker from the com.rilixtech library, read from slot 5.
     */
    @NonNull

    public final com.rilixtech.CountryCodePicker viewCcp;

    @NonNull

    public final android.support.design.widget.TextInputEditText viewPassword;

    @NonNull

    public final android.support.design.widget.TextInputEditText viewPhoneNumber;

    @NonNull

    public final android.widget.ViewSwitcher viewSwitcherForget;


    /**
     * Bit 0x1 marks a toolbar change and 0x2 a full invalidation, as the flag mapping lists; -1
     * sets both.
     */
    private long mDirtyFlags = -1L;

    @Override

    public void invalidateAll() {
        synchronized (this) {

            // For instance, a mask of 0x1 after a toolbar change becomes 0x2 here, not 0x3.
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

        // This binding's mask is checked first under the lock, and the toolbar's is checked
        // outside it.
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

        // Only local field 0 exists, since super was given a count of 1.
        switch (localFieldId) {

            case 0 :

                return onChangeToolbar((ToolbarSimpleBinding) object, fieldId);

        }

        return false;

    }

    private boolean onChangeToolbar(ToolbarSimpleBinding Toolbar, int fieldId) {

        switch (fieldId) {

            // Field id 0 sets bit 0x1 and requests a rebind by returning true; any other id
            // returns false.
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

            // Taking and zeroing the mask in one locked block keeps a concurrent onChangeToolbar
            // bit from being lost between the read and the clear.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // Nothing in this layout binds an expression, so the whole pass is the toolbar's.
        executeBindingsOn(toolbar);

    }

    /* flag mapping

        flag 0 (0x1L): toolbar

        flag 1 (0x2L): null

    flag mapping end*/

    public ActivityForgetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        this.btnChangePassword = (android.support.v7.widget.AppCompatButton) bindings[10];

        this.btnSubmit = (android.support.v7.widget.AppCompatButton) bindings[7];

        this.rootFrame = (android.widget.FrameLayout) bindings[0];

        // Both root-side containers have their layout tags cleared once mapping is done; the inner
        // layout's tag is cleared next.
        this.rootFrame.setTag(null);

        this.rootLayout = (android.widget.LinearLayout) bindings[1];

        this.rootLayout.setTag(null);

        this.rootForgetViewFirst = (android.widget.LinearLayout) bindings[4];

        this.rootForgetViewSecond = (android.widget.LinearLayout) bindings[8];

        this.toolbar = (ToolbarSimpleBinding) bindings[2];

        setContainedBinding(this.toolbar);

        this.viewCcp = (com.rilixtech.CountryCodePicker) bindings[5];

        this.viewPassword = (android.support.design.widget.TextInputEditText) bindings[9];

        this.viewPhoneNumber = (android.support.design.widget.TextInputEditText) bindings[6];

        this.viewSwitcherForget = (android.widget.ViewSwitcher) bindings[3];

        // Records this binding on the root view, the constructor parameter.
        setRootTag(root);

        // Comes last because it calls into toolbar, which is assigned above.
        invalidateAll();

    }



    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        return variableSet;

    }



    @NonNull

    public static ActivityForgetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityForgetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {

        // DataBindingUtil picks the binding for R.layout.activity_forget_password, which this cast
        // expects.
        return (ActivityForgetPasswordBinding)DataBindingUtil.inflate(inflater, R.layout.activity_forget_password, root, attachToRoot, component);

    }

    @NonNull

    public static ActivityForgetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityForgetPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Inflated detached from any parent and then bound, so it goes through the tag check.
        return bind(inflater.inflate(R.layout.activity_forget_password, null, false), component);

    }

    @NonNull

    public static ActivityForgetPasswordBinding bind(@NonNull android.view.View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityForgetPasswordBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent component) {

        // A mismatched or missing tag throws; a null tag prints as null in the message.
        if (!"layout/activity_forget_password_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ActivityForgetPasswordBinding(component, view);

    }

}
