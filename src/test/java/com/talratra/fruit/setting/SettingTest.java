/*
 * Robolectric tests of the settings screens reached from the main screen: the about page, the
 * cache size and clearing, feedback, and logging out. Each test first logs in with a new phone
 * number and starts MainActivity. Confirmation dialogs are answered through confirm, which first
 * checks the dialog's question. The feedback test reads what the server recorded by reflection.
 * The last test breaks the application's loaded-APK field to show that logging out still ends on
 * the login screen.
 */
package com.talratra.fruit.setting;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.info.activity.AboutActivity;
import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.main.MainActivity;
import com.talratra.fruit.main.Mine;
import com.talratra.fruit.setting.activity.FeedBackActivity;
import com.talratra.fruit.setting.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {

    private static SettingActivity openSettings(MainActivity main) {
        // Mine.open gives the Intent for the main screen's right-hand icon. setup takes the
        // activity through create, start and resume, so its views hold their first values before
        // the test reads them.
        return Robolectric.buildActivity(SettingActivity.class, Mine.open(main, R.id.iv_right)).setup().get();
    }

    /** Answers the latest confirm dialog, after checking its question. */
    private static void confirm(String question, boolean yes) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checking the question first makes a test fail, rather than answer the wrong dialog, if
        // some other dialog was created last.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(yes ? R.id.submit : R.id.cancel).performClick();
    }

    /** The feedback texts the stand-in received. */
    @SuppressWarnings("unchecked")
    private static List<String> feedbackReceived() throws ReflectiveOperationException {
        // Reads the private field shop of the server object, then its private list feedback. If
        // either field is renamed, this throws NoSuchFieldException and the feedback test fails.
        Field shop = server.getClass().getDeclaredField("shop");
        shop.setAccessible(true);
        Object state = shop.get(server);
        Field feedback = state.getClass().getDeclaredField("feedback");
        feedback.setAccessible(true);
        return (List<String>) feedback.get(state);
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        login(newPhone());
        MainActivity main = Mine.start().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, Mine.open(main, R.id.ll_about_us)).setup().get();
        assertEquals("水果商城", text(about, R.id.tv_name));
        assertEquals("1.0", text(about, R.id.tv_version));
    }

    @Test
    public void cacheSizeIsShownAndClearedOnConfirmation() throws IOException {
        login(newPhone());
        MainActivity main = Mine.start().get();
        File cached = new File(main.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes 3 × 1024 × 1024 = 3,145,728 zero bytes before the settings screen opens, so
            // the size it shows when created includes this file.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = openSettings(main);
        // The pattern allows any one digit after "3.0", such as "3.00MB" or "3.01MB", so other
        // cache files may add a little. The first argument puts the actual text in the failure
        // message.
        assertTrue(text(settings, R.id.tv_cache), text(settings, R.id.tv_cache).matches("3\\.0\\dMB"));
        click(settings, R.id.rl_clear);
        // Cancelling must leave the file in place. Only the second, confirmed tap deletes it.
        confirm("您确定要清除缓存吗？", false);
        assertTrue(cached.exists());
        click(settings, R.id.rl_clear);
        confirm("您确定要清除缓存吗？", true);
        assertFalse(cached.exists());
        // Once cleared, the label reads "0KB" rather than an empty or stale size.
        assertEquals("0KB", text(settings, R.id.tv_cache));
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTheRest() throws ReflectiveOperationException {
        login(newPhone());
        SettingActivity settings = openSettings(Mine.start().get());
        click(settings, R.id.rlfeedback);
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        // Tapping send while the box is empty must give only the toast.
        click(feedback, R.id.tv_right);
        assertEquals("反馈信息不能为空", toast());
        // The fresh phone number makes the text unique, so contains below proves this submission
        // arrived and not one from another test.
        String text = "希望多上些热带水果 " + newPhone();
        type(feedback, R.id.et_feedback, text);
        click(feedback, R.id.tv_right);
        // The success toast comes only after the server answers, so the test waits for it instead
        // of asserting at once.
        waitFor("the feedback", () -> "反馈提交成功".equals(toast()));
        assertTrue(feedback.isFinishing());
        assertTrue(feedbackReceived().contains(text));
    }

    @Test
    public void logOutLeavesOnlyTheLoginScreenAndTheNextStartGoesToLogin() {
        login(newPhone());
        MainActivity main = Mine.start().get();
        SettingActivity settings = openSettings(main);
        click(settings, R.id.btn_loggout);
        confirm("您确定要退出登录吗？", false);
        // Cancelling keeps the user on the settings screen.
        assertFalse(settings.isFinishing());
        click(settings, R.id.btn_loggout);
        confirm("您确定要退出登录吗？", true);
        PhoneLoginActivity login = next(settings, PhoneLoginActivity.class);
        // Both screens under the login screen must be finishing, so Back cannot return to a
        // logged-in screen.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        assertFalse(login.isFinishing());
        // The stored user must be gone, which is why the next launch below opens login.
        assertNull(UserManager.getInstance().getUser(login));
        assertTrue(launch() instanceof PhoneLoginActivity);
    }

    @Test
    public void logOutStillReachesTheLoginScreenWhenTheOpenScreensCannotBeListed() throws ReflectiveOperationException {
        login(newPhone());
        SettingActivity settings = openSettings(Mine.start().get());
        // As on a platform that refuses the private fields ActivityUtils reads.
        Field loadedApk = Application.class.getDeclaredField("mLoadedApk");
        loadedApk.setAccessible(true);
        loadedApk.set(settings.getApplication(), null);
        click(settings, R.id.btn_loggout);
        confirm("您确定要退出登录吗？", true);
        // Only the login screen and the cleared user are checked here. Whether the earlier screens
        // finish is not asserted, because they can no longer be listed.
        next(settings, PhoneLoginActivity.class);
        assertNull(UserManager.getInstance().getUser(settings));
    }
}
