package com.lanrator;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.lanrator.activity.HomeActivity;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.UseBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import stub.backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests, started once at the app's base_url, and the steps tests share.
 */
public final class TestBackend {
    private static Backend backend;

    /**
     * Started once per JVM; later calls, also from other tests, reuse the same backend.
     */
    public static synchronized Backend get() {
        if (backend == null) {
            try {
                // Listens at the app's base_url, so the app's requests reach it unchanged.
                backend = Backend.start(context().getString(R.string.base_url));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static String baseUrl() {
        return context().getString(R.string.base_url);
    }

    /** Posts a form to the stand-in, as the app's postData does, and gives the JSON text back. */
    public static String post(String path, String... keyValues) throws Exception {
        get();
        StringBuilder form = new StringBuilder();
        // Arguments go in key, value pairs; a lone last key is dropped. Values are URL-encoded,
        // keys are not.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            form.append(form.length() > 0 ? "&" : "").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // getInputStream throws on an HTTP error status, which fails the calling test.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }

    /**
     * Signs a new account up through the stand-in (code, sign-up, and the birthday unless null),
     * then stores it as the app's login does. The account's phone is the given one.
     */
    public static UseBean signIn(String phone, String password, String birthday) throws Exception {
        // Asks for a code first; the backend keeps it in codes under the phone.
        post("user/code.json", "user.username", phone);
        // Signs up with the code just sent to this phone.
        post("user/signup.json", "user.username", phone, "code", get().codes.get(phone),
                "user.password", password, "user.nickname", phone);
        UseBean useBean = new Gson().fromJson(post("user/login.json", "user.username", phone,
                "user.password", password), UseBean.class);
        if (birthday != null) {
            // Update needs the login's token; height, weight and male are fixed values.
            post("user/update.json", "accessToken", useBean.getAccessToken().getAccessToken(),
                    "user.birthday", birthday, "user.height", "170", "user.weight", "60", "user.male", "true");
            // Logs in again so the stored user carries the birthday.
            useBean = new Gson().fromJson(post("user/login.json", "user.username", phone,
                    "user.password", password), UseBean.class);
        }
        // Stored under the keys the app's login uses, so screens built afterwards start signed in.
        SharedPref sharedPref = new SharedPref(context());
        sharedPref.setString("login_username", phone);
        sharedPref.setString("login_password", password);
        sharedPref.setJsonInfo("user_info", useBean);
        return useBean;
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive there. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 10 s of real time; each round idles the looper, checks, then sleeps 10 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in 10 s");
    }

    /** Runs the main looper until the latest toast is the expected one. */
    public static void toast(String expected) throws Exception {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks, and runs the main looper, where ButterKnife takes its next click and answers arrive. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether the image view shows a picture that Glide loaded, not a placeholder. */
    public static boolean pictureShown(View root, int id) {
        // Placeholders from resources are not GlideDrawable, so only a finished load counts.
        return ((ImageView) root.findViewById(id)).getDrawable() instanceof GlideDrawable;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The class name of the next activity the given one started. */
    public static String started(Activity activity) {
        // Throws if the activity started nothing.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The Home screen (signed in before) with the tab of the given button chosen. */
    public static HomeActivity home(int tabButton) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(tabButton));
        // Drains the started-activity queue, so later started() calls see only new starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the other tabs started on the way
        }
        return home;
    }

    /** Home's tab of the given fragment class. */
    public static <T extends Fragment> T tab(HomeActivity home, Class<T> type) {
        // Only fragments the manager already holds are searched; with no match an AssertionError
        // follows.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
