/*
 * Starts the launcher under Robolectric and steps the main looper in 10 ms slices, for up to 300
 * rounds, until the launcher finishes. It then builds the activity the launcher started and
 * reports on that screen. The texts of visible views are gathered depth-first and printed with the
 * screen's class name, and the decor view is drawn into a bitmap written as PNG.
 */
package com.lanrator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrator.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the backend stand-in at base_url, then the launcher activity under
 * Robolectric, followed to the screen it opens, whose texts are printed and whose picture is saved
 * as target/start-screen.png. Run on its own: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend must be running before the launcher is set up, so that any request it makes
        // finds a server.
        TestBackend.get();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The real sleep lets answers from other threads arrive, while idleFor advances the
        // looper's clock by the same 10 ms.
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // If the launcher started nothing within the loop, this is null and getComponent throws a
        // NullPointerException.
        Intent next = shadowOf(screen).getNextStartedActivity();
        Class<?> type = Class.forName(next.getComponent().getClassName());
        screen = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + type.getSimpleName() + "\nTexts:" + texts);

        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden or gone view skips its whole subtree, so texts under an invisible parent are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
