/*
 * Builds a bottom sheet of text rows, each inflated from a row layout into one container. Each row
 * dismisses the dialog and then gives the listener its index. setMenuItems appends rows and
 * returns the dialog, so it chains before show; calling it twice adds a second set after the
 * first.
 */
package com.renlera.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlera.lib.R;

/**
 * Menu at the bottom of the screen: one row per item; a tap closes the menu and tells the
 * listener the item's position. Cancel only closes it.
 */
public class MenuDialog extends Dialog {
    private LinearLayout llItems;

    public MenuDialog(Context context) {
        super(context, R.style.menu_dialog_style);
        setContentView(R.layout.dialog_menu);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llItems = (LinearLayout) findViewById(R.id.menu_items);
        findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MenuDialog setMenuItems(String[] items, final OnMenuItemClickedListener listener) {
        for (int i = 0; i < items.length; i++) {
            // pos copies the loop index into a final local the click handler can capture; tapping
            // the first of three items passes 0.
            final int pos = i;
            // Inflating with the container but attachToRoot false applies its layout params, and
            // addView below attaches the row.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.dialog_menu_item, llItems, false);
            item.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.MenuItemClicked(pos);
                }
            });
            llItems.addView(item);
        }
        return this;
    }

    public interface OnMenuItemClickedListener {
        void MenuItemClicked(int pos);
    }
}
