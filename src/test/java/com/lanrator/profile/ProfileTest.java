/*
 * Robolectric tests of the profile screens. A new account completes its data on
 * PersonDataActivity, handles a push on PerfectActivity, chooses illnesses and reaches
 * HomeActivity. Other tests edit the name on AlterActivity and the sex on AlterPersonalActivity,
 * change the password and keep an illness choice. The helpers build a screen from an intent, wait
 * for the next started activity and look up the backend's user record. Most assertions check both
 * the backend record and the "user_info" JSON in SharedPref, which must agree after each save.
 */
package com.lanrator.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.AlterActivity;
import com.lanrator.activity.AlterPersonalActivity;
import com.lanrator.activity.AlterPwdActivity;
import com.lanrator.activity.ChooseMedicalActivity;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.PerfectActivity;
import com.lanrator.activity.PersonDataActivity;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.UseBean;
import com.lanrator.receiver.PushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.User;

import static com.lanrator.TestBackend.click;
import static com.lanrator.TestBackend.text;
import static com.lanrator.TestBackend.toast;
import static com.lanrator.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complete and edit the profile, change the password, choose illnesses. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The explicit intent lets extras reach the screen, and null extras give a plain intent.
     * setup() drives the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(TestBackend.context(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Saves run asynchronously, so the helper polls with peek, which leaves the record in place.
     * It then takes the start with getNextStartedActivity, which consumes it, so a later call sees
     * the following start.
     */
    private static Intent next(Activity activity) throws Exception {
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static User user(String phone) {
        return TestBackend.get().users.get(phone);
    }

    @Test
    public void signedUpUserCompletesProfileThenIllnessesAndReachesHome() throws Exception {
        // A null birthday leaves the profile incomplete, which is the state PersonDataActivity is
        // for.
        TestBackend.signIn("13700000001", "secret1", null);
        Bundle extras = new Bundle();
        extras.putString("title", "完善资料");
        PersonDataActivity data = start(PersonDataActivity.class, extras);
        // Validation stops at the first missing field. The birthday is checked before the sex, so
        // each failing click shows only one toast and starts nothing.
        click(data, R.id.btnNext);
        toast("请选择出生年月日");

        click(data, R.id.btnDate);
        Dialog calendar = ShadowDialog.getLatestDialog();
        ((DatePicker) calendar.findViewById(R.id.dpDate)).updateDate(1990, 4, 12);
        calendar.findViewById(R.id.glc_ok).performClick();
        assertEquals("1990-05-12", text(data, R.id.btnDate));
        type(data, R.id.etName, "王芳");
        click(data, R.id.btnNext);
        toast("请选择性别");
        click(data, R.id.tvWomale);
        type(data, R.id.etHeight, "165");
        type(data, R.id.etKg, "52");
        click(data, R.id.btnNext);
        // Only a fully valid form is sent. PerfectActivity starts after the backend has stored
        // every field checked below.
        Intent perfect = next(data);
        assertEquals(PerfectActivity.class.getName(), perfect.getComponent().getClassName());
        User user = user("13700000001");
        assertEquals("王芳", user.nickname);
        assertEquals("1990-05-12", user.birthday);
        assertEquals(false, user.male);
        assertEquals(165, user.height);
        assertEquals(52, user.weight);

        // Building from the emitted intent gives PerfectActivity the extras that
        // PersonDataActivity put in.
        PerfectActivity perfectActivity = Robolectric.buildActivity(PerfectActivity.class, perfect).setup().get();
        Bundle push = new Bundle();
        // Action 10001 carries a JSON payload with scan and username. Calling onReceive directly
        // with the activity as context shows the message, reveals rlQrcodeS and hides llQrcode.
        push.putInt("action", 10001);
        push.putByteArray("payload", "{\"scan\":1,\"username\":\"13800000009\"}".getBytes());
        new PushReceiver().onReceive(perfectActivity, new Intent().putExtras(push));
        assertEquals("13800000009用户\n成为您的监护人", text(perfectActivity, R.id.tvMessge));
        assertEquals(View.VISIBLE, perfectActivity.findViewById(R.id.rlQrcodeS).getVisibility());
        assertEquals(View.GONE, perfectActivity.findViewById(R.id.llQrcode).getVisibility());

        // Two illness buttons are chosen, and send stores their names joined by a comma in the
        // order asserted below. The locally stored user then holds both the illnesses and the
        // birthday from the earlier step.
        click(perfectActivity, R.id.btnGxin);
        click(perfectActivity, R.id.btnGX);
        click(perfectActivity, R.id.btnSend);
        assertEquals(HomeActivity.class.getName(), next(perfectActivity).getComponent().getClassName());
        assertEquals("冠心病,高血脂", user.intro);
        UseBean stored = new SharedPref(perfectActivity).getJsonInfo("user_info", UseBean.class);
        assertEquals("1990-05-12", stored.getUser().getBirthday());
        assertEquals("冠心病,高血脂", stored.getUser().getIntro());
    }

    @Test
    public void editsNameInItsOwnScreenAndSexOnTheProfileScreen() throws Exception {
        TestBackend.signIn("13700000002", "secret1", "1980-01-02");
        // The controller is kept so the screen can be paused and resumed after the name edit.
        ActivityController<AlterPersonalActivity> controller = Robolectric.buildActivity(AlterPersonalActivity.class).setup();
        AlterPersonalActivity personal = controller.get();
        assertEquals("男", text(personal, R.id.tvSex));
        assertEquals("170", text(personal, R.id.tvHeight));
        click(personal, R.id.rlName);
        Intent alterName = next(personal);
        assertEquals(AlterActivity.class.getName(), alterName.getComponent().getClassName());

        AlterActivity alter = Robolectric.buildActivity(AlterActivity.class, alterName).setup().get();
        assertEquals("修改姓名", text(alter, R.id.tvTitle));
        // An empty entry is refused with a toast before any request is made.
        type(alter, R.id.etContent, "");
        click(alter, R.id.ivRight);
        toast("输入内容不能为空");
        type(alter, R.id.etContent, "李雷");
        click(alter, R.id.ivRight);
        // The edit screen closes only after the server has stored the new name.
        TestBackend.waitFor(alter::isFinishing);
        assertEquals("李雷", user("13700000002").nickname);

        // Resuming makes the profile screen show the name saved on the other screen.
        controller.pause().resume();
        assertEquals("李雷", text(personal, R.id.tvName));
        click(personal, R.id.rlSex);
        // The sex chooser is a dialog, and the second child of menu_items picks female.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_items);
        items.getChildAt(1).performClick();
        assertEquals("女", text(personal, R.id.tvSex));
        // Saving the profile sends the sex change. The name stays as edited, so this save does not
        // bring back the old name.
        click(personal, R.id.ivRight);
        toast("修改成功");
        assertEquals(false, user("13700000002").male);
        assertEquals("李雷", user("13700000002").nickname);
        assertEquals(false, new SharedPref(personal).getJsonInfo("user_info", UseBean.class).getUser().isMale());
    }

    @Test
    public void editScreenOpensWithoutStoredUser() {
        // With no signed-in user the edit screen still opens, with its default title and an empty
        // field.
        AlterActivity alter = start(AlterActivity.class, null);
        assertEquals("修改姓名", text(alter, R.id.tvTitle));
        assertEquals("", text(alter, R.id.etContent));
    }

    @Test
    public void changesPasswordOnlyWithTheRightOldOne() throws Exception {
        TestBackend.signIn("13700000003", "secret1", "1980-01-02");
        AlterPwdActivity pwd = start(AlterPwdActivity.class, null);
        // The old password is checked first on the device, as empty, and then on the server, as
        // wrong. Only the right one gives the success toast and closes the screen.
        type(pwd, R.id.etNewPwd, "secret2");
        click(pwd, R.id.ivRight);
        toast("请输入原密码");
        type(pwd, R.id.etPwd, "wrong1");
        click(pwd, R.id.ivRight);
        toast("原密码错误");
        type(pwd, R.id.etPwd, "secret1");
        click(pwd, R.id.ivRight);
        toast("修改成功");
        assertTrue(pwd.isFinishing());
        // Logging in directly with the new password answers with status "1".
        assertTrue(TestBackend.post("user/login.json", "user.username", "13700000003",
                "user.password", "secret2").contains("\"status\":\"1\""));
    }

    @Test
    public void choosesIllnessesAndShowsThemChosenNextTime() throws Exception {
        TestBackend.signIn("13700000004", "secret1", "1980-01-02");
        ChooseMedicalActivity medical = start(ChooseMedicalActivity.class, null);
        // Saving with nothing chosen is refused with a toast.
        click(medical, R.id.ivRight);
        toast("请选择病史");
        // A button's tag holds 1 when chosen and 0 when not. Here btnNo is pressed before the two
        // illnesses, and after saving its tag is 0.
        click(medical, R.id.btnNo);
        click(medical, R.id.btnGxie);
        click(medical, R.id.btnTn);
        click(medical, R.id.ivRight);
        TestBackend.waitFor(medical::isFinishing);
        assertEquals("高血压,糖尿病（高血糖）", user("13700000004").intro);

        // A new screen marks the account's stored illnesses, and choosing btnNo clears the other
        // choices.
        ChooseMedicalActivity again = start(ChooseMedicalActivity.class, null);
        assertEquals(1, again.findViewById(R.id.btnTn).getTag());
        assertEquals(0, again.findViewById(R.id.btnNo).getTag());
        click(again, R.id.btnNo);
        assertEquals(0, again.findViewById(R.id.btnGxie).getTag());
    }
}
