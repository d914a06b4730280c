/*
 * Shows a centered message with a single OK button; touching outside does not close it, though the
 * back key still may.
 */
package com.renlera.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.renlera.lib.R;

/**
 * 只有一个"确定"按钮的提示框，确定时先回调再关闭。
 */
public class NoticeDialog extends Dialog {

	public NoticeDialog(Context context, String notice, final NoticeConfirmListener listener) {
		super(context, R.style.menu_dialog_style);
		setContentView(R.layout.layout_notice_dialog);
		getWindow().setGravity(Gravity.CENTER);
		setCanceledOnTouchOutside(false);
		((TextView) findViewById(R.id.notice_title)).setText(notice);
		findViewById(R.id.notice_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed, and the dialog then just closes on OK.
				if (listener != null) {
					listener.onConfirmClick();
				}
				dismiss();
			}
		});
	}

	public interface NoticeConfirmListener {
		void onConfirmClick();
	}
}
