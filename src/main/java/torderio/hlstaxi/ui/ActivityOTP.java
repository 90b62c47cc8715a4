/*
 * Verifies a phone number with Firebase phone authentication and finishes with RESULT_OK once it
 * is confirmed. onCreate reads the number from the kPhoneNumber extra and asks for a code.
 * onCodeSent stores the verification id and starts the countdown, while onPinEntered keeps the
 * typed code. Submit turns the two into a credential and signs in, so it does nothing until a code
 * has been sent. The countdown callbacks swap the timer and the resend link, and resend calls
 * sendOtp again.
 */
package torderio.hlstaxi.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import torderio.hlstaxi.R;
import torderio.hlstaxi.base.BaseActivity;
import torderio.hlstaxi.databinding.ActivityOtpBinding;
import torderio.hlstaxi.helpers.AppMethods;
import torderio.hlstaxi.helpers.CountDownTimerView;
import torderio.hlstaxi.helpers.IntentHelper;

import java.util.concurrent.TimeUnit;

import me.philio.pinentry.PinEntryView;

public class ActivityOTP extends BaseActivity implements PinEntryView.OnPinEnteredListener, CountDownTimerView.Callbacks
{

	public static final String kPhoneNumber = "phone_number";
	private ActivityOtpBinding binding;
	private String phoneNumber;
	private String enteredOtp = "";
	private String verificationID;
	public static final int REQ_OTP = 111;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_otp);
		setAppTitle(R.string.txt_enter_otp);

		phoneNumber = getIntent().getStringExtra(kPhoneNumber);
		// Without a number the method returns before any listener is set or any code is requested.
		if(phoneNumber == null) return;
		binding.viewPhoneNumber.setText(phoneNumber);
		binding.viewOtp.setOnPinEnteredListener(this);
		binding.viewResendOtp.setVisibility(View.GONE);
		sendOtp();

		binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(verificationID !=null)
					verifyCode(verificationID, enteredOtp);
			}
		});
		binding.viewLogIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(IntentHelper.getLogin(ActivityOTP.this));
			}
		});
		binding.viewResendOtp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendOtp();
			}
		});

	}

	@Override
	public void onPinEntered(String enteredOtp)
	{
		// The code is only stored here; verification waits for the submit button.
		this.enteredOtp = enteredOtp;
		AppMethods.hideKeyboard(binding.viewOtp);
	}

	private void sendOtp()
	{
		// The number is expected without a leading plus, e.g. 15551234567 becomes +15551234567.
		// The 60 second timeout applies to automatic code retrieval, and the callbacks are tied to
		// this activity.
		PhoneAuthProvider.getInstance().verifyPhoneNumber("+".concat(phoneNumber), 60, TimeUnit.SECONDS, this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
			@Override
			public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential)
			{
				// Automatic verification finishes without signing in with the credential; signOut
				// clears any current Firebase user before the result is set.
				FirebaseAuth.getInstance().signOut();
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onVerificationFailed(FirebaseException e)
			{
				// Clears the pin field so the user can type the code again.
				binding.viewOtp.setCode(null);
				makeToast(e.getMessage());
			}

			@Override
			public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken)
			{
				super.onCodeSent(verificationId, forceResendingToken);
				// Overwritten on each resend, so submit checks against the latest code request.
				verificationID = verificationId;
				binding.otpCountDownTimer.startTimer();
			}

			@Override
			public void onCodeAutoRetrievalTimeOut(String s)
			{
				super.onCodeAutoRetrievalTimeOut(s);
			}
		});
	}

	private void verifyCode(String verificationID, String otp)
	{
		// Both listeners below dismiss this loader.
		showLoader();
		PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationID, otp);
		FirebaseAuth.getInstance()
				.signInWithCredential(credential)
				.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(@NonNull Task<AuthResult> task)
					{
						dismissLoader();
						if(task.isSuccessful())
						{
							setResult(Activity.RESULT_OK);
							finish();
						}else
						{
							binding.viewOtp.setCode(null);
							makeToast("Invalid OTP");
						}
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(@NonNull Exception e)
					{
						dismissLoader();
						binding.viewOtp.setCode(null);
						makeToast("Invalid OTP");
					}
				});
	}

	/**
	 * Resend stays hidden while the timer runs and shows when it ends.
	 */
	@Override
	public void onCountDownStart()
	{
		binding.otpCountDownTimer.setVisibility(View.VISIBLE);
		binding.viewResendOtp.setVisibility(View.GONE);
	}

	@Override
	public void onCountDownFinish()
	{
		binding.otpCountDownTimer.setVisibility(View.GONE);
		binding.viewResendOtp.setVisibility(View.VISIBLE);
	}

}
