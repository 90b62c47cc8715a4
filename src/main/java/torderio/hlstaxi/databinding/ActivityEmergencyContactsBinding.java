/*
 * Binds the emergency-contacts screen: a root linear layout holding an included black toolbar, a
 * view switcher, a contacts list and an add button. Construction maps the tree into five slots,
 * assigns the fields, links the toolbar and invalidates. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each handle this binding's own dirty mask first and then
 * the toolbar's. The only tracked change is to the toolbar itself, recorded as bit 0x1, while 0x2
 * marks a full invalidation.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import torderio.hlstaxi.R;

public class ActivityEmergencyContactsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five slots: the root at 0, the toolbar include at 1, then the switcher, the list and the
        // add button at 2, 3 and 4, as mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"toolbar_simple_black"}, new int[]{1},
                new int[]{R.layout.toolbar_simple_black});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vs_emergency_contacts, 2);
        sViewsWithIds.put(R.id.lv_emergency_contacts, 3);
        sViewsWithIds.put(R.id.btn_add_contacts, 4);
    }

    // views

    @NonNull

    public final Button btnAddContacts;

    @NonNull

    public final LinearLayout llEmergencyContact;

    @NonNull

    public final ListView lvEmergencyContacts;

    /**
     * Included toolbar binding from slot 1, and the target of every forwarded call below.
     */
    @Nullable

    public final ToolbarSimpleBlackBinding toolbar;

    @NonNull

    public final ViewSwitcher vsEmergencyContacts;


    /**
     * All bits are set at first; the constructor's invalidateAll narrows the mask to 0x2 until the
     * first pass clears it.
     */
    private long mDirtyFlags = -1L;

    @Override

    public void invalidateAll() {
        synchronized (this) {

            // Example: a toolbar change sets 0x1; a later invalidateAll leaves exactly 0x2,
            // dropping that bit, because the toolbar is rebound anyway through its own
            // invalidateAll.
            this.mDirtyFlags = 0x2L;

        }

        toolbar.invalidateAll();

        requestRebind();
    }

    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            if (this.mDirtyFlags != 0) {

                return true;

            }

        }

        // Reached only when this binding's own mask is zero.
        if (toolbar.hasPendingBindings()) {

            return true;

        }

        return false;

    }

    @Override

    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);


        // Forwarded after the superclass call so the toolbar uses the same owner.
        toolbar.setLifecycleOwner(lifecycleOwner);

    }

    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // Index 0 matches the single field declared by the super call with count 1.
        switch (localFieldId) {

            case 0 :

                return onChangeToolbar((ToolbarSimpleBlackBinding) object, fieldId);

        }

        return false;

    }

    private boolean onChangeToolbar(ToolbarSimpleBlackBinding Toolbar, int fieldId) {

        switch (fieldId) {

            case 0: {

                synchronized (this) {

                    // OR keeps any bit already set, such as 0x2 from a pending invalidation.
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

        synchronized (this) {

            // Clearing under the lock lets hasPendingBindings report no pending work for this
            // binding once the pass begins.
            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        // Runs the toolbar's own pending bindings inside this pass.
        executeBindingsOn(toolbar);

    }



    /* flag mapping

        flag 0 (0x1L): toolbar

        flag 1 (0x2L): null

    flag mapping end*/

    public ActivityEmergencyContactsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.btnAddContacts = (Button) bindings[4];

        // Slot 0, the layout root, exposed as llEmergencyContact; its tag is cleared after
        // mapping.
        this.llEmergencyContact = (LinearLayout) bindings[0];

        this.llEmergencyContact.setTag(null);

        this.lvEmergencyContacts = (ListView) bindings[3];

        this.toolbar = (ToolbarSimpleBlackBinding) bindings[1];

        setContainedBinding(this.toolbar);

        this.vsEmergencyContacts = (ViewSwitcher) bindings[2];

        // Attaches this binding to the root view passed in.
        setRootTag(root);

        // Needs toolbar assigned first, since invalidateAll invalidates it.
        invalidateAll();

    }



    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        return variableSet;

    }



    @NonNull

    public static ActivityEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {

        return (ActivityEmergencyContactsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_emergency_contacts, root, attachToRoot, component);

    }

    @NonNull

    public static ActivityEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater) {

        return inflate(inflater, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityEmergencyContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {

        // Without a parent, the inflated view is passed to bind, which checks the layout tag.
        return bind(inflater.inflate(R.layout.activity_emergency_contacts, null, false), component);

    }

    @NonNull

    public static ActivityEmergencyContactsBinding bind(@NonNull android.view.View view) {

        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @NonNull

    public static ActivityEmergencyContactsBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent component) {

        // Throws unless the view's tag equals this layout's tag string exactly; the message shows
        // the tag that was found.
        if (!"layout/activity_emergency_contacts_0".equals(view.getTag())) {

            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());

        }

        return new ActivityEmergencyContactsBinding(component, view);

    }

}
