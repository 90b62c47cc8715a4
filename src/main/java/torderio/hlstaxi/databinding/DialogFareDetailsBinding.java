/*
 * Gives typed access to the fare-details dialog: a root LinearLayout holding eleven TextViews, one
 * ImageView and two inner LinearLayouts. The inflate overloads either defer to DataBindingUtil or
 * inflate without a parent and go through bind, which checks the root's layout tag before calling
 * the constructor. The constructor pulls all fifteen views from one mapBindings pass keyed by the
 * static id table, then marks the binding dirty. No layout variables or observables exist, so the
 * rebind cycle only moves mDirtyFlags between 1 and 0.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import torderio.hlstaxi.R;

/**
 * Binds dialog_fare_details. The layout declares no variables.
 */
public class DialogFareDetailsBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds fourteen id-to-slot pairs, 1 through 14; the root needs no entry because mapBindings
     * finds it by its layout tag and puts it in slot 0.
     */
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView btnGotIt;
    @NonNull
    public final LinearLayout llDialogShowBottom;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout rootMinPrice;
    @NonNull
    public final TextView tvShowDialogBottomPriceText;
    @NonNull
    public final TextView tvShowDialogBottomText;
    @NonNull
    public final TextView tvShowDialogMediumPriceText;
    @NonNull
    public final TextView tvShowDialogMediumText;
    @NonNull
    public final TextView tvShowDialogNoteDescriptionText;
    @NonNull
    public final TextView tvShowDialogTitle;
    @NonNull
    public final TextView tvShowDialogTopPriceText;
    @NonNull
    public final TextView tvShowDialogTopText;
    @NonNull
    public final TextView viewDialogShowAboveNote;
    @NonNull
    public final ImageView viewInfo;
    @NonNull
    public final TextView viewMinPrice;
    /**
     * The value -1 makes the binding report pending work from the moment it is created, before
     * invalidateAll narrows the flag to bit 0.
     */
    private long mDirtyFlags = -1L;

    public DialogFareDetailsBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        super(bindings, root, 0);
        // Fifteen slots cover the root at 0 and the fourteen ids at 1 to 14; raising an id's slot
        // number without raising this count would index past the array.
        final Object[] mapBindings = mapBindings(bindings, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) mapBindings[0];
        // With its layout tag cleared, this root can no longer pass the check in bind, which
        // blocks binding the same view twice.
        this.mboundView0.setTag(null);
        this.tvShowDialogTitle = (TextView) mapBindings[1];
        // Slot 2 is the only ImageView, and slots 7 and 10 are LinearLayouts; if a view's type
        // changes in the layout, the matching cast here must change too.
        this.viewInfo = (ImageView) mapBindings[2];
        this.tvShowDialogTopText = (TextView) mapBindings[3];
        this.tvShowDialogTopPriceText = (TextView) mapBindings[4];
        this.tvShowDialogMediumText = (TextView) mapBindings[5];
        this.tvShowDialogMediumPriceText = (TextView) mapBindings[6];
        this.llDialogShowBottom = (LinearLayout) mapBindings[7];
        this.tvShowDialogBottomText = (TextView) mapBindings[8];
        this.tvShowDialogBottomPriceText = (TextView) mapBindings[9];
        this.rootMinPrice = (LinearLayout) mapBindings[10];
        this.viewMinPrice = (TextView) mapBindings[11];
        this.viewDialogShowAboveNote = (TextView) mapBindings[12];
        this.tvShowDialogNoteDescriptionText = (TextView) mapBindings[13];
        this.btnGotIt = (TextView) mapBindings[14];
        // Stores this binding on the root through the library, after all fields are set, so the
        // binding can be found from the view later.
        setRootTag(root);
        // Schedules the first executeBindings so pending state is cleared before the view is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag, including the initial -1, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and value and reports success without keeping anything, because
        // the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty, so whatever the localFieldId, no field change is handled and false
        // is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock so a concurrent invalidateAll
            // is not lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogFareDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogFareDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindings) {
        // Passing the component through lets a caller supply custom binding adapters; the shorter
        // overload uses the default one.
        return DataBindingUtil.<DialogFareDetailsBinding>inflate(inflater, R.layout.dialog_fare_details, root, attachToRoot, bindings);
    }
    @NonNull
    public static DialogFareDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogFareDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindings) {
        // With no parent the root keeps only its own attributes; bind then checks the tag.
        return bind(inflater.inflate(R.layout.dialog_fare_details, null, false), bindings);
    }
    @NonNull
    public static DialogFareDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogFareDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindings) {
        // A view inflated from another layout carries that layout's tag, such as
        // "layout/item_faq_child_0", so the equality fails and a RuntimeException names the tag it
        // found.
        if (!"layout/dialog_fare_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogFareDetailsBinding(bindings, view);
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number here is the slot read by the matching cast in the constructor.
        sViewsWithIds.put(R.id.tv_show_dialog_title, 1);
        sViewsWithIds.put(R.id.view_info, 2);
        sViewsWithIds.put(R.id.tv_show_dialog_top_text, 3);
        sViewsWithIds.put(R.id.tv_show_dialog_top_price_text, 4);
        sViewsWithIds.put(R.id.tv_show_dialog_medium_text, 5);
        sViewsWithIds.put(R.id.tv_show_dialog_medium_price_text, 6);
        sViewsWithIds.put(R.id.ll_dialog_show_bottom, 7);
        sViewsWithIds.put(R.id.tv_show_dialog_bottom_text, 8);
        sViewsWithIds.put(R.id.tv_show_dialog_bottom_price_text, 9);
        sViewsWithIds.put(R.id.root_min_price, 10);
        sViewsWithIds.put(R.id.view_min_price, 11);
        sViewsWithIds.put(R.id.view_dialog_show_above_note, 12);
        sViewsWithIds.put(R.id.tv_show_dialog_note_description_text, 13);
        sViewsWithIds.put(R.id.btn_got_it, 14);
    }
}
