/*
 * Binds the fragment_add_parent layout to typed fields: text inputs, a CountryCodePicker from the
 * com.rilixtech library, two text views and a submit button under a LinearLayout root. The
 * constructor maps the view tree once into an eight-slot array and casts each slot to its field.
 * No data is observed or bound, so mDirtyFlags only records whether a pass is pending. The static
 * inflate and bind factories create instances, and bind rejects any root not tagged for this
 * layout.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rilixtech.CountryCodePicker;

import torderio.hlstaxi.R;

public class FragmentAddParentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnSubmit;
    @NonNull
    public final TextInputEditText viewAddress;
    @NonNull
    public final CountryCodePicker viewCcp;
    @NonNull
    public final AppCompatTextView viewDescription;
    @NonNull
    public final TextInputEditText viewPhoneNumber;
    @NonNull
    public final AppCompatTextView viewTitle;
    @NonNull
    public final TextInputEditText viewUserName;
    /**
     * No included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit is set until invalidateAll in the constructor sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root LinearLayout and slots 1 to 7 are the id-mapped views, giving the
        // eight slots passed to mapBindings. The picker in slot 3 is cast just like the platform
        // views.
        sViewsWithIds.put(R.id.view_title, 1);
        sViewsWithIds.put(R.id.view_user_name, 2);
        sViewsWithIds.put(R.id.view_ccp, 3);
        sViewsWithIds.put(R.id.view_phone_number, 4);
        sViewsWithIds.put(R.id.view_address, 5);
        sViewsWithIds.put(R.id.view_description, 6);
        sViewsWithIds.put(R.id.btn_submit, 7);
    }

    public FragmentAddParentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnSubmit = (AppCompatButton) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is reset after mapping, and setRootTag then links it to this binding.
        this.mboundView0.setTag(null);
        this.viewAddress = (TextInputEditText) bindings[5];
        this.viewCcp = (CountryCodePicker) bindings[3];
        this.viewDescription = (AppCompatTextView) bindings[6];
        this.viewPhoneNumber = (TextInputEditText) bindings[4];
        this.viewTitle = (AppCompatTextView) bindings[1];
        this.viewUserName = (TextInputEditText) bindings[2];
        setRootTag(root);
        // Leaves a pending pass right after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings runs, and again after each invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Nothing is bound from data, so a pass only resets the flag under the lock.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAddParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout id, attaching to root only when
        // attachToRoot is true.
        return (FragmentAddParentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_add_parent, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through the tag check below.
        return bind(inflater.inflate(R.layout.fragment_add_parent, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddParentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddParentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; otherwise a RuntimeException reports the
        // tag that was found.
        if ("layout/fragment_add_parent_0".equals(view.getTag())) {
            return new FragmentAddParentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
