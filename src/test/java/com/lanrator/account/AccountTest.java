/*
 * Drives the register, login and forgotten-password screens through Robolectric against the
 * backend object from TestBackend. The tests type into fields, click, and then wait on the main
 * looper until a toast, a finishing screen or a started Intent appears. Verification codes are
 * never typed from memory: each test reads the code the backend issued from its codes map, keyed
 * by phone, and then uses it or a copy with one digit changed. Outcomes are checked on screen and
 * in what the app wrote to SharedPref or what the backend holds in its users map.
 */
package com.lanrator.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;
import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.ForgetActivity;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.LoginActivity;
import com.lanrator.activity.PersonDataActivity;
import com.lanrator.activity.ResgiterActivity;
import com.lanrator.activity.WebH5Activity;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.CommonBean;
import com.lanrator.model.UseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lanrator.TestBackend.started;
import static com.lanrator.TestBackend.text;
import static com.lanrator.TestBackend.toast;
import static com.lanrator.TestBackend.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register, login, forgotten password and the web page they open. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void startBackend() {
        // Called only so the backend exists before any screen sends a request; the instance is
        // dropped, and tests call get() again when they need its maps.
        TestBackend.get();
    }

    /** Clicks, then runs the main looper until the toast is the expected one. */
    private static void clickUntilToast(Activity activity, int id, String expected) throws Exception {
        // Without the reset, a toast left by an earlier step could already match and end the wait
        // before this click has had any effect.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        toast(expected);
    }

    /** Asks for a code (register or forget screen) and waits until the send button counts down. */
    private static String sendCode(Activity activity, String phone) throws Exception {
        type(activity, R.id.et_phone, phone);
        Button btnSend = (Button) activity.findViewById(R.id.btnSend);
        btnSend.performClick();
        // The button turns disabled when the countdown starts, which only happens after the code
        // request succeeds, so this wait is what orders the read of codes below after the backend
        // has stored the code.
        TestBackend.waitFor(() -> !btnSend.isEnabled());
        assertEquals("60s", btnSend.getText().toString());
        // Returns null if the backend issued no code for this phone, and the caller would then
        // fail when it types the code.
        return TestBackend.get().codes.get(phone);
    }

    @Test
    public void registerWithCodeShowsAgreementAndCompletesProfile() throws Exception {
        ResgiterActivity register = Robolectric.buildActivity(ResgiterActivity.class).setup().get();
        String code = sendCode(register, "13622000301");

        register.findViewById(R.id.tvAgreement).performClick();
        // The agreement link only records an Intent; building WebH5Activity from that Intent
        // checks that it carries the title and the URL the web view loads.
        Intent agreement = shadowOf(register).getNextStartedActivity();
        WebH5Activity web = Robolectric.buildActivity(WebH5Activity.class, agreement).setup().get();
        assertEquals("健康云场注册协议", text(web, R.id.tvTitle));
        assertEquals("https://api.service.example/app/agreement", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        type(register, R.id.et_code, code);
        type(register, R.id.et_pwd, "secret301");
        register.findViewById(R.id.btnNext).performClick();
        // Signup answers asynchronously, so the screen finishes only after the response arrives;
        // reading the next Intent before this would find nothing.
        TestBackend.waitFor(register::isFinishing);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(PersonDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("完善资料", next.getStringExtra("title"));
        SharedPref sharedPref = new SharedPref(register);
        // The user the app stores after signup has the phone number as its nickname, and the
        // password typed on the screen is kept for later logins.
        assertEquals("13622000301", sharedPref.getJsonInfo("user_info", UseBean.class).getUser().getNickname());
        assertEquals("secret301", sharedPref.getString("login_password"));
    }

    @Test
    public void registerRefusesShortPasswordAndWrongCode() throws Exception {
        ResgiterActivity register = Robolectric.buildActivity(ResgiterActivity.class).setup().get();
        String code = sendCode(register, "13622000302");
        // Flips the first digit so the code always differs, for example "123456" becomes "923456"
        // and "912345" becomes "012345".
        type(register, R.id.et_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        type(register, R.id.et_pwd, "12345");
        // The password length is checked before the code: with both wrong, only the length toast
        // appears, and the wrong-code toast shows up only once the password has six characters.
        clickUntilToast(register, R.id.btnNext, "密码必须6-16位");
        type(register, R.id.et_pwd, "123456");
        clickUntilToast(register, R.id.btnNext, "验证码错误");
        assertFalse(register.isFinishing());
        // Neither refusal may create the account on the backend.
        assertFalse(TestBackend.get().users.containsKey("13622000302"));
    }

    @Test
    public void loginChecksFieldsAndLinksToRegisterAndForget() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The checks run in this order: empty phone, empty password, then the phone's format; a
        // number starting with "10" is refused while "136..." passes.
        clickUntilToast(login, R.id.btnLogin, "请输入手机号");
        type(login, R.id.et_phone, "13622000303");
        clickUntilToast(login, R.id.btnLogin, "请输入密码");
        type(login, R.id.et_phone, "10622000303");
        type(login, R.id.et_pwd, "secret303");
        clickUntilToast(login, R.id.btnLogin, "手机号不正确");
        // No refused login may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.tvResigter).performClick();
        assertEquals(ResgiterActivity.class.getName(), started(login));
        // The two link clicks come within the same frame unless the looper idles between them;
        // without this the forget click would be dropped and started() would find no activity.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.tvForget).performClick();
        assertEquals(ForgetActivity.class.getName(), started(login));
    }

    @Test
    public void loginStoresUserAndCredentialsAndOpensHome() throws Exception {
        // signIn seeds a user with a birthday, and the stored credentials are then blanked, so the
        // values asserted below can only come from this login.
        TestBackend.signIn("13622000304", "secret304", "1985-03-04");
        SharedPref sharedPref = new SharedPref(TestBackend.context());
        sharedPref.setString("login_username", "");
        sharedPref.setString("login_password", "");
        sharedPref.setJsonInfo("user_info", null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13622000304");
        type(login, R.id.et_pwd, "secret304");
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), started(login));
        assertEquals("13622000304", sharedPref.getString("login_username"));
        assertEquals("secret304", sharedPref.getString("login_password"));
        // The birthday comes from the backend's answer, which shows that the whole user object
        // returned by login is stored.
        assertEquals("1985-03-04", sharedPref.getJsonInfo("user_info", UseBean.class).getUser().getBirthday());
    }

    @Test
    public void loginRefusesUnknownPhoneAndWrongPasswordThenCompletesProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13622000305");
        type(login, R.id.et_pwd, "secret305");
        clickUntilToast(login, R.id.btnLogin, "用户不存在");

        // The account is created straight through the backend's API rather than the screen;
        // code.json must come first so that codes holds the phone's code when signup is posted.
        TestBackend.post("user/code.json", "user.username", "13622000305");
        TestBackend.post("user/signup.json", "user.username", "13622000305",
                "code", TestBackend.get().codes.get("13622000305"), "user.password", "secret305");
        type(login, R.id.et_pwd, "wrong305");
        clickUntilToast(login, R.id.btnLogin, "密码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves the stored password as the empty string rather than saving the
        // wrong one.
        assertEquals("", new SharedPref(login).getString("login_password"));

        type(login, R.id.et_pwd, "secret305");
        login.findViewById(R.id.btnLogin).performClick();
        TestBackend.waitFor(login::isFinishing);
        // A user created by signup has no birthday, so a successful login leads to profile
        // completion instead of Home.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PersonDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("完善资料", next.getStringExtra("title"));
    }

    @Test
    public void forgetResetsPasswordWithCodeAndGoesBackToLogin() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.et_phone, "13622000306");
        // For an unknown phone the forget screen refuses at the send step, before any code is
        // issued.
        clickUntilToast(forget, R.id.btnSend, "用户不存在");

        TestBackend.post("user/code.json", "user.username", "13622000306");
        TestBackend.post("user/signup.json", "user.username", "13622000306",
                "code", TestBackend.get().codes.get("13622000306"), "user.password", "old306");
        // The forget screen uses the same phone and send-button ids as register, so sendCode
        // serves both.
        String code = sendCode(forget, "13622000306");
        type(forget, R.id.et_pwd, "new30606");
        type(forget, R.id.et_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        clickUntilToast(forget, R.id.btnNext, "验证码错误");

        type(forget, R.id.et_code, code);
        clickUntilToast(forget, R.id.btnNext, "密码设置成功");
        assertEquals(true, forget.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(forget));
        // The new password is checked against the backend directly; a status of "1" is what this
        // test takes as an accepted login.
        CommonBean answer = new Gson().fromJson(TestBackend.post("user/login.json",
                "user.username", "13622000306", "user.password", "new30606"), CommonBean.class);
        assertEquals("1", answer.getStatus());
    }
}
