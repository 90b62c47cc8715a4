/*
 * Wraps a saved-card row and exposes its selection checkbox, card-type image, number and expiry
 * texts and delete image as public fields, which callers set and listen to directly. The static
 * table assigns slots 1 to 5 to those views, and the constructor reads the slots, with the root
 * layout in slot 0, then clears the root's tag and schedules a rebind. A single dirty flag under
 * the instance lock records whether that rebind has run. The inflate and bind factories produce
 * instances, and bind accepts only views tagged with this layout's name.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

/**
 * Binds item_view_user_card. The layout declares no variables.
 */
public class ItemViewUserCardBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView viewCardExpiry;
    @NonNull
    public final TextView viewCardNumber;
    @NonNull
    public final CheckBox viewCardSelectCB;
    @NonNull
    public final ImageView viewCardTypeImage;
    @NonNull
    public final ImageView viewDeleteCard;
    /**
     * Holds 1 after construction and 0 after executeBindings. Any nonzero value is reported as
     * pending.
     */
    private long mDirtyFlags = -1L;

    public ItemViewUserCardBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // The count of 6 is the root slot plus the five entries in sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // Once cleared, the root no longer passes bind's tag test, so one view cannot be bound
        // twice through bind.
        this.mboundView0.setTag(null);
        // Slot 1 is viewCardSelectCB in the static table. The cast to CheckBox relies on that
        // pairing.
        this.viewCardSelectCB = (CheckBox) mapBindings[1];
        this.viewCardTypeImage = (ImageView) mapBindings[2];
        this.viewCardNumber = (TextView) mapBindings[3];
        this.viewCardExpiry = (TextView) mapBindings[4];
        this.viewDeleteCard = (ImageView) mapBindings[5];
        // Stores this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the instance lock with hasPendingBindings and executeBindings, which keeps reads
        // and writes of the long flag consistent.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class, which will clear the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored for any id, and the call reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the constructor, so this never matches and
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Resets the flag inside the lock. The checkbox state and the texts are not touched here,
        // so callers own them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemViewUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // DataBindingUtil inflates under root, attaching only when attachToRoot is true.
        return DataBindingUtil.<ItemViewUserCardBinding>inflate(inflater, R.layout.item_view_user_card, root, attachToRoot, bindings);
    }
    @NonNull
    public static ItemViewUserCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewUserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates without a parent or attachment, then validates the view through bind.
        return bind(inflater.inflate(R.layout.item_view_user_card, null, false), bindings);
    }
    @NonNull
    public static ItemViewUserCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemViewUserCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // Example: a fresh view from item_view_user_card is tagged layout/item_view_user_card_0
        // and is wrapped. A view already bound has a null tag and causes a RuntimeException.
        if (!"layout/item_view_user_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemViewUserCardBinding(bindings, view);
    }
    static {
        // There are no includes. Each id here must match the slot number its field is read from in
        // the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewCardSelectCB, 1);
        sViewsWithIds.put(R.id.view_card_type_image, 2);
        sViewsWithIds.put(R.id.view_card_number, 3);
        sViewsWithIds.put(R.id.view_card_expiry, 4);
        sViewsWithIds.put(R.id.view_delete_card, 5);
    }
}
