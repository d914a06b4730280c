package com.lanrator.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanrator.R;

/**
 * Prompt dialog: one message and a button that closes it.
 */
public class PitDialog extends Dialog {

	public PitDialog(Context context, String msg) {
		super(context, R.style.menu_dialog_style);
		setContentView(R.layout.dialog_pit);
		getWindow().setGravity(Gravity.CENTER);
		((TextView) findViewById(R.id.pit_msg)).setText(msg);
		findViewById(R.id.pit_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
