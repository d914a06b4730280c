/*
 * Shows a centred two-button confirmation dialog from the dialog_setbloods layout. A click on OK
 * or cancel reports true or false to the caller's listener and then dismisses the dialog.
 */
package com.lanrator.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lanrator.R;

public class SetBloodsDialog extends Dialog {
    
    public interface OnOperaClickedListener{
        public void operaClickedListener(boolean isOk);
    }
    
    public SetBloodsDialog(Context context,final OnOperaClickedListener listener) {
        super(context, R.style.menu_dialog_style);
        setContentView(R.layout.dialog_setbloods);
        getWindow().setGravity(Gravity.CENTER);
        View.OnClickListener onclick=new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // One handler serves both buttons; the listener is called before dismiss, and any
                // other view id is ignored.
                switch(v.getId()){
                case R.id.setbloods_ok:
                    listener.operaClickedListener(true);
                    SetBloodsDialog.this.dismiss();
                    break;
                case R.id.setbloods_cancel:
                    listener.operaClickedListener(false);
                    SetBloodsDialog.this.dismiss();
                    break;
                default:
                    break;
                }
                
            }
        };
        findViewById(R.id.setbloods_ok).setOnClickListener(onclick);
        findViewById(R.id.setbloods_cancel).setOnClickListener(onclick);
    }
}
