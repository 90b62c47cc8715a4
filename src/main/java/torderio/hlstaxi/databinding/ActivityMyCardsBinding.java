/*
 * Wraps the inflated card list screen and exposes its card list view, its add-card row and its
 * included black toolbar. The constructor maps the view tree once, using the static include and id
 * tables, and calls invalidateAll, which marks the binding dirty and schedules a rebind. Every
 * rebind only runs the toolbar binding's pending work, and the lifecycle, invalidation and pending
 * checks are all forwarded to that child, so the two stay in step.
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

import com.quentindommerc.superlistview.SuperListView;

import torderio.hlstaxi.R;

public class ActivityMyCardsBinding extends ViewDataBinding {

    /**
     * The mapped binding array has four slots: 0 is the root linear layout, 1 is the toolbar
     * include, and 2 and 3 are the views with ids.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include named toolbar_simple_black sits directly inside the root at slot 0; its
        // binding fills slot 1 and is inflated from R.layout.toolbar_simple_black.
        sIncludes.setIncludes(0,
                new String[] { "toolbar_simple_black" },
                new int[] { 1 },
                new int[] { R.layout.toolbar_simple_black });
        // viewCardsLV lands at bindings[2] and view_add_card at bindings[3].
        sViewsWithIds.put(R.id.viewCardsLV, 2);
        sViewsWithIds.put(R.id.view_add_card, 3);
    }

    @NonNull
    public final LinearLayout viewAddCard;
    @NonNull
    public final SuperListView viewCardsLV;
    @NonNull
    private final LinearLayout mboundView0;
    // runtime variables
    private long mDirtyFlags = -1;
    /**
     * Binding for the included toolbar; it is registered as contained, so executeBindings can run
     * its pending bindings.
     */
    @Nullable
    public final ToolbarSimpleBlackBinding toolbar;
    /**
     * One observed local field, id 0 in onFieldChange, is the toolbar. The dirty flags start at -1
     * with every bit set, so work counts as pending before the first invalidateAll.
     */
    public ActivityMyCardsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind() on the same view fails its tag check
        // instead of binding twice.
        this.mboundView0.setTag(null);
        this.toolbar = (ToolbarSimpleBlackBinding) bindings[1];
        this.setContainedBinding(this.toolbar);
        this.viewAddCard = (LinearLayout) bindings[3];
        this.viewCardsLV = (SuperListView) bindings[2];
        this.setRootTag(root);
        // Comes after all assignments because invalidateAll uses toolbar.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x2, replacing any pending 0x1 toolbar-change bit,
                // because a full rebind covers it.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true when either this binding's flags are non-zero or the toolbar still has
            // work to do.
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
        // The toolbar gets the same lifecycle owner, so its observers start and stop together with
        // this binding's.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Any local field other than 0 returns false, so no rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(final ToolbarSimpleBlackBinding Toolbar, final int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 and returns true, which leads the base class to
            // schedule a rebind.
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
        // Takes and clears the flags atomically, so a change that arrives during the pass sets
        // fresh bits and triggers another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Updates no views here; the only work is the toolbar's pending bindings.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static ActivityMyCardsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyCardsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates R.layout.activity_my_cards through DataBindingUtil, attaching to root only if
        // attachToRoot is true.
        return DataBindingUtil.<ActivityMyCardsBinding>inflate(inflater, R.layout.activity_my_cards, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyCardsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyCardsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // No parent is given, so the view stays detached and bind checks its tag before wrapping
        // it.
        return bind(inflater.inflate(R.layout.activity_my_cards, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyCardsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyCardsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_my_cards_0 passes; any other tag, including null
        // after an earlier bind, throws with that tag in the message.
        if (!"layout/activity_my_cards_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyCardsBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Ignores both arguments and returns true for every id.
        boolean variableSet = true;
        return variableSet;
    }
}
