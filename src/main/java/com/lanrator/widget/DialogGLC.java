package com.lanrator.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanrator.R;
import com.renlera.lib.utils.DateFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Calendar dialog for a birthday: OK writes the picked date as yyyy-MM-dd into the view given to
 * initCalendar and closes the dialog.
 */
public class DialogGLC extends Dialog {
    private DatePicker dpDate;

    public DialogGLC(Context context) {
        super(context, R.style.menu_dialog_style);
        setContentView(R.layout.dialog_glc);
        getWindow().setGravity(Gravity.CENTER);
        dpDate = (DatePicker) findViewById(R.id.dpDate);
        // Dates after the moment the dialog is built cannot be picked.
        dpDate.setMaxDate(System.currentTimeMillis());
        findViewById(R.id.glc_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Starts the calendar at the date the view shows (today when it shows none) and makes OK
     * write the picked date into it.
     */
    public void initCalendar(final TextView input) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Text that DATE_FORMAT cannot parse, such as an empty one, leaves the calendar at
            // today.
            calendar.setTime(new SimpleDateFormat(DateFormatUtil.DATE_FORMAT).parse(input.getText().toString()));
        } catch (ParseException e) {
            // no date yet: today
        }
        // Calendar months and DatePicker months are both zero-based, so no shift is needed here.
        dpDate.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Each call replaces OK's listener, so OK writes into the view given last.
        findViewById(R.id.glc_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months run 0 to 11, hence the +1; %02d pads, so month index 2 and day
                // 7 print as "-03-07".
                input.setText(String.format("%04d-%02d-%02d", dpDate.getYear(), dpDate.getMonth() + 1, dpDate.getDayOfMonth()));
                dismiss();
            }
        });
    }
}
