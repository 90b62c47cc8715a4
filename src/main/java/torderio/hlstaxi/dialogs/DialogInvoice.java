/*
 * Asks for an email address to send an invoice to, in a bottom-anchored, undimmed sliding sheet.
 * Submit trims the input, checks it with ValidationHelper.isValidEmail, and on success passes it
 * to the context's Callbacks.sendInvoice and closes.
 */
package torderio.hlstaxi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import torderio.hlstaxi.R;
import torderio.hlstaxi.helpers.ValidationHelper;

public class DialogInvoice extends Dialog {

    public DialogInvoice(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invoice);
        if(getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlide;
        }

        // Looked up only after setContentView has inflated the layout, since findViewById searches
        // the content view.
        final EditText emailET = findViewById(R.id.view_email);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailET.getText().toString().trim();
                // With a valid address and a context implementing Callbacks, the address is handed
                // over and the dialog closes.
                if(ValidationHelper.isValidEmail(email)){
                    if(context instanceof Callbacks){
                        ((Callbacks)context).sendInvoice(email);
                        dismiss();
                    }
                }
                else{
                    // An invalid address puts an error on the field and keeps the dialog open.
                    emailET.setError("Invalid");
                }
            }
        });
    }

    public interface Callbacks{
        void sendInvoice(String email);
    }
}
