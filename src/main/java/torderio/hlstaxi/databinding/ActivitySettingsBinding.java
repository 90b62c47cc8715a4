/*
 * Exposes the settings layout's six views, including the notification Switch, as typed fields. It
 * does this by casting slots from the array that mapBindings fills using a static id-to-slot
 * table. The included accent toolbar keeps its own binding, and this class passes invalidation,
 * pending checks, the lifecycle owner and each binding pass on to it. mDirtyFlags, guarded by
 * synchronized (this), records whether a rebind is due. Callers obtain an instance through inflate
 * or bind, and bind checks the root's tag first.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import torderio.hlstaxi.R;

public class ActivitySettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatTextView viewChangePassword;
    @NonNull
    public final AppCompatTextView viewEmergencyContacts;
    @NonNull
    public final Switch viewNotificationSwitch;
    @NonNull
    public final AppCompatTextView viewPrivacyPolicy;
    @NonNull
    public final AppCompatTextView viewTerms;
    @NonNull
    public final AppCompatTextView viewVersion;
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * 0x2 is the full-invalidate bit and 0x1 the toolbar-change bit; a value of 0 means no pending
     * work of its own.
     */
    private long mDirtyFlags;

    static {
        // There are 8 slots in all. The view in slot 0 holds the toolbar_simple_accent include,
        // whose binding takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_accent"}, new int[]{1}, new int[]{R.layout.toolbar_simple_accent});
        // Each view id maps to the slot its field reads in the constructor; for example,
        // R.id.view_notification_switch maps to 4, which is cast to Switch.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_change_password, 2);
        sViewsWithIds.put(R.id.view_emergency_contacts, 3);
        sViewsWithIds.put(R.id.view_notification_switch, 4);
        sViewsWithIds.put(R.id.view_privacy_policy, 5);
        sViewsWithIds.put(R.id.view_terms, 6);
        sViewsWithIds.put(R.id.view_version, 7);
    }

    public ActivitySettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the one local field slot that onFieldChange handles as id 0.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // The array has 8 entries: the root LinearLayout in 0, the toolbar binding in 1, and the
        // six settings views in 2 to 7.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's marker tag after mapping, before setRootTag attaches this binding to
        // it.
        mboundView0.setTag((Object)null);
        toolbar = (ToolbarSimpleAccentBinding)bindings[1];
        // Links the toolbar as a child binding of this one.
        this.setContainedBinding(toolbar);
        viewChangePassword = (AppCompatTextView)bindings[2];
        viewEmergencyContacts = (AppCompatTextView)bindings[3];
        viewNotificationSwitch = (Switch)bindings[4];
        viewPrivacyPolicy = (AppCompatTextView)bindings[5];
        viewTerms = (AppCompatTextView)bindings[6];
        viewVersion = (AppCompatTextView)bindings[7];
        this.setRootTag(root);
        // Starts with a full rebind request, so the first pass covers the toolbar too.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier bits with 0x2 instead of combining them.
            mDirtyFlags = 2L;
        }
        // The toolbar is invalidated here because this binding sets nothing on its views itself.
        toolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work from the toolbar even when this binding's own flags are 0.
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
        // Keeps the included toolbar on the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 returns false and asks for no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {
        // A fieldId of 0 ORs in 0x1, so flags of 2 become 3; the return value true asks the base
        // class to schedule a rebind.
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
            // Snapshots the flags and clears them in one locked step, so changes that arrive
            // during the pass stay pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        this.executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_settings under root and returns the binding for it.
        return (ActivitySettingsBinding)DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, torderio.hlstaxi.R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the result is not attached to anything until the caller adds
        // it.
        return bind(inflater.inflate(R.layout.activity_settings, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string; a null or different tag throws before
        // any slot is read.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }
}
