/*
 * Binds the fragment_add_child layout to typed fields for a form made of text inputs, a radio
 * group with two buttons, text labels, an image and a submit button. The constructor maps the view
 * tree once into a 17-slot array and casts each slot to its public field. The layout has no
 * includes and no observed data, so the rebind cycle only sets and clears a single dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. Instances are
 * built by the static inflate and bind factories, and bind accepts only a root view tagged for
 * this layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import torderio.hlstaxi.R;

public class FragmentAddChildBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnSubmit;
    @NonNull
    public final ImageView ivAddChildBck;
    @NonNull
    public final LinearLayout llAddChild;
    @NonNull
    public final LinearLayout llChildDob;
    @NonNull
    public final LinearLayout llChildGender;
    @NonNull
    public final RadioButton rbFemale;
    @NonNull
    public final RadioButton rbMale;
    @NonNull
    public final RadioGroup rgGender;
    @NonNull
    public final TextView tvDob;
    @NonNull
    public final TextView tvSetDob;
    @NonNull
    public final TextInputEditText viewAllergies;
    @NonNull
    public final TextInputEditText viewChildName;
    @NonNull
    public final TextView viewGender;
    @NonNull
    public final TextInputEditText viewSchool;
    @NonNull
    public final TextInputEditText viewTeacher;
    @NonNull
    public final AppCompatTextView viewTitle;
    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot 0 is the root LinearLayout, and views found by id fill slots 1 to 16. The array
        // size passed to mapBindings is therefore 17, one more than the highest slot, and a new id
        // must take slot 17 and raise that count.
        sViewsWithIds.put(R.id.ll_add_child, 1);
        sViewsWithIds.put(R.id.iv_add_child_bck, 2);
        sViewsWithIds.put(R.id.view_title, 3);
        sViewsWithIds.put(R.id.view_child_name, 4);
        sViewsWithIds.put(R.id.ll_child_gender, 5);
        sViewsWithIds.put(R.id.view_gender, 6);
        sViewsWithIds.put(R.id.rg_gender, 7);
        sViewsWithIds.put(R.id.rb_male, 8);
        sViewsWithIds.put(R.id.rb_female, 9);
        sViewsWithIds.put(R.id.ll_child_dob, 10);
        sViewsWithIds.put(R.id.tv_dob, 11);
        sViewsWithIds.put(R.id.tv_set_dob, 12);
        sViewsWithIds.put(R.id.view_school, 13);
        sViewsWithIds.put(R.id.view_teacher, 14);
        sViewsWithIds.put(R.id.view_allergies, 15);
        sViewsWithIds.put(R.id.btn_submit, 16);
    }

    public FragmentAddChildBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 declares no observed local fields, which is why onFieldChange below always returns
        // false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnSubmit = (AppCompatButton) bindings[16];
        this.ivAddChildBck = (ImageView) bindings[2];
        this.llAddChild = (LinearLayout) bindings[1];
        this.llChildDob = (LinearLayout) bindings[10];
        this.llChildGender = (LinearLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is the only view whose tag is reset after mapping; setRootTag then marks it as
        // this binding's root.
        this.mboundView0.setTag(null);
        this.rbFemale = (RadioButton) bindings[9];
        this.rbMale = (RadioButton) bindings[8];
        this.rgGender = (RadioGroup) bindings[7];
        this.tvDob = (TextView) bindings[11];
        this.tvSetDob = (TextView) bindings[12];
        this.viewAllergies = (TextInputEditText) bindings[15];
        this.viewChildName = (TextInputEditText) bindings[4];
        this.viewGender = (TextView) bindings[6];
        this.viewSchool = (TextInputEditText) bindings[13];
        this.viewTeacher = (TextInputEditText) bindings[14];
        this.viewTitle = (AppCompatTextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings has run, and again after each
            // invalidateAll.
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
            // No view here is bound to data, so a pass only resets the flag, after which
            // hasPendingBindings returns false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil, which inflates the layout into the given parent
        // and returns this binding type.
        return (FragmentAddChildBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_add_child, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds through the tag check below.
        return bind(inflater.inflate(R.layout.fragment_add_child, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddChildBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this layout's tag. Any other view throws a RuntimeException
        // that names the tag it found.
        if ("layout/fragment_add_child_0".equals(view.getTag())) {
            return new FragmentAddChildBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
