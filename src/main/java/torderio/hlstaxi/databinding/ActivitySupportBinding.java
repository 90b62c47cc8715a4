/*
 * Gives typed access to the support layout's views: the FAQ ExpandableListView, the reach-us
 * Button and the user-name TextView. It does so by casting slots from the array that mapBindings
 * builds from a static id-to-slot table. The accent toolbar include keeps its own binding, which
 * this class invalidates, polls for pending work, gives its lifecycle owner and runs in each
 * binding pass. A dirty-bit field, guarded by synchronized (this), tracks whether a rebind is due.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

public class ActivitySupportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ExpandableListView listFaq;
    @NonNull
    public final Button tvReachUs;
    @NonNull
    public final TextView tvUserName;
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x2 comes from invalidateAll and bit 0x1 from a toolbar change; 0 means nothing of its
     * own is pending.
     */
    private long mDirtyFlags;

    static {
        // Five slots: the root in 0, the toolbar_simple_accent binding in 1 (included under slot
        // 0), and three views in 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_accent"}, new int[]{1}, new int[]{R.layout.toolbar_simple_accent});
        // Maps R.id.tvUserName to 2, R.id.list_faq to 3 and R.id.tvReachUs to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUserName, 2);
        sViewsWithIds.put(R.id.list_faq, 3);
        sViewsWithIds.put(R.id.tvReachUs, 4);
    }

    public ActivitySupportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        // Yields 5 entries, which the casts below read by index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        listFaq = (ExpandableListView)bindings[3];
        mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's marker tag now that mapping is done.
        mboundView0.setTag((Object)null);
        toolbar = (ToolbarSimpleAccentBinding)bindings[1];
        // Registers the toolbar as this binding's child.
        this.setContainedBinding(toolbar);
        tvReachUs = (Button)bindings[4];
        tvUserName = (TextView)bindings[2];
        this.setRootTag(root);
        // Schedules an initial full pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x2, replacing any earlier toolbar bit.
            mDirtyFlags = 2L;
        }
        // Passes the invalidation on so the toolbar rebinds in the same pass.
        toolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // True when only the toolbar has pending work.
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
        // Keeps the toolbar on the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the only one; others return false.
                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {
        // Only fieldId 0 ORs in 0x1 and returns true to request a rebind; for example, flags of 2
        // become 3.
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
            dirtyFlags = mDirtyFlags;
            // Reads and zeroes the flags in one locked step, so later changes are kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        // batch finished
        this.executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_support under root and returns the binding for it.
        return (ActivitySupportBinding)DataBindingUtil.<ActivitySupportBinding>inflate(inflater, torderio.hlstaxi.R.layout.activity_support, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then passed through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_support, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySupportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySupportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker tag; a null tag also fails the
        // check.
        if (!"layout/activity_support_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySupportBinding(bindingComponent, view);
    }
}
