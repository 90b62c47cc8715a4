/*
 * A dialog for choosing a future ride date and time, which returns the choice to a
 * RideLaterCallBacks listener as epoch milliseconds. The date picker is limited to today through
 * one month ahead, and both pickers start two hours from now. Done builds the time from the picker
 * values, reports it and dismisses; Cancel only dismisses.
 */
package torderio.hlstaxi.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import torderio.hlstaxi.R;
import torderio.hlstaxi.callbacks.RideLaterCallBacks;

import java.util.Calendar;

public class RideLaterDialog extends Dialog {

    private DatePicker rideLaterDatePicker;
    private TimePicker rideLaterTimePicker;
    /**
     * May be null; in that case Done does nothing and the dialog stays open.
     */
    private RideLaterCallBacks dateTimeCallBack;

    public RideLaterDialog(Context context, RideLaterCallBacks dateTimeCallBack) {
        super(context);
        this.dateTimeCallBack = dateTimeCallBack;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ride_later);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        rideLaterDatePicker = findViewById(R.id.datePicker);
        rideLaterTimePicker = findViewById(R.id.timePicker);
        Button done = findViewById(R.id.done);
        Button cancel = findViewById(R.id.cancel);

        // Both start at the current moment: minDate lets today be picked, and maxDate is moved
        // ahead below.
        final Calendar minDate = Calendar.getInstance();
        final Calendar maxDate = Calendar.getInstance();

        rideLaterDatePicker.setMinDate(minDate.getTimeInMillis());
        // Calendar.add clamps the day to the target month's length, so opening the dialog on 31
        // January gives a limit of 28 or 29 February.
        maxDate.add(Calendar.MONTH, 1);
        rideLaterDatePicker.setMaxDate(maxDate.getTimeInMillis());

        // The picker shows a 12-hour display, but the hour is still set and read in 0-23 form.
        rideLaterTimePicker.setIs24HourView(false);
        // The pickers start two hours from now; for example, 14 becomes 16, and 23 becomes 1 on
        // the next day.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.HOUR_OF_DAY, 2);
        rideLaterDatePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // setHour and getHour need API 23; older devices use the deprecated current-hour methods,
        // which take the same 0-23 value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rideLaterTimePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        } else {
            rideLaterTimePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        }

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateTimeCallBack != null) {
                    // Starting from now and overwriting only the date, hour and minute keeps the
                    // current seconds and milliseconds in the result.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, rideLaterDatePicker.getDayOfMonth());
                    calendar.set(Calendar.MONTH, rideLaterDatePicker.getMonth());
                    calendar.set(Calendar.YEAR, rideLaterDatePicker.getYear());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        calendar.set(Calendar.HOUR_OF_DAY, rideLaterTimePicker.getHour());
                        calendar.set(Calendar.MINUTE, rideLaterTimePicker.getMinute());
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, rideLaterTimePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, rideLaterTimePicker.getCurrentMinute());
                    }
                    // The milliseconds are computed in the device's default time zone, which is
                    // the zone Calendar.getInstance uses.
                    dateTimeCallBack.onRideLaterTimeSelected(calendar.getTimeInMillis());

                    dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}
