/*
 * Binds the location screen: a root frame with a content layout holding the included accent
 * toolbar and a coordinator layout holding the included recent-list bottom sheet, plus pick-up and
 * drop-off text views, a divider, a map view, a center marker and a submit button. Unlike the
 * other screens, it observes two included bindings, so the dirty mask has three bits and every
 * rebind method forwards to both. Construction maps twelve slots, links both includes, stores the
 * root tag and invalidates. executeBindings clears the mask and runs the toolbar pass before the
 * bottom sheet's.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import torderio.hlstaxi.R;

public class ActivityLocationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twelve slots: frame 0, content layout 1, coordinator 2, toolbar binding 3, bottom sheet
        // binding 4, and the named views 5 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Each include is declared on the slot of its parent: the toolbar under slot 1 and the
        // bottom sheet under slot 2.
        sIncludes.setIncludes(1, new String[]{"toolbar_simple_accent"}, new int[]{3},
                new int[]{R.layout.toolbar_simple_accent});
        sIncludes.setIncludes(2, new String[]{"bottom_sheet_list_recent"}, new int[]{4},
                new int[]{R.layout.bottom_sheet_list_recent});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pick_up_location, 5);
        sViewsWithIds.put(R.id.view_drop_location, 6);
        sViewsWithIds.put(R.id.view_divider, 7);
        sViewsWithIds.put(R.id.map, 8);
        sViewsWithIds.put(R.id.view_marker_center, 9);
        sViewsWithIds.put(R.id.btn_submit, 10);
        sViewsWithIds.put(R.id.root, 11);
    }

    // views

    @Nullable

    public final BottomSheetListRecentBinding bottomSheetRecent;

    @NonNull

    public final android.support.v7.widget.AppCompatButton btnSubmit;

    @NonNull

    public final com.google.android.gms.maps.MapView map;

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    @NonNull
    private final android.widget.LinearLayout contentLayout;

    @NonNull
    private final android.support.design.widget.CoordinatorLayout coordinatorLayout;

    /**
     * Slot 11, the view with id root; in the constructor, a parameter of the same name shadows it.
     */
    @NonNull

    public final android.widget.LinearLayout root;

    @Nullable

    public final ToolbarSimpleAccentBinding toolbar;

    @NonNull

    public final android.view.View viewDivider;

    @NonNull

    public final android.support.v7.widget.AppCompatTextView viewDropLocation;

    @NonNull

    public final android.widget.ImageView viewMarkerCenter;

    @NonNull

    public final android.support.v7.widget.AppCompatTextView viewPickUpLocation;


    /**
     * Bits: 0x1 when the bottom sheet changed, 0x2 when the toolbar changed, 0x4 for a full
     * invalidation; -1 sets all of them.
     */
    private long mDirtyFlags = -1L;

    @Override

    public void invalidateAll() {
        synchronized (this) {

            // Full invalidation is bit 0x4 here because bits 0 and 1 belong to the two included
            // bindings.
            this.mDirtyFlags = 0x4L;

        }

        // Both includes are invalidated, the toolbar first, before the rebind is requested.
        toolbar.invalidateAll();
        bottomSheetRecent.invalidateAll();

        requestRebind();
    }

    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.mDirtyFlags != 0) {

                return true;

            }

        }

        if (toolbar.hasPendingBindings()) {

            return true;

        }

        // Reached only when this mask is zero and the toolbar has no pending work.
        if (bottomSheetRecent.hasPendingBindings()) {

            return true;

        }

        return false;

    }

    @Override

    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);


        toolbar.setLifecycleOwner(lifecycleOwner);


        bottomSheetRecent.setLifecycleOwner(lifecycleOwner);

    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Local field ids follow the flag bits: 0 is the bottom sheet and 1 is the toolbar, two
        // fields in all, matching the count of 2 given to super.
        switch (localFieldId) {

            case 0 :

                return onChangeBottomSheetRecent((BottomSheetListRecentBinding) object, fieldId);

            case 1 :

                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);

        }

        return false;

    }

    private boolean onChangeBottomSheetRecent(BottomSheetListRecentBinding BottomSheetRecent, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // Bit 0x1 belongs to the bottom sheet; field id 0 on it is the only change
                    // that sets it.
                    mDirtyFlags |= 0x1L;

                }

                return true;

            }

        }

        return false;

    }


    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // The toolbar's bit is 0x2 here, where the other screens use 0x1.
                    mDirtyFlags |= 0x2L;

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

            // Example: a toolbar change followed by a bottom-sheet change leaves 0x3; this block
            // takes 0x3 and leaves 0.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // The toolbar's pass runs before the bottom sheet's, in the same order as invalidateAll.
        executeBindingsOn(toolbar);

        executeBindingsOn(bottomSheetRecent);

    }

    /* flag mapping

        flag 0 (0x1L): bottomSheetRecent

        flag 1 (0x2L): toolbar

        flag 2 (0x4L): null

    flag mapping end*/

    public ActivityLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // 2 is the count of observed local fields, one for each include.
        super(bindingComponent, root, 2);

        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);

        this.bottomSheetRecent = (BottomSheetListRecentBinding) bindings[4];

        setContainedBinding(this.bottomSheetRecent);

        this.btnSubmit = (android.support.v7.widget.AppCompatButton) bindings[10];

        this.map = (com.google.android.gms.maps.MapView) bindings[8];

        this.rootFrame = (android.widget.FrameLayout) bindings[0];

        // The three container slots 0, 1 and 2 each get their layout tags cleared once mapping is
        // done.
        this.rootFrame.setTag(null);

        this.contentLayout = (android.widget.LinearLayout) bindings[1];

        this.contentLayout.setTag(null);

        this.coordinatorLayout = (android.support.design.widget.CoordinatorLayout) bindings[2];

        this.coordinatorLayout.setTag(null);

        // this.root is the field; the bare root used in setRootTag below is the constructor's View
        // parameter.
        this.root = (android.widget.LinearLayout) bindings[11];

        this.toolbar = (ToolbarSimpleAccentBinding) bindings[3];

        setContainedBinding(this.toolbar);

        this.viewDivider = (android.view.View) bindings[7];

        this.viewDropLocation = (android.support.v7.widget.AppCompatTextView) bindings[6];

        this.viewMarkerCenter = (android.widget.ImageView) bindings[9];

        this.viewPickUpLocation = (android.support.v7.widget.AppCompatTextView) bindings[5];

        setRootTag(root);

        // Runs after both includes are assigned, since invalidateAll invalidates them.
        invalidateAll();

    }



    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        return variableSet;

    }




    @NonNull

    public static ActivityLocationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityLocationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {

        return (ActivityLocationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_location, root, attachToRoot, component);

    }

    @NonNull

    public static ActivityLocationBinding inflate(@NonNull android.view.LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityLocationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Inflates detached and then binds, which checks the layout tag.
        return bind(inflater.inflate(R.layout.activity_location, null, false), component);

    }

    @NonNull

    public static ActivityLocationBinding bind(@NonNull android.view.View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityLocationBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent component) {

        // Any view without this layout's tag throws here, before construction.
        if (!"layout/activity_location_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ActivityLocationBinding(component, view);

    }

}
