/*
 * Connects the activity_track_ride view tree to typed fields: a map, three image buttons and three
 * included bindings (toolbar, addresses and driver). The constructor maps the tree into ten slots
 * through the static tables and links each included binding to this one. mDirtyFlags gives each
 * include its own bit plus a full-invalidation bit. Invalidation, pending checks, the lifecycle
 * owner and every pass are forwarded to all three includes in the same fixed order. Instances come
 * from inflate or bind, which rejects a view not tagged for this layout.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.android.gms.maps.MapView;

import torderio.hlstaxi.BR;
import torderio.hlstaxi.R;

/**
 * Binds activity_track_ride. The layout declares no variables, so binding work is passed on to the included layouts.
 */
public class ActivityTrackRideBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView btnCallDriver;
    @NonNull
    public final ImageView btnCancelRide;
    @NonNull
    public final ImageView btnCurrentLocation;
    @NonNull
    public final MapView map;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView5;
    @Nullable
    public final ToolbarSimpleAccentBinding toolbar;
    @Nullable
    public final ViewAddressesBinding viewAddresses;
    @Nullable
    public final ViewDriverBinding viewDriver;
    /**
     * Bits 0x1, 0x2 and 0x4 mark whole-object changes from the toolbar, addresses and driver
     * includes; 0x8 marks a full invalidation. The -1 start becomes 0x8 during construction.
     */
    private long mDirtyFlags = -1L;

    public ActivityTrackRideBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Three observed local fields, one per include, numbered 0 to 2 in onFieldChange.
        super(bindings, root, 3);
        // Ten slots: the FrameLayout root at 0, the map at 1, and LinearLayout containers at 2 and
        // 5. Slot 2's includes sit at 3 and 4, slot 5's include at 9, and the id-listed buttons at
        // 6 to 8.
        final Object[] mapBindings = mapBindings(bindings, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.map = (MapView) mapBindings[1];
        this.mboundView2 = (LinearLayout) mapBindings[2];
        // The two containers are reached by layout tags and not ids, so those tags are cleared
        // once mapped, as the root's is.
        this.mboundView2.setTag(null);
        this.toolbar = (ToolbarSimpleAccentBinding) mapBindings[3];
        setContainedBinding(this.toolbar);
        this.viewAddresses = (ViewAddressesBinding) mapBindings[4];
        setContainedBinding(this.viewAddresses);
        this.mboundView5 = (LinearLayout) mapBindings[5];
        this.mboundView5.setTag(null);
        this.btnCurrentLocation = (ImageView) mapBindings[6];
        this.btnCallDriver = (ImageView) mapBindings[7];
        this.btnCancelRide = (ImageView) mapBindings[8];
        this.viewDriver = (ViewDriverBinding) mapBindings[9];
        // Each include gets this binding as its container, so their binding work runs through this
        // parent.
        setContainedBinding(this.viewDriver);
        setRootTag(root);
        // Records this binding on the root view for later lookup from that view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 clears any per-include bits; those includes are invalidated
                // individually just below.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        viewAddresses.invalidateAll();
        viewDriver.invalidateAll();
        // Queues executeBindings for a coming frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns at the first pending source found: own flags, then toolbar, then addresses,
            // then driver.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (viewAddresses.hasPendingBindings()) {
            return true;
        }
        if (viewDriver.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables; nothing is stored and true comes back for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        viewAddresses.setLifecycleOwner(lifecycleOwner);
        viewDriver.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to a different include type, so the ids must stay in step with the bit
        // assignments below; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarSimpleAccentBinding) object, fieldId);
            case 1 :
                return onChangeViewAddresses((ViewAddressesBinding) object, fieldId);
            case 2 :
                return onChangeViewDriver((ViewDriverBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarSimpleAccentBinding Toolbar, int fieldId) {
        // Only BR._all sets this include's bit; other field ids return false. The two handlers
        // after this one follow the same rule with bits 0x2 and 0x4.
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
    private boolean onChangeViewDriver(ViewDriverBinding ViewDriver, int fieldId) {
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
            // The read and the clear share one lock, so a bit set afterwards waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each include's pending bindings run in turn, toolbar first and driver last.
        executeBindingsOn(toolbar);
        executeBindingsOn(viewAddresses);
        executeBindingsOn(viewDriver);
    }

    @NonNull
    public static ActivityTrackRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<ActivityTrackRideBinding>inflate(inflater, R.layout.activity_track_ride, root, attachToRoot, bindings);
    }
    @NonNull
    public static ActivityTrackRideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackRideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent, so the root's layout parameters are not resolved against one,
        // then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_track_ride, null, false), bindings);
    }
    @NonNull
    public static ActivityTrackRideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTrackRideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A root from another layout, or with a null tag, makes this throw a RuntimeException that
        // quotes the tag.
        if (!"layout/activity_track_ride_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTrackRideBinding(bindings, view);
    }
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Container slot 2 holds the toolbar and addresses includes at slots 3 and 4, in the same
        // order as their names and layout ids.
        sIncludes.setIncludes(2,
                new String[] { "toolbar_simple_accent", "view_addresses" },
                new int[] { 3, 4 },
                new int[] { R.layout.toolbar_simple_accent, R.layout.view_addresses });
        // Container slot 5 holds the view_driver include, placed at slot 9.
        sIncludes.setIncludes(5,
                new String[] { "view_driver" },
                new int[] { 9 },
                new int[] { R.layout.view_driver });
        // Only the map and the three buttons are found by id; the containers and root are found by
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.btn_current_location, 6);
        sViewsWithIds.put(R.id.btn_call_driver, 7);
        sViewsWithIds.put(R.id.btn_cancel_ride, 8);
    }
}
