/*
 * Exercises the Personal tab of HomeActivity and the PhotosActivity picker under Robolectric
 * against TestBackend. Rows and menu entries are tapped, and started(home) gives the class name of
 * the screen each tap opened. The avatar tests walk the chain of permission, menu dialog, camera
 * or picker result, crop result and upload, feeding each result back with receiveResult.
 * cropNewAvatar performs the camera branch and returns the bytes the crop step wrote, which the
 * tests compare with what lands in TestBackend's qiniu files and the user's photo.
 * MediaStoreProvider answers for the media store authority, and its static fields carry data
 * between the test and the code under test.
 */
package com.lanrator.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrator.R;
import com.lanrator.TestBackend;
import com.lanrator.activity.AlarmSetActivity;
import com.lanrator.activity.AlterPersonalActivity;
import com.lanrator.activity.AlterPwdActivity;
import com.lanrator.activity.ApplySettingActivity;
import com.lanrator.activity.BloodCalibrationActivity;
import com.lanrator.activity.ChooseMedicalActivity;
import com.lanrator.activity.CustodyActivity;
import com.lanrator.activity.HomeActivity;
import com.lanrator.activity.LoginActivity;
import com.lanrator.activity.MessgeActivity;
import com.lanrator.activity.ShareActivity;
import com.lanrator.activity.WebH5Activity;
import com.lanrator.activity.fragment.PersonalFragment;
import com.lanrator.comm.SharedPref;
import com.lanrator.model.UseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import cn.elvarel.photos.PhotosActivity;

