/*
 * Shows a centred dialog with a title and one text field. OK refuses empty input with a toast and
 * leaves the dialog open; otherwise it passes the text to the listener, hides the keyboard and
 * closes. Cancel hides the keyboard and closes without calling the listener.
 */
package com.lanrator.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrator.R;
import com.lanrator.utils.AppUtils;

public class EditSingleLineDialog extends Dialog {

	private EditText value;
	private TextView title;

	public EditSingleLineDialog(Context context, String msg, final OnOperaClickedListener listener) {
		this(context, msg, -1, listener);
	}

	public EditSingleLineDialog(final Context context, String msg, int inputType, final OnOperaClickedListener listener) {
		super(context, R.style.menu_dialog_style);
		setContentView(R.layout.dialog_editsingleline);
		getWindow().setGravity(Gravity.CENTER);
		title = (TextView) findViewById(R.id.edittext_title);
		value = (EditText) findViewById(R.id.edittext_value);
		// -1 keeps the input type set in the layout, and any other value replaces it.
		if (inputType != -1) {
			value.setInputType(inputType);
		}
		title.setText(msg);
		
		
		findViewById(R.id.edittext_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Only zero-length text is refused, so text made only of spaces is accepted.
				if (TextUtils.isEmpty(value.getText())) {
					Toast.makeText(context, "持续时间不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The listener may be null, and the dialog still closes.
					if (listener != null) {
						listener.operaClickedListener(value.getText().toString());
					}
					// 隐藏软键盘
					AppUtils.hideSoftInput(context, value);
					EditSingleLineDialog.this.dismiss();
				}

			}
		});
		
		findViewById(R.id.edittext_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 隐藏软键盘
				AppUtils.hideSoftInput(context, value);
				EditSingleLineDialog.this.dismiss();
			}
		});
	}

	public interface OnOperaClickedListener {
		void operaClickedListener(String value);
	}

}
