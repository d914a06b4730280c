/*
 * Opens the share screen, opens its dialog and taps the WeChat option. With no WeChat under
 * Robolectric, the dialog closes and a not-installed toast shows. The test then builds the Intent
 * WeChat would deliver back to WXEntryActivity, with the response in its extras and the SDK's
 * message header fields. It checks that the entry screen finishes and shows the success toast.
 */
package com.lanrator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanrator.R;
import com.lanrator.widget.ShareDialog;
import com.lanrator.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lanrator.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen's dialog sends through the WeChat SDK, and WeChat's answer reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareEndsInTheSdksAnswerAndWeChatsAnswerReachesTheScreen() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.ivRight).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The dialog is taken from Robolectric's record of the latest dialog, so the share button
        // must create it synchronously.
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.share_wechat));
        assertFalse(dialog.isShowing());
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's answer as WeChat sends it: the response and the SDK's signed message header.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // ERR_OK is the result that should produce the success toast; toBundle writes the
        // response's fields under the keys the SDK reads back.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent(share, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The toast is posted rather than shown at once, so the looper must run before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