import static com.lanrator.TestBackend.click;
import static com.lanrator.TestBackend.home;
import static com.lanrator.TestBackend.started;
import static com.lanrator.TestBackend.tab;
import static com.lanrator.TestBackend.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Personal tab, its avatar flow, its menu and logout; the picture picker it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    /** Signed in, the Home screen with its Personal tab chosen. */
    private static HomeActivity personalHome(String phone) throws Exception {
        TestBackend.signIn(phone, "secret1", "1980-02-03");
        // home builds HomeActivity with the given radio button checked, here the Personal one.
        return home(R.id.rbPersonal);
    }

    private static View personalTab(HomeActivity home) {
        return tab(home, PersonalFragment.class).getView();
    }

    /** Taps the entry of the latest menu dialog that shows text. */
    private static void menu(String text) {
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Entries are matched on their exact shown text; the first match is clicked and the
            // search stops.
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test at once if the latest dialog has no such entry, instead of silently
        // clicking nothing.
        throw new AssertionError("no menu entry " + text);
    }

    @Test
    public void everyRowOpensItsScreenAndLogoutClearsTheUser() throws Exception {
        HomeActivity home = personalHome("13500000001");
        View tab = personalTab(home);
        // A fresh user's name shows the phone number, while the illness and binding fields show
        // their unset placeholders.
        assertEquals("13500000001", text(tab, R.id.tvName));
        assertEquals("未设置", text(tab, R.id.tvIllness));
        assertEquals("未绑定", text(tab, R.id.tvBinding));

        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, and the last two rows both open WebH5Activity.
        int[] rows = {R.id.ivMsg, R.id.rlBase, R.id.rlIllness, R.id.rlBloods, R.id.rlCustody, R.id.rlAlarm,
                R.id.rlAlter, R.id.rlShare, R.id.rlProtect, R.id.rlFeedback, R.id.rlAbout};
        Class<?>[] screens = {MessgeActivity.class, AlterPersonalActivity.class, ChooseMedicalActivity.class,
                BloodCalibrationActivity.class, CustodyActivity.class, AlarmSetActivity.class, AlterPwdActivity.class,
                ShareActivity.class, ApplySettingActivity.class, WebH5Activity.class, WebH5Activity.class};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            assertEquals(screens[i].getName(), started(home));
        }

        click(tab.findViewById(R.id.rlQuit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录", text(confirm.getWindow().getDecorView(), R.id.confirm_title));
        // Confirming removes user_info from SharedPref, starts LoginActivity and finishes Home.
        confirm.findViewById(R.id.confirm_ok).performClick();
        assertNull(new SharedPref(home).getJsonInfo("user_info", UseBean.class));
        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    /** Takes a photo for the avatar, which the crop app squares; gives the cropped picture's bytes. */
    private static byte[] cropNewAvatar(HomeActivity home) throws Exception {
        // Both permissions are granted up front, so the avatar tap goes straight to the menu
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registering the provider under MediaStore.AUTHORITY routes the app's media store queries
        // and call into MediaStoreProvider, whose call records the shot's path in scanned.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        click(personalTab(home).findViewById(R.id.ivAvatar));
        menu("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data, because the shot goes to a file named in the capture
        // intent.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the shot's file, which the system handed to the camera through the media store
        assertEquals(MediaStoreProvider.scanned, crop.intent.getData().getPath());
        // the crop app writes the square picture where it is told
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output path's directory may not exist yet in the test file system, so it is created
        // before the picture is written.
        cropped.getParentFile().mkdirs();
        // A 40 by 40 RGB JPEG is what the crop app would hand back.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        // Returning RESULT_OK from the crop starts the upload.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return Files.readAllBytes(cropped.toPath());
    }

    /** Lets the clock run until the latest toast is the expected one. */
    private static void untilToast(String expected) throws Exception {
        TestBackend.waitFor(() -> {
            // Each poll moves the main looper's clock one second, so posts delayed by a few
            // seconds, such as the upload, run within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return expected.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndStored() throws Exception {
        HomeActivity home = personalHome("13500000002");
        byte[] picture = cropNewAvatar(home);
        // the token comes from the stand-in; the upload starts 5 s later and goes to its cloud storage
        untilToast("修改成功");
        String photo = TestBackend.get().users.get("13500000002").photo;
        // The stored photo is a URL whose key is the part after the last slash, so for ".../k.png"
        // the key is "k.png", and the file store must hold exactly the cropped bytes under it.
        assertArrayEquals(picture, TestBackend.get().qiniu.files.get(photo.substring(photo.lastIndexOf('/') + 1)));
        // the tab shows it as the cloud serves it
        TestBackend.waitFor(() -> TestBackend.pictureShown(personalTab(home), R.id.ivAvatar));
    }

    @Test
    public void twoUsersUploadingInTheSameSecondGetTheirOwnAvatars() throws Exception {
        HomeActivity first = personalHome("13500000005");
        HomeActivity second = personalHome("13500000006");
        // Sleeps in 5 ms steps until the current second is at most 100 ms old, so both uploads
        // make their keys within the same second.
        while (System.currentTimeMillis() % 1000 > 100) {
            Thread.sleep(5); // both keys are made early in one second
        }
        cropNewAvatar(first);
        cropNewAvatar(second);
        // Both avatars upload asynchronously, so the clock advances until both users have a photo
        // before the two are compared.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return TestBackend.get().users.get("13500000005").photo != null
                    && TestBackend.get().users.get("13500000006").photo != null;
        });
        assertNotEquals(TestBackend.get().users.get("13500000005").photo, TestBackend.get().users.get("13500000006").photo);
    }

    @Test
    public void avatarUploadWithARefusedTokenIsShownAsFailed() throws Exception {
        List<String> tokens = TestBackend.get().qiniu.tokens;
        // issued is the token count before this upload, so the token at that index is the one it
        // receives.
        int issued = tokens.size();
        cropNewAvatar(personalHome("13500000004"));
        TestBackend.waitFor(() -> tokens.size() == issued + 1);
        // the cloud storage no longer knows the token when the upload starts (one of the same second is equal)
        tokens.removeIf(tokens.get(issued)::equals);
        untilToast("上传头像失败");
        // After the refused upload the user record keeps no photo.
        assertNull(TestBackend.get().users.get("13500000004").photo);
    }

    @Test
    public void avatarAsksForStorageThenPicksFromThePicker() throws Exception {
        HomeActivity home = personalHome("13500000003");
        click(personalTab(home).findViewById(R.id.ivAvatar));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Without the storage permission, the avatar tap asks for WRITE_EXTERNAL_STORAGE first
        // instead of opening the menu.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The denial is handled on the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(personalTab(home).findViewById(R.id.ivAvatar));
        menu("图库选择");
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotosActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is opened with single set to true.
        assertTrue(picker.intent.getBooleanExtra("single", false));
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("photo", "/sdcard/b.jpg"));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // The path from the picker's "photo" extra goes to the crop step as a file Uri.
        assertEquals(Uri.fromFile(new File("/sdcard/b.jpg")), crop.intent.getData());
    }

    /** The device's media store: its pictures, and the files it is asked to take in. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * paths is static so a test can set the rows before the code under test queries the
         * provider, and the empty default makes every query return no rows.
         */
        static String[] paths = {};
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the path the app asks the store to take in and answers with a fixed media
            // Uri under EXTRA_STREAM, which the app uses for the camera's output.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each path becomes one single-value row, so the caller's projection must have exactly
            // one column or addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickerShowsTheDevicesPicturesAndReturnsTheChosenPath() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        File kept = new File(dir, "a.jpg");
        File chosen = new File(dir, "b.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", kept);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", chosen);
        // deleted.jpg is listed but never written, so the two-item grid shows that the picker
        // skips paths whose files are absent.
        MediaStoreProvider.paths = new String[]{kept.getPath(), new File(dir, "deleted.jpg").getPath(), chosen.getPath()};
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        // single set to true makes one tap choose the picture and close the picker.
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class,
                new Intent(TestBackend.context(), PhotosActivity.class).putExtra("single", true)).setup().get();
        GridView grid = photos.findViewById(R.id.gvPhotos);
        assertEquals(2, grid.getAdapter().getCount());
        // each cell shows its picture, loaded from the file
        TestBackend.waitFor(() -> grid.getChildCount() == 2 && TestBackend.pictureShown(grid.getChildAt(0), R.id.ivPhoto)
                && TestBackend.pictureShown(grid.getChildAt(1), R.id.ivPhoto));
        // Position 1 is b.jpg, because the missing file has already been dropped from the grid.
        grid.performItemClick(null, 1, 1);
        assertTrue(photos.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        // The chosen file's path is returned in the "photo" extra, the same extra the avatar flow
        // reads.
        assertEquals(chosen.getPath(), shadowOf(photos).getResultIntent().getExtras().getString("photo"));
    }
}
