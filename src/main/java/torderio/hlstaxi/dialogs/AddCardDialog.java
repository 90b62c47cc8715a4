/*
 * Shows a full-screen, untitled dialog with two ways to add a card: scanning or manual entry. The
 * choice goes to the hosting context through Callbacks. The constructor shows the dialog itself,
 * so creating one is enough to display it. Each option dismisses the dialog first and then calls
 * its matching callback method.
 */
package torderio.hlstaxi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.DialogAddCardBinding;

public class AddCardDialog extends Dialog {

    /**
     * Stays null when the context does not implement Callbacks. Taps then only close the dialog.
     */
    private Callbacks callbacks;

    public AddCardDialog(@NonNull Context context) {
        super(context);
        if(context instanceof Callbacks){
            callbacks = (Callbacks) context;
        }
        showDialog();
    }

    private void showDialog(){
        // Must come before setContentView, which it does here, or the window rejects the feature
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogAddCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()) , R.layout.dialog_add_card , null , false);
        setContentView(binding.getRoot());
        if(getWindow() != null){
            // A transparent window background lets the layout's own shape show, and MATCH_PARENT
            // in both directions fills the screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
        }
        binding.viewScanCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(callbacks!=null){
                    callbacks.addCardByScan();
                }
            }
        });
        binding.viewFillEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(callbacks!=null){
                    callbacks.addCardByEntry();
                }
            }
        });
        // Called from the constructor, so the dialog appears as soon as it is created.
        show();
    }

    public interface Callbacks{
        void addCardByScan();
        void addCardByEntry();
    }
}
