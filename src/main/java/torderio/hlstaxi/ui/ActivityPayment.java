/*
 * Shows payment options. The back arrow closes the screen, the PayPal row only shows an
 * in-development toast, and the card row opens the user's cards screen.
 */
package torderio.hlstaxi.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.databinding.ActivityPaymentBinding;
import torderio.hlstaxi.helpers.IntentHelper;

public class ActivityPayment extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPaymentBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_payment);
        binding.toolbar.toolbarTitle.setText(getString(R.string.text_action_payment));
        // One listener serves all three views, and onClick tells them apart by view id.
        binding.toolbar.toolbarBack.setOnClickListener(this);
        binding.llPaypal.setOnClickListener(this);
        binding.llCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.ll_paypal:
                makeToast("In Development");
                break;
            case R.id.ll_card:
                Intent intent = IntentHelper.getUserCards(this, false, null, null);
                // Adds enable_pay set to false to the intent built by IntentHelper before starting
                // it.
                intent.putExtra("enable_pay", false);
                startActivity(intent);
                break;
        }
    }
}
