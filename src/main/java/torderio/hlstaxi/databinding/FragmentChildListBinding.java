/*
 * Holds typed references to the six views of the fragment_child_list layout, which a view-id table
 * maps into a six-slot array. It observes no fields and binds no expressions. The single dirty bit
 * 0x1 only records that a pass is due, and executeBindings just clears it. Instances come from the
 * static inflate and bind methods, which check the layout tag before construction.
 */
package torderio.hlstaxi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import torderio.hlstaxi.R;

public class FragmentChildListBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout contributes no included bindings to the slot array.
        sIncludes = null;
        // Slot 0 has no id entry here; mapBindings fills it from the binding tag, which the
        // constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_add_child, 1);
        sViewsWithIds.put(R.id.root_add_child, 2);
        sViewsWithIds.put(R.id.tv_added_child, 3);
        sViewsWithIds.put(R.id.lv_child, 4);
        sViewsWithIds.put(R.id.btn_pick_child_sbmt, 5);
    }
    @NonNull
    public final AppCompatButton btnPickChildSbmt;
    @NonNull
    public final CardView cvAddChild;
    @NonNull
    public final ListView lvChild;
    @NonNull
    public final LinearLayout rootAddChild;
    @NonNull
    public final FrameLayout rootFrameChildList;
    @NonNull
    public final TextView tvAddedChild;

    /**
     * -1L sets every bit, so hasPendingBindings is true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentChildListBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindings, root, 0);
        // Six slots, indexes 0 to 5, each read once below with a cast to the view's type.
        final Object[] mapBindings = mapBindings(bindings, root, 6, sIncludes, sViewsWithIds);
        this.btnPickChildSbmt = (AppCompatButton) mapBindings[5];
        this.cvAddChild = (CardView) mapBindings[1];
        this.lvChild = (ListView) mapBindings[4];
        this.rootAddChild = (LinearLayout) mapBindings[2];
        this.rootFrameChildList = (FrameLayout) mapBindings[0];
        // The binding tag is needed only during mapping, so it is cleared once the view is held.
        this.rootFrameChildList.setTag(null);
        this.tvAddedChild = (TextView) mapBindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1 before requesting a rebind; the resulting pass binds nothing
                // and only resets the mask.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the id and value and returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every change notification returns false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and zeroed together under the lock, so an invalidation from another
        // thread is not half-applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentChildListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChildListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        return (FragmentChildListBinding)DataBindingUtil.<FragmentChildListBinding>inflate(inflater, torderio.hlstaxi.R.layout.fragment_child_list, root, attachToRoot, bindings);
    }
    @NonNull
    public static FragmentChildListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChildListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // Inflates with no parent and without attaching, then relies on bind for the tag check.
        return bind(inflater.inflate(torderio.hlstaxi.R.layout.fragment_child_list, null, false), bindings);
    }
    @NonNull
    public static FragmentChildListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChildListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A view whose tag is null or differs from this exact string throws, and the found tag is
        // put in the message.
        if (!"layout/fragment_child_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChildListBinding(bindings, view);
    }
}
