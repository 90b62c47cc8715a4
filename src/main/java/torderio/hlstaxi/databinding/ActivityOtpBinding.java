/*
 * Wraps the inflated code-entry screen and exposes the phone number text, the PIN entry view, the
 * countdown timer view, the resend and log-in texts, the submit button and the included toolbar.
 * The constructor maps the view tree once, using the static tables, and then calls invalidateAll,
 * which marks everything dirty and asks for a rebind. Each rebind clears the dirty bits and runs
 * only the toolbar binding's pending work. Invalidation, the pending check and the lifecycle owner
 * are all forwarded to that toolbar binding.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import torderio.hlstaxi.R;
import torderio.hlstaxi.helpers.CountDownTimerView;

import me.philio.pinentry.PinEntryView;

public class ActivityOtpBinding extends ViewDataBinding {

    /**
     * The mapped binding array has nine slots: 0 and 1 are the root frame and inner linear layout,
     * 2 is the toolbar include, and 3 to 8 are the id views.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(9);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include named toolbar_simple lives inside the view at slot 1; its binding goes to
        // slot 2, inflated from R.layout.toolbar_simple.
        sIncludes.setIncludes(1,
                new String[] { "toolbar_simple" },
                new int[] { 2 },
                new int[] { R.layout.toolbar_simple });
        // Slots follow the order below: view_phone_number at 3, view_otp at 4, otpCountDownTimer
        // at 5, view_resend_otp at 6, view_log_in at 7 and btn_submit at 8.
        sViewsWithIds.put(R.id.view_phone_number, 3);
        sViewsWithIds.put(R.id.view_otp, 4);
        sViewsWithIds.put(R.id.otpCountDownTimer, 5);
        sViewsWithIds.put(R.id.view_resend_otp, 6);
        sViewsWithIds.put(R.id.view_log_in, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }

    @NonNull
    public final AppCompatButton btnSubmit;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // runtime variables
    private long mDirtyFlags = -1;
    @NonNull
    public final CountDownTimerView otpCountDownTimer;
    /**
     * Child binding for the included toolbar; every lifecycle method below calls into it.
     */
    @Nullable
    public final ToolbarSimpleBinding toolbar;
    @NonNull
    public final AppCompatTextView viewLogIn;
    @NonNull
    public final PinEntryView viewOtp;
    @NonNull
    public final AppCompatTextView viewPhoneNumber;
    @NonNull
    public final AppCompatTextView viewResendOtp;
    /**
     * The single observed local field is the toolbar, handled as id 0 in onFieldChange.
     * mDirtyFlags starts at -1 with all bits set, so hasPendingBindings is true from construction
     * on.
     */
    public ActivityOtpBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // Fills nine slots from one walk of the tree under root, using the include and id tables
        // from the static block.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnSubmit = (AppCompatButton) bindings[8];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag makes any later bind() on this view throw, so one root never
        // gets two bindings.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.otpCountDownTimer = (CountDownTimerView) bindings[5];
        this.toolbar = (ToolbarSimpleBinding) bindings[2];
        // Registered as contained so that executeBindingsOn can run the toolbar's bindings.
        this.setContainedBinding(this.toolbar);
        this.viewLogIn = (AppCompatTextView) bindings[7];
        this.viewOtp = (PinEntryView) bindings[4];
        this.viewPhoneNumber = (AppCompatTextView) bindings[3];
        this.viewResendOtp = (AppCompatTextView) bindings[6];
        this.setRootTag(root);
        // Must follow every field assignment, since invalidateAll uses toolbar.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2, the full-rebind bit, over any pending 0x1 toolbar bit; the full pass
                // covers both.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, so its bindings run again on the next pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero flag word returns true at once; otherwise the answer comes from the
            // toolbar.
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
        // Keeps the toolbar on the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the toolbar; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(final ToolbarSimpleBinding Toolbar, final int fieldId) {
        switch (fieldId) {
            // For field id 0, bit 0x1 is set and true is returned, which makes the base class
            // schedule a rebind; other ids return false.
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
        // Snapshots and zeroes the flags in one lock, so changes made during the pass set new bits
        // and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the toolbar's pending bindings run; no view of this binding is updated here.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityOtpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOtpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_otp and creates the binding, attaching only
        // when attachToRoot is true.
        return DataBindingUtil.<ActivityOtpBinding>inflate(inflater, R.layout.activity_otp, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOtpBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOtpBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then hands the detached view to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_otp, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOtpBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOtpBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/activity_otp_0; another layout's root, or a root
        // whose tag was cleared by an earlier binding, throws with that tag shown, for example
        // null.
        if (!"layout/activity_otp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOtpBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for every id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }
}
