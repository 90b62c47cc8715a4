/*
 * Wraps the inflated payment choice screen and exposes its two option rows, ll_paypal and ll_card,
 * along with the included black toolbar. The constructor maps the view tree once, using the static
 * tables, and calls invalidateAll to mark the binding dirty and schedule a rebind. A rebind clears
 * the dirty bits and runs only the toolbar binding's work. The toolbar binding also receives this
 * binding's invalidation, pending checks and lifecycle owner.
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
import android.widget.LinearLayout;

import torderio.hlstaxi.R;

public class ActivityPaymentBinding extends ViewDataBinding {

    /**
     * The mapped binding array has four slots: 0 is the root linear layout, 1 is the toolbar
     * include, 2 is ll_paypal and 3 is ll_card.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar_simple_black include is a direct child of the root at slot 0; its binding
        // fills slot 1 and is inflated from R.layout.toolbar_simple_black.
        sIncludes.setIncludes(0,
                new String[] { "toolbar_simple_black" },
                new int[] { 1 },
                new int[] { R.layout.toolbar_simple_black });
        sViewsWithIds.put(R.id.ll_paypal, 2);
        sViewsWithIds.put(R.id.ll_card, 3);
    }

    @NonNull
    public final LinearLayout llCard;
    @NonNull
    public final LinearLayout llPaypal;
    @NonNull
    private final LinearLayout mboundView0;
    // runtime variables
    private long mDirtyFlags = -1;
    /**
     * Binding for the included toolbar; every lifecycle method below forwards to it.
     */
    @Nullable
    public final ToolbarSimpleBlackBinding toolbar;
    /**
     * One observed local field, the toolbar, is handled as id 0 in onFieldChange. The flags begin
     * at -1 with all bits set, so work is pending from the start.
     */
    public ActivityPaymentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llCard = (LinearLayout) bindings[3];
        this.llPaypal = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing this tag stops a second bind() on the same root from passing the tag check.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarSimpleBlackBinding) bindings[1];
        // Contained registration lets executeBindings run the toolbar's bindings through
        // executeBindingsOn.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        // Placed after all assignments because invalidateAll calls into toolbar.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind and replaces any pending 0x1 toolbar-change bit.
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
        // Reached only when this binding's own flags are 0; the toolbar's pending state then
        // decides the result.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner goes to the toolbar so both observe with one lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is handled; other ids return false and do not rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(final ToolbarSimpleBlackBinding Toolbar, final int fieldId) {
        switch (fieldId) {
            // Field id 0 marks bit 0x1 and returns true, prompting the base class to schedule a
            // rebind.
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
        // Copying and zeroing the flags in one lock means a change during the pass sets new bits
        // and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings; nothing else is updated here.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates R.layout.activity_payment through DataBindingUtil, attaching to root only when
        // asked.
        return DataBindingUtil.<ActivityPaymentBinding>inflate(inflater, R.layout.activity_payment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaymentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and lets bind check the tag before wrapping the view.
        return bind(inflater.inflate(R.layout.activity_payment, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPaymentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaymentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Requires the tag layout/activity_payment_0 on the root; any other tag, including null
        // left by an earlier binding, throws and shows that tag.
        if (!"layout/activity_payment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaymentBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
