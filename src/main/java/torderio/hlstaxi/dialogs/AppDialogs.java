/*
 * Builds two bottom-anchored, slide-in fare sheets from the same dialog_fare_details layout. One
 * is a fare summary for a chosen car category. The other is a price breakdown for that category,
 * opened from the summary's info view. Each method inflates the layout, sets up the window,
 * relabels the rows, fills in amounts prefixed "CHF " through Formatter, and shows the dialog only
 * while the context activity is not finishing.
 */
package torderio.hlstaxi.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import torderio.hlstaxi.R;
import torderio.hlstaxi.databinding.DialogFareDetailsBinding;
import torderio.hlstaxi.helpers.Formatter;
import torderio.hlstaxi.models.CarCategories;
import torderio.hlstaxi.models.RideFare;

public class AppDialogs {

    /**
     * A null fare returns with no dialog. category must not be null, because its name becomes the
     * title.
     */
    public static void showFairDetailsDialog(Context context , CarCategories.ResultBean category , RideFare.ApproxFare fare){

        if(fare==null) return;

        //SHOW THE FARE DETAILS DIALOG
        final Dialog dialog = new Dialog(context);
        // Requested before setContentView, the order the window requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogFareDetailsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context) , R.layout.dialog_fare_details , null , false);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Clearing FLAG_DIM_BEHIND leaves the screen behind the sheet undimmed.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Assigned on the live attributes object, so the slide style applies when the window
            // appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlide;
        }
        binding.llDialogShowBottom.setBackgroundColor(ContextCompat.getColor(context , R.color.colorLightGrey));
        // The summary has no note line or minimum-price row, so both are removed from the layout
        // flow.
        binding.viewDialogShowAboveNote.setVisibility(View.GONE);
        binding.rootMinPrice.setVisibility(View.GONE);
        binding.tvShowDialogTitle.setText(category.getCategory_name());
        binding.tvShowDialogTopText.setText(R.string.text_ride_fare);
        binding.tvShowDialogMediumText.setText(R.string.text_taxes);
        binding.tvShowDialogBottomText.setText(R.string.text_total_fare);

        // All three amounts come from the same fare value: the rounded fare, the tax on it from
        // Formatter.getTaxAmount, and the total from Formatter.getTaxedPrice.
        binding.tvShowDialogTopPriceText.setText("CHF ".concat(Formatter.roundDecimalByTwoDigits(Double.valueOf(fare.getFare()))));
        binding.tvShowDialogMediumPriceText.setText("CHF ".concat(Formatter.getTaxAmount(Double.valueOf(fare.getFare()))));
        binding.tvShowDialogBottomPriceText.setText("CHF ".concat(Formatter.getTaxedPrice(Double.valueOf(fare.getFare()))));
        binding.btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        binding.viewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the breakdown sheet on top, while the summary stays open underneath.
                showCategoryPriceDialog(context , category);
            }
        });
        // The context must be an Activity for this cast. Showing is skipped while it is finishing.
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns with no dialog when category is null.
     */
    private static void showCategoryPriceDialog(Context context , CarCategories.ResultBean category){
        if(category==null) return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogFareDetailsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context) , R.layout.dialog_fare_details , null , false);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(null);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlide;
        }
        // Hiding the info view here means the breakdown cannot open another sheet.
        binding.viewInfo.setVisibility(View.GONE);
        binding.tvShowDialogTitle.setText(R.string.text_fare_details);
        binding.tvShowDialogTopText.setText(R.string.text_base_fare);
        binding.tvShowDialogMediumText.setText(R.string.text_rate_per_km);
        binding.tvShowDialogBottomText.setText(R.string.text_ride_time_rate);
        binding.tvShowDialogNoteDescriptionText.setText(R.string.text_service_extra);

        //SETTING VALUES
        binding.viewMinPrice.setText("CHF ".concat(Formatter.roundDecimalByTwoDigits(Double.valueOf(category.getMin_price()))));
        binding.tvShowDialogTopPriceText.setText("CHF ".concat(Formatter.roundDecimalByTwoDigits(Double.valueOf(category.getBase_fair()))));
        binding.tvShowDialogMediumPriceText.setText("CHF ".concat(Formatter.roundDecimalByTwoDigits(Double.valueOf(category.getPrice_per_mile()))));
        binding.tvShowDialogBottomPriceText.setText("CHF ".concat(Formatter.roundDecimalByTwoDigits(Double.valueOf(category.getRide_time_fair()))));
        binding.btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Same Activity cast and finishing check as the summary.
        if(!((Activity)context).isFinishing()) {
            dialog.show();
        }
    }
}
