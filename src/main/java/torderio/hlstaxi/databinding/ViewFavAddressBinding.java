/*
 * Binds the view_fav_address layout to public fields. The layout holds a radio group with home,
 * work and other buttons, an icon for the address type, a text input, an address label, and cancel
 * and submit buttons. Every inflate and bind path ends in the constructor. There, mapBindings
 * fills an array from the sViewsWithIds slot table and each slot is cast to its field.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags, always under the
 * instance lock.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import torderio.hlstaxi.R;

public class ViewFavAddressBinding extends ViewDataBinding {
    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 1 through 9. Slot 0 is the root LinearLayout, which has no id
     * entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatTextView btnCancel;
    @NonNull
    public final AppCompatTextView btnSubmit;
    /**
     * Root view taken from slot 0. Its tag is cleared after mapping.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RadioGroup radioGroupFavAddress;
    @NonNull
    public final AppCompatRadioButton radioHome;
    @NonNull
    public final AppCompatRadioButton radioOther;
    @NonNull
    public final AppCompatRadioButton radioWork;
    @NonNull
    public final AppCompatTextView viewAddress;
    @NonNull
    public final ImageView viewAddressType;
    @NonNull
    public final AppCompatEditText viewInputAddress;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_group_fav_address, 1);
        sViewsWithIds.put(R.id.radio_home, 2);
        sViewsWithIds.put(R.id.radio_work, 3);
        sViewsWithIds.put(R.id.radio_other, 4);
        sViewsWithIds.put(R.id.view_address_type, 5);
        sViewsWithIds.put(R.id.view_input_address, 6);
        sViewsWithIds.put(R.id.view_address, 7);
        // The slot order differs from the field order below. For example, btn_submit is 9 and
        // btn_cancel is 8, while radio_work takes 3 and radio_other takes 4.
        sViewsWithIds.put(R.id.btn_cancel, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }

    /**
     * All bits set at first, so the binding reports pending work before any pass. invalidateAll
     * later replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    public ViewFavAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length is 10: the root plus nine mapped ids. It must grow with the table, or
        // an index such as 9 falls outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnCancel = (AppCompatTextView) bindings[8];
        this.btnSubmit = (AppCompatTextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the tag gone, binding this view a second time fails the check in bind.
        this.mboundView0.setTag(null);
        this.radioGroupFavAddress = (RadioGroup) bindings[1];
        this.radioHome = (AppCompatRadioButton) bindings[2];
        // Read from slot 4, not slot 3. Swapping these casts would give the other button's view to
        // each field.
        this.radioOther = (AppCompatRadioButton) bindings[4];
        this.radioWork = (AppCompatRadioButton) bindings[3];
        this.viewAddress = (AppCompatTextView) bindings[7];
        this.viewAddressType = (ImageView) bindings[5];
        this.viewInputAddress = (AppCompatEditText) bindings[6];
        // Stores this binding against the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind after the flag is set, outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means pending work, because there are no nested bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewFavAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewFavAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the view is not
        // added to it.
        return (ViewFavAddressBinding)DataBindingUtil.<ViewFavAddressBinding>inflate(inflater, torderio.hlstaxi.R.layout.view_fav_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewFavAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewFavAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and detached, then passed through bind so the layout tag is
        // still checked.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.view_fav_address, null, false), bindingComponent);
    }
    @NonNull
    public static ViewFavAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewFavAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from view_fav_address, or one already bound and so missing its tag,
        // makes this throw a RuntimeException.
        if (!"layout/view_fav_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewFavAddressBinding(bindingComponent, view);
    }
}
