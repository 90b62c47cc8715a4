/*
 * Binds the activity_add_card layout. The constructor finds every view once and stores it in a
 * final field, and the included black toolbar gets its own nested binding. mDirtyFlags tracks
 * pending work: bit 0x1 means the toolbar changed and bit 0x2 means a full invalidation.
 * invalidateAll and onFieldChange set these bits, hasPendingBindings reads them along with the
 * toolbar's state, and executeBindings clears them and rebinds the toolbar.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.devmarvel.creditcardentry.library.CreditCardForm;

import torderio.hlstaxi.BR;
import torderio.hlstaxi.R;

/**
 * Binds activity_add_card. The layout declares no variables, so binding work is passed on to the included layouts.
 */
public class ActivityAddCardBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Although annotated nullable, it is used without a null check in invalidateAll,
     * hasPendingBindings and setLifecycleOwner, so the layout must contain the include.
     */
    @Nullable
    public final ToolbarSimpleBlackBinding toolbarOthers;
    @NonNull
    public final TextView viewAddCard;
    @NonNull
    public final EditText viewCVV;
    @NonNull
    public final CreditCardForm viewCreditCardForm;
    @NonNull
    public final EditText viewExpiryMonth;
    @NonNull
    public final EditText viewExpiryYear;
    @NonNull
    public final EditText viewNameOnCard;
    @NonNull
    public final ImageView viewScanNumberIV;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddCardBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // The 1 reserves one observed field, the toolbar, which onFieldChange receives as local id
        // 0.
        super(bindings, root, 1);
        // Walks the view tree into a 9-slot array: slot 0 is the root, slot 1 is the toolbar
        // binding named in sIncludes, and slots 2 to 8 are the views listed in sViewsWithIds.
        final Object[] mapBindings = mapBindings(bindings, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.toolbarOthers = (ToolbarSimpleBlackBinding) mapBindings[1];
        setContainedBinding(this.toolbarOthers);
        this.viewCreditCardForm = (CreditCardForm) mapBindings[2];
        this.viewScanNumberIV = (ImageView) mapBindings[3];
        this.viewNameOnCard = (EditText) mapBindings[4];
        this.viewExpiryMonth = (EditText) mapBindings[5];
        this.viewExpiryYear = (EditText) mapBindings[6];
        this.viewCVV = (EditText) mapBindings[7];
        this.viewAddCard = (TextView) mapBindings[8];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending toolbar bit 0x1 is replaced by 0x2,
                // because the full pass covers the toolbar anyway.
                mDirtyFlags = 0x2L;
        }
        toolbarOthers.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the toolbar counts as pending here too.
        if (toolbarOthers.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, and the value is not stored anywhere.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarOthers.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOthers((ToolbarSimpleBlackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarOthers(ToolbarSimpleBlackBinding ToolbarOthers, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; any other field id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the lock, so a change that arrives during this
            // pass sets a new bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarOthers);
    }

    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return DataBindingUtil.<ActivityAddCardBinding>inflate(inflater, R.layout.activity_add_card, root, attachToRoot, bindings);
    }
    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        return bind(inflater.inflate(R.layout.activity_add_card, null, false), bindings);
    }
    @NonNull
    public static ActivityAddCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // The layout root carries the tag layout/activity_add_card_0; any other view throws
        // RuntimeException.
        if (!"layout/activity_add_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddCardBinding(bindings, view);
    }
    static {
        // Nine slots, matching mapBindings; the toolbar_simple_black include sits inside slot 0
        // and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[] { "toolbar_simple_black" },
                new int[] { 1 },
                new int[] { R.layout.toolbar_simple_black });
        sViewsWithIds = new SparseIntArray();
        // Each id is mapped to its slot, for example view_credit_card_form to 2 and view_add_card
        // to 8, matching the casts in the constructor.
        sViewsWithIds.put(R.id.view_credit_card_form, 2);
        sViewsWithIds.put(R.id.viewScanNumberIV, 3);
        sViewsWithIds.put(R.id.view_name_on_card, 4);
        sViewsWithIds.put(R.id.view_expiry_month, 5);
        sViewsWithIds.put(R.id.view_expiry_year, 6);
        sViewsWithIds.put(R.id.viewCVV, 7);
        sViewsWithIds.put(R.id.view_add_card, 8);
    }
}
