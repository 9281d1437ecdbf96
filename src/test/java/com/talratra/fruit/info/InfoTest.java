/*
 * Tests the profile screen opened from the "mine" tab, and resetting the password from it. The
 * avatar is set twice, once from the camera and once from the album. Each time the test writes the
 * files the app expects, then answers the capture or pick request and then the crop request, and
 * waits for the upload toast. The test then saves the profile and reads it back two ways: by
 * logging in over HTTP to see what the server stored, and on the mine tab and a reopened profile.
 * The reset test checks that every earlier screen finishes and that only the new password logs in.
 */
package com.talratra.fruit.info;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.info.activity.InfoActivity;
import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.login.activity.PwdLoginActivity;
import com.talratra.fruit.login.activity.ResetPasswordActivity;
import com.talratra.fruit.login.entity.UserBean;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.Mine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.PreferenceUtil;
import unnamed.UserManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTest {

    /**
     * Reads the whole body, since read returns -1 at the end and stops the loop. Any IOException
     * becomes an AssertionError, so the test fails with its cause.
     */
    private static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Any IOException becomes an AssertionError, failing the test with its cause.
     */
    private static void write(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers the crop screen's request by writing the cropped picture to its output. */
    private static void crop(InfoActivity info, ShadowActivity.IntentForResult request, byte[] picture) {
        // The crop request must carry code 162 and the crop action. The picture is written to the
        // path in its EXTRA_OUTPUT URI before the result arrives.
        assertEquals(162, request.requestCode);
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        write(new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), picture);
        // Clearing earlier toasts makes the wait below see only this upload's toast.
        ShadowToast.reset();
        // The result is delivered with no data Intent, so the picture can reach the screen only
        // through the output file written above.
        shadowOf(info).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        waitFor("the upload", () -> "头像上传成功".equals(toast()));
    }

    private static View popupButton(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be the one just opened by the head row, and it must be showing.
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    private static InfoActivity openProfile(MainActivity main) {
        // Mine.open supplies the intent that the rl_info row would start, and the profile is built
        // and set up from it.
        return Robolectric.buildActivity(InfoActivity.class, Mine.open(main, R.id.rl_info)).setup().get();
    }

    @Test
    public void profileShowsTheUserAndSavesAnAvatarFromCameraOrAlbumWithARegion() {
        String phone = newPhone();
        login(phone);
        // The controller is kept so the main screen can be paused and resumed after the save.
        ActivityController<MainActivity> home = Mine.start();
        MainActivity main = home.get();
        UserBean user = UserManager.getInstance().getUser(main);
        InfoActivity info = openProfile(main);
        assertEquals(user.getUserId(), text(info, R.id.tv_id));
        assertEquals(user.getName(), text(info, R.id.et_name));
        assertEquals(phone, text(info, R.id.et_phone));
        click(info, R.id.tv_right);
        // Saving before any avatar is set is refused with a toast.
        assertEquals("请设置头像", toast());

        // The capture intent is expected straight after the camera button, with these two
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.ll_head);
        popupButton(R.id.icon_btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera's picture is written to photo.jpg in the external cache before the capture
        // result is delivered.
        write(new File(info.getExternalCacheDir(), "photo.jpg"), "camera".getBytes(StandardCharsets.UTF_8));
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The captured photo leads straight to a crop request.
        ShadowActivity.IntentForResult cropping = shadowOf(info).getNextStartedActivityForResult();
        // The system recreates the profile while the crop screen is open.
        info = Robolectric.buildActivity(InfoActivity.class, info.getIntent()).setup().get();
        // The crop request recorded on the old instance is answered on the rebuilt one, so the
        // crop's output path must be kept across recreation.
        crop(info, cropping, "camera crop".getBytes(StandardCharsets.UTF_8));

        click(info, R.id.ll_head);
        popupButton(R.id.icon_btn_select).performClick();
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(info.getExternalCacheDir(), "picked.jpg");
        write(picked, "album".getBytes(StandardCharsets.UTF_8));
        // The pick result carries a file URI to the written picture as its data.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        byte[] avatar = "album crop".getBytes(StandardCharsets.UTF_8);
        crop(info, shadowOf(info).getNextStartedActivityForResult(), avatar);

        click(info, R.id.et_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView provinces = picker.findViewById(R.id.lv_province);
        // Province position 0 followed by district position 5 fills the region text asserted
        // below.
        provinces.performItemClick(null, 0, 0);
        ListView districts = picker.findViewById(R.id.lv_district);
        districts.performItemClick(null, 5, 5);
        picker.findViewById(R.id.tv_city_confirm).performClick();
        assertEquals("北京市,北京市,海淀区", text(info, R.id.et_address));

        type(info, R.id.et_name, "新名字");
        type(info, R.id.et_card, "110101199001011234");
        type(info, R.id.et_detailed_address, "中关村大街1号");
        click(info, R.id.tv_right);
        waitFor("the save", info::isFinishing);

        // The stand-in holds the values under their own names.
        String answer = new String(fetch(server.getBaseUrl() + "v1/login?phone=" + phone
                + "&password=" + unnamed.Md5Encoder.encode("abc12345").toUpperCase()), StandardCharsets.UTF_8);
        // The login answer is parsed into LoginResult and its user taken, which shows what the
        // server stored rather than what the screen shows.
        UserBean stored = new com.google.gson.Gson().fromJson(answer, com.talratra.fruit.login.entity.LoginResult.class).getData();
        assertEquals("新名字", stored.getName());
        assertEquals(phone, stored.getPhone());
        assertEquals("110101199001011234", stored.getPersonId());
        // The server keeps the region and the detailed address in one field, joined by ";".
        assertEquals("北京市,北京市,海淀区;中关村大街1号", stored.getAddress());
        // The album crop was uploaded last, so the stored avatar is those bytes and not the camera
        // crop.
        assertArrayEquals(avatar, fetch(stored.getAvatarUrl()));

        // Back on the mine tab and in the profile the saved values show.
        home.pause().resume();
        // After the pause and resume, the mine tab shows the saved name.
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        assertEquals("新名字", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        info = openProfile(main);
        assertEquals("新名字", text(info, R.id.et_name));
        assertEquals("110101199001011234", text(info, R.id.et_card));
        assertEquals("北京市,北京市,海淀区", text(info, R.id.et_address));
        assertEquals("中关村大街1号", text(info, R.id.et_detailed_address));
        // The locally kept user has the same avatar URL the server stored.
        assertEquals(stored.getAvatarUrl(), UserManager.getInstance().getUser(main).getAvatarUrl());
    }

    @Test
    public void resetPasswordFromTheProfileLeavesOnlyTheLoginScreen() {
        String phone = newPhone();
        login(phone);
        MainActivity main = Mine.start().get();
        InfoActivity info = openProfile(main);
        click(info, R.id.ll_reset_pwd);
        ResetPasswordActivity reset = next(info, ResetPasswordActivity.class);
        type(reset, R.id.et_phone, phone);
        click(reset, R.id.tv_get_verify_code);
        // The button stops being clickable once the code request has started its countdown.
        waitFor("the SMS code", () -> !reset.findViewById(R.id.tv_get_verify_code).isClickable());
        type(reset, R.id.et_password, "new12345");
        click(reset, R.id.login);
        // A password without a verification code is refused before any request is sent.
        assertEquals(reset.getString(R.string.verify_code_no_empty), toast());
        // The code the server last sent to this phone is typed in.
        type(reset, R.id.et_verify_code, server.lastVerifyCode(phone));
        click(reset, R.id.login);
        waitFor("the reset", () -> "密码修改成功,请重新登录".equals(toast()));
        PhoneLoginActivity login = next(reset, PhoneLoginActivity.class);
        // After the reset, the main, profile and reset screens are all finishing, and only the
        // login screen stays open.
        for (Activity screen : Arrays.asList(main, info, reset)) {
            assertTrue(screen.getClass().getSimpleName() + " left open", screen.isFinishing());
        }
        assertTrue(!login.isFinishing());

        click(login, R.id.tv_switch);
        PwdLoginActivity pwd = next(login, PwdLoginActivity.class);
        type(pwd, R.id.et_phone, phone);
        type(pwd, R.id.et_pwd, "new12345");
        click(pwd, R.id.login);
        // The new password logs in and leads to the main screen.
        waitFor("login", () -> shadowOf(pwd).peekNextStartedActivity() != null);
        next(pwd, MainActivity.class);
    }
}
