/*
 * Drives the guardian and message screens under Robolectric against the in-process TestBackend.
 * Each test signs users in and records scans straight into TestBackend.get().keepers. It then
 * builds CustodyActivity, AddCustodyActivity or MessgeActivity and reads the rows their adapters
 * produce. Those screens show the data of the user signed in last, who is the first argument of
 * every scan. Their loads finish asynchronously, so counts and pictures are awaited with
 * TestBackend.waitFor before any assertion.
 */
package com.lanrator.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.AddCustodyActivity;
import com.lanrator.activity.CustodyActivity;
import com.lanrator.activity.MessgeActivity;
import com.lanrator.receiver.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guardians (list, QR code, the scan's push) and the messages a scan brings. */
@RunWith(RobolectricTestRunner.class)
public class CustodyTest {

    @Test
    public void aScanningGuardianIsListedAfterThePushArrives() throws Exception {
        TestBackend.signIn("13500000022", "secret1", "1960-01-01");
        // Signed in second, so this is the current user whose guardian list is shown, while the
        // first user becomes its guardian.
        TestBackend.signIn("13500000021", "secret1", "1960-01-01");
        // With no scan yet the list holds only its fixed add row, which is why later counts are
        // one more than the number of guardians.
        CustodyActivity custody = Robolectric.buildActivity(CustodyActivity.class).setup().get();
        ListView list = custody.findViewById(R.id.lvCostodys);
        assertEquals(1, list.getCount()); // the add button only
        custody.findViewById(R.id.btnAdd).performClick();
        // The click only records the intent; the test checks its target and then builds
        // AddCustodyActivity from that same intent itself.
        Intent add = shadowOf(custody).getNextStartedActivity();
        assertEquals(AddCustodyActivity.class.getName(), add.getComponent().getClassName());

        AddCustodyActivity qrcode = Robolectric.buildActivity(AddCustodyActivity.class, add).setup().get();
        // the user's QR code, loaded from the address that user/qrcode.json gives
        TestBackend.waitFor(() -> TestBackend.pictureShown(qrcode.getWindow().getDecorView(), R.id.ivQrcode));
        // The scan is stored before the push is delivered, so the list reloaded after the prompt
        // already holds the new guardian.
        TestBackend.get().keepers.scan("13500000021", "13500000022", "子女", null);
        // The push is a Bundle with action code 10001 and a JSON payload as bytes, handed directly
        // to PushReceiver with the QR screen as its context.
        Bundle push = new Bundle();
        push.putInt("action", 10001);
        push.putByteArray("payload", "{\"scan\":1,\"username\":\"13500000022\"}".getBytes());
        new PushReceiver().onReceive(qrcode, new Intent().putExtras(push));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's text is built from the payload's username field.
        assertEquals("13500000022用户\n成为您的监护人", text(prompt.getWindow().getDecorView(), R.id.tvMessge));
        prompt.findViewById(R.id.btnOk).performClick();
        // Confirming the prompt also finishes the QR screen.
        assertTrue(qrcode.isFinishing());

        // A new CustodyActivity is built so the list is loaded again from the backend rather than
        // reused.
        CustodyActivity again = Robolectric.buildActivity(CustodyActivity.class).setup().get();
        ListView keepers = again.findViewById(R.id.lvCostodys);
        TestBackend.waitFor(() -> keepers.getCount() == 2);
        View row = keepers.getAdapter().getView(0, null, keepers);
        assertEquals("13500000022", text(row, R.id.tvName));
        // The phone field shows the relation string passed to scan, not a phone number.
        assertEquals("子女", text(row, R.id.tvPhone));
        assertEquals("审核中", text(row, R.id.tvStatus));
    }

    @Test
    public void messagesAreListedAndMarkedUnreadOnlyOnce() throws Exception {
        TestBackend.signIn("13500000032", "secret1", "1960-01-01");
        TestBackend.signIn("13500000031", "secret1", "1960-01-01");
        // The scan alone creates the notification this test reads; no push is delivered here.
        TestBackend.get().keepers.scan("13500000031", "13500000032", "子女", null);

        MessgeActivity messages = Robolectric.buildActivity(MessgeActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lvMessges);
        TestBackend.waitFor(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("监护人确认", text(row, R.id.tvName));
        assertEquals("13500000032申请成为您的监护人", text(row, R.id.tvContent));
        // The expected time is characters 5 to 10 of the newest notification's updateTime, which
        // for a year-first date is the month and day part.
        String date = TestBackend.get().notifications.notifications.get(
                TestBackend.get().notifications.notifications.size() - 1).updateTime.substring(5, 10);
        assertEquals(date, text(row, R.id.tvTime));
        // Index 2 of getCompoundDrawables is the right-hand drawable, present here because the
        // message has not been read yet.
        assertNotNull(((TextView) row.findViewById(R.id.tvTime)).getCompoundDrawables()[2]);

        // Opening the screen a second time shows the same message without that drawable, so the
        // first display marked it read.
        MessgeActivity again = Robolectric.buildActivity(MessgeActivity.class).setup().get();
        ListView read = again.findViewById(R.id.lvMessges);
        TestBackend.waitFor(() -> read.getCount() == 1);
        assertNull(((TextView) read.getAdapter().getView(0, null, read).findViewById(R.id.tvTime)).getCompoundDrawables()[2]);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnGuardiansTitleAndPicture() throws Exception {
        TestBackend.signIn("13500000041", "secret1", "1960-01-01");
        TestBackend.signIn("13500000042", "secret1", "1960-01-01");
        TestBackend.signIn("13500000043", "secret1", "1960-01-01");
        // The avatar bytes are stored under key k42.png in the backend's file store, and the
        // user's photo is set to media_url plus that key, so the image loader fetches them from
        // there.
        TestBackend.get().qiniu.files.put("k42.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_personal_avatar.png")));
        TestBackend.get().users.get("13500000042").photo = TestBackend.context().getString(R.string.media_url) + "k42.png";
        TestBackend.get().keepers.scan("13500000043", "13500000042", "子女", null);
        // This guardian is scanned with an empty relation and has no photo, so its row must show
        // neither.
        TestBackend.get().keepers.scan("13500000043", "13500000041", "", null);

        CustodyActivity custody = Robolectric.buildActivity(CustodyActivity.class).setup().get();
        ListView keepers = custody.findViewById(R.id.lvCostodys);
        TestBackend.waitFor(() -> keepers.getCount() == 3);
        // Row 0 is the first scanned guardian, the one with a picture; its view is then passed
        // back as convertView for row 1 to check that reuse clears the old title and picture.
        View row = keepers.getAdapter().getView(0, null, keepers);
        TestBackend.waitFor(() -> TestBackend.pictureShown(row, R.id.ivAvatar));
        keepers.getAdapter().getView(1, row, keepers);
        assertEquals("13500000041", text(row, R.id.tvName));
        assertEquals("", text(row, R.id.tvPhone));
        assertFalse(TestBackend.pictureShown(row, R.id.ivAvatar));

        MessgeActivity messages = Robolectric.buildActivity(MessgeActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lvMessges);
        TestBackend.waitFor(() -> list.getCount() == 2);
        View message = list.getAdapter().getView(1, null, list); // the first scan's, with the picture
        TestBackend.waitFor(() -> TestBackend.pictureShown(message, R.id.ivAvatar));
        // As with guardians, the view that showed the picture is reused for the other message,
        // which must not keep it.
        list.getAdapter().getView(0, message, list);
        assertEquals("13500000041申请成为您的监护人", text(message, R.id.tvContent));
        assertFalse(TestBackend.pictureShown(message, R.id.ivAvatar));
    }
}
