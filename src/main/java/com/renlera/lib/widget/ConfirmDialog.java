/*
 * Modal confirmation dialog built from layout_confirm_dialog. The constructor fills the texts,
 * picks one of two message layouts and wires both buttons to one click handler. OK reports
 * onConfirm(true) to the optional listener and then dismisses; cancel only dismisses, so the
 * listener is never called with false.
 */
package com.renlera.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlera.lib.R;

public class ConfirmDialog extends Dialog {

	private Button btnOk;
	private TextView title;
	private TextView note;
	LinearLayout Info;
	private TextView updata;
	public ConfirmDialog(Context context, String notice, OnConfrimClickedListener listener , String strnote) {
		// Supplies "确定" and "取消" as the default button labels.
		this(context, notice, "确定", "取消", listener , strnote);
	}

	public ConfirmDialog(Context context, String notice, String ok,
			String cancel, final OnConfrimClickedListener listener , String strnote) {
		super(context, R.style.menu_dialog_style);
		setContentView(R.layout.layout_confirm_dialog);
		getWindow().setGravity(Gravity.CENTER);

		btnOk = (Button) findViewById(R.id.confirm_ok);
		title = (TextView) findViewById(R.id.confirm_title);
		note = (TextView)findViewById(R.id.confirm_note);
		Info = (LinearLayout)findViewById(R.id.linernote);
		updata = (TextView)findViewById(R.id.confirm_updata);
		title.setText(notice);
		// A non-null note switches layouts: the title is hidden, the note goes in note, and notice
		// moves to updata; otherwise the note block is hidden.
		if(strnote != null){
			title.setVisibility(View.GONE);
			note.setText(strnote);
			updata.setText(notice);
		}else {
			Info.setVisibility(View.GONE);
		}
		// A null ok keeps the label set in the layout.
		if (ok != null) {
			btnOk.setText(ok);
		}

		View.OnClickListener btnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				// Buttons are told apart by view id because one listener serves both.
				if (id == R.id.confirm_ok) {
					// The listener is optional; the dialog still dismisses without it.
					if (listener != null) {
						listener.onConfirm(true);
					}
					dismiss();
				} else if (id == R.id.confirm_cancel) {
					dismiss();
				}
			}
		};

		findViewById(R.id.confirm_ok).setOnClickListener(btnListener);
		findViewById(R.id.confirm_cancel).setOnClickListener(btnListener);
	}

	public interface OnConfrimClickedListener {
		void onConfirm(boolean confirmed);
	}
}
