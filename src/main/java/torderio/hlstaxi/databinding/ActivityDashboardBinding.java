/*
 * Binds the activity_dashboard layout: a drawer holding a map, a center marker, a ripple, a
 * location button, a switcher for the toolbar and addresses, a booked-ride card and the drawer
 * list. Three included layouts each have a nested binding, and each is watched through its own bit
 * in mDirtyFlags: 0x1 toolbar, 0x2 addresses, 0x4 booked ride, with 0x8 for a full invalidation.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all act on the three
 * nested bindings in the same order.
 */
package torderio.hlstaxi.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;
import com.google.android.gms.maps.MapView;
import com.rodolfonavalon.shaperipplelibrary.ShapeRipple;

import torderio.hlstaxi.BR;
import torderio.hlstaxi.R;

/**
 * Binds activity_dashboard. The layout declares no variables, so binding work is passed on to the included layouts.
 */
public class ActivityDashboardBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnCurrentLocation;
    @NonNull
    public final DrawerLayout drawerDashboard;
    @NonNull
    public final FrameLayout frameDashboard;
    @NonNull
    public final ListView lvDrawer;
    @NonNull
    public final MapView map;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    public final ShapeRipple rippleDashboard;
    /**
     * Like the other two included bindings, it is used without null checks, so all three includes
     * must exist in the layout.
     */
    @Nullable
    public final ToolbarDashboardBinding toolbar;
    @Nullable
    public final ViewAddressesBinding viewAddresses;
    @Nullable
    public final ItemViewRideHistoryBinding viewBookedRide;
    @NonNull
    public final ImageView viewMarkerCenter;
    @NonNull
    public final ViewSwitcher viewSwitcherDashTool;
    @NonNull
    public final LinearLayout viewToolAndAddress;
    /**
     * Starts at -1 with every bit set, so the binding is pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityDashboardBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Three observed fields, one per include; onFieldChange receives them as local ids 0, 1
        // and 2.
        super(bindings, root, 3);
        // A 13-slot array: 0 is the drawer root, 1 the inner frame, and 7 the switcher that holds
        // the toolbar (slot 8) and addresses (slot 9). Slot 11 is the booked-ride card inside slot
        // 1, and the remaining slots come from sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 13, sIncludes, sViewsWithIds);
        this.drawerDashboard = (DrawerLayout) mapBindings[0];
        // The layout tag is cleared on slots 0, 1 and 7, the views found by tag rather than by id.
        this.drawerDashboard.setTag(null);
        this.mboundView1 = (FrameLayout) mapBindings[1];
        this.mboundView1.setTag(null);
        this.map = (MapView) mapBindings[2];
        this.rippleDashboard = (ShapeRipple) mapBindings[3];
        this.viewMarkerCenter = (ImageView) mapBindings[4];
        this.btnCurrentLocation = (ImageView) mapBindings[5];
        this.viewToolAndAddress = (LinearLayout) mapBindings[6];
        this.viewSwitcherDashTool = (ViewSwitcher) mapBindings[7];
        this.viewSwitcherDashTool.setTag(null);
        this.toolbar = (ToolbarDashboardBinding) mapBindings[8];
        setContainedBinding(this.toolbar);
        this.viewAddresses = (ViewAddressesBinding) mapBindings[9];
        setContainedBinding(this.viewAddresses);
        this.frameDashboard = (FrameLayout) mapBindings[10];
        this.viewBookedRide = (ItemViewRideHistoryBinding) mapBindings[11];
        setContainedBinding(this.viewBookedRide);
        this.lvDrawer = (ListView) mapBindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment leaves only 0x8, which stands for a full pass and replaces any
                // per-include bits.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        viewAddresses.invalidateAll();
        viewBookedRide.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in the order toolbar, addresses, booked ride; the first with pending work
        // returns true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (viewAddresses.hasPendingBindings()) {
            return true;
        }
        if (viewBookedRide.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True for every id; the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        viewAddresses.setLifecycleOwner(lifecycleOwner);
        viewBookedRide.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id picks one include and its bit; for example, id 1 with BR._all ORs in 0x2,
        // so right after invalidateAll the flags are 0x8 | 0x2 = 0xA.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarDashboardBinding) object, fieldId);
            case 1 :
                return onChangeViewAddresses((ViewAddressesBinding) object, fieldId);
            case 2 :
                return onChangeViewBookedRide((ItemViewRideHistoryBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarDashboardBinding Toolbar, int fieldId) {
        // Non-_all field ids return false and leave the flags untouched; the same holds for the
        // other two includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewAddresses(ViewAddressesBinding ViewAddresses, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewBookedRide(ItemViewRideHistoryBinding ViewBookedRide, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and zeroed under the lock, so a change reported during the rebind sets a new
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three includes rebind in declaration order; this layout has no bindings of its own.
        executeBindingsOn(toolbar);
        executeBindingsOn(viewAddresses);
        executeBindingsOn(viewBookedRide);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<ActivityDashboardBinding>inflate(inflater, R.layout.activity_dashboard, root, attachToRoot, bindings);
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        return bind(inflater.inflate(R.layout.activity_dashboard, null, false), bindings);
    }
    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Throws RuntimeException unless the view is tagged layout/activity_dashboard_0.
        if (!"layout/activity_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDashboardBinding(bindings, view);
    }
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Under slot 7, the switcher, toolbar_dashboard fills slot 8 and view_addresses fills slot
        // 9.
        sIncludes.setIncludes(7,
                new String[] { "toolbar_dashboard", "view_addresses" },
                new int[] { 8, 9 },
                new int[] { R.layout.toolbar_dashboard, R.layout.view_addresses });
        // Under slot 1, the inner frame, item_view_ride_history fills slot 11.
        sIncludes.setIncludes(1,
                new String[] { "item_view_ride_history" },
                new int[] { 11 },
                new int[] { R.layout.item_view_ride_history });
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 2 to 6, 10 and 12, the indexes left free between the root,
        // the hosts and the includes.
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.ripple_dashboard, 3);
        sViewsWithIds.put(R.id.view_marker_center, 4);
        sViewsWithIds.put(R.id.btn_current_location, 5);
        sViewsWithIds.put(R.id.view_tool_and_address, 6);
        sViewsWithIds.put(R.id.frame_dashboard, 10);
        sViewsWithIds.put(R.id.lv_drawer, 12);
    }
}
