/*
 * Tests the code and password login screens and the user agreement. Each test starts the app with
 * the guide marked as seen and no user stored, so the launch lands on PhoneLoginActivity. The
 * first test checks when the verification code button can be clicked and its countdown. The second
 * covers a new phone that must set a password, and a known phone that goes straight in. The others
 * cover password login, switching between the two screens, and the agreement page.
 */
package com.talratra.fruit.login;

import android.app.Activity;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.TextView;

import com.talratra.fruit.AppTest;
import com.talratra.fruit.R;
import com.talratra.fruit.login.activity.PhoneLoginActivity;
import com.talratra.fruit.login.activity.PwdLoginActivity;
import com.talratra.fruit.login.activity.SetPasswordActivity;
import com.talratra.fruit.login.activity.UserAgreementActivity;
import com.talratra.fruit.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import unnamed.PreferenceUtil;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Codes are read back through server.lastVerifyCode, so logging in never depends on a real SMS.
 */
public class LoginTest extends AppTest {

    /** A later start of the app, the guide already seen, with nobody logged in. */
    private static Activity start() {
        // With "isFirst" false and "userId" empty, the launch shows the code login screen, which
        // the callers' casts rely on.
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "isFirst", false);
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "userId", "");
        return launch();
    }

    /**
     * The button turning unclickable marks the start of the countdown after a code was requested.
     */
    private static void requestCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_get_verify_code);
        waitFor("the SMS code", () -> !screen.findViewById(R.id.tv_get_verify_code).isClickable());
    }

    private static void awaitToast(String text) {
        // The wait ends only when the latest toast is exactly this text.
        waitFor("the toast " + text, () -> text.equals(toast()));
    }

    @Test
    public void smsCodeNeedsElevenDigitsArrivesAndCountsDownAndAnErrorReenablesTheButton() {
        PhoneLoginActivity login = (PhoneLoginActivity) start();
        TextView button = login.findViewById(R.id.tv_get_verify_code);
        // With ten characters the button stays disabled. An eleventh character, even a non-digit,
        // enables it, and the bad number is then reported on click.
        type(login, R.id.et_phone, "1390000000");
        assertFalse(button.isClickable());
        type(login, R.id.et_phone, "1390000000x");
        assertTrue(button.isClickable());
        click(login, R.id.tv_get_verify_code);
        awaitToast("请输入正确的手机号");
        assertTrue(button.isClickable());

        String phone = newPhone();
        requestCode(login, phone);
        // The countdown starts at "60s" and reads "59s" one second later. After 60 more seconds
        // the original label is back and the button is enabled.
        assertEquals("60s", button.getText().toString());
        assertNotNull(server.lastVerifyCode(phone));
        assertEquals(login.getString(R.string.check_verify_code), toast());
        // Editing the phone during the countdown does not enable the button again.
        type(login, R.id.et_phone, phone); // edited during the countdown
        assertFalse(button.isClickable());
        idleFor(1000);
        assertEquals("59s", button.getText().toString());
        idleFor(60000);
        assertEquals(login.getString(R.string.get_verification_code), button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void codeLoginSetsAPasswordForANewPhoneAndLetsAKnownPhoneStraightIn() {
        String phone = newPhone();
        PhoneLoginActivity login = (PhoneLoginActivity) start();
        // Dropping the first digit leaves ten digits, which the login button rejects at once.
        type(login, R.id.et_phone, phone.substring(1));
        click(login, R.id.login);
        assertEquals("手机号必须为11位", toast());
        requestCode(login, phone);
        // A wrong code is made by adding one to the real code and wrapping at a million,
        // zero-padded to six digits, so it always differs. For example, 123456 gives "123457" and
        // 999999 gives "000000".
        type(login, R.id.et_verify_code, String.format("%06d", (Integer.parseInt(server.lastVerifyCode(phone)) + 1) % 1000000));
        click(login, R.id.login);
        awaitToast("验证码错误");
        type(login, R.id.et_verify_code, server.lastVerifyCode(phone));
        click(login, R.id.login);
        waitFor("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        // A phone with no password goes to SetPasswordActivity, and the login screen finishes.
        SetPasswordActivity set = next(login, SetPasswordActivity.class);
        assertTrue(login.isFinishing());
        // Masked, then shown again: still a text field.
        click(set, R.id.iv_visible);
        click(set, R.id.iv_visible);
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) set.findViewById(R.id.et_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(set, R.id.et_pwd, "abc12345");
        type(set, R.id.et_invitation_code, "FRIEND1");
        click(set, R.id.confirm);
        waitFor("the password", () -> shadowOf(set).peekNextStartedActivity() != null);
        MainActivity main = next(set, MainActivity.class);
        assertEquals(phone, UserManager.getInstance().getUser(main).getPhone());

        // Once a password is set, the same phone's code login goes straight to the main screen.
        PhoneLoginActivity again = (PhoneLoginActivity) start();
        requestCode(again, phone);
        type(again, R.id.et_verify_code, server.lastVerifyCode(phone));
        click(again, R.id.login);
        waitFor("login", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
    }

    @Test
    public void passwordLoginLetsTheRightPasswordInAndShowsTheServersMessageOtherwise() {
        String phone = newPhone();
        // login creates the account, so a wrong password is refused with the server's own message.
        login(phone);
        PhoneLoginActivity code = (PhoneLoginActivity) start();
        click(code, R.id.tv_switch);
        PwdLoginActivity pwd = next(code, PwdLoginActivity.class);
        type(pwd, R.id.et_phone, phone);
        click(pwd, R.id.login);
        assertEquals(pwd.getString(R.string.pwd_no_empty), toast());
        type(pwd, R.id.et_pwd, "abc123456");
        click(pwd, R.id.login);
        awaitToast("密码错误");
        type(pwd, R.id.et_pwd, "abc12345");
        click(pwd, R.id.login);
        waitFor("login", () -> shadowOf(pwd).peekNextStartedActivity() != null);
        MainActivity main = next(pwd, MainActivity.class);
        // A successful password login stores a token and the phone with the user.
        assertNotNull(UserManager.getInstance().getUser(main).getToken());
        assertEquals(phone, UserManager.getInstance().getUser(main).getPhone());
    }

    @Test
    public void theLoginScreensSwitchAndBothShowTheUserAgreement() throws Exception {
        PhoneLoginActivity code = (PhoneLoginActivity) start();
        click(code, R.id.tv_user_agreement);
        UserAgreementActivity agreement = next(code, UserAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.wv_content);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "app/mzsm.html", url);
        // The "\\A" delimiter makes next() return the whole page in one piece.
        try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(body.useDelimiter("\\A").next().contains("用户协议"));
        }
        click(agreement, R.id.iv_left);
        assertTrue(agreement.isFinishing());

        click(code, R.id.tv_switch);
        // Switching finishes the code screen and starts the password screen.
        assertTrue(code.isFinishing());
        PwdLoginActivity pwd = next(code, PwdLoginActivity.class);
        click(pwd, R.id.tv_user_agreement);
        next(pwd, UserAgreementActivity.class);
        click(pwd, R.id.tv_switch);
        assertTrue(pwd.isFinishing());
        PhoneLoginActivity back = next(pwd, PhoneLoginActivity.class);
        click(back, R.id.tv_switch);
        PwdLoginActivity pwd2 = next(back, PwdLoginActivity.class);
        // The password screen's back arrow finishes it and starts the code screen.
        click(pwd2, R.id.iv_left);
        assertTrue(pwd2.isFinishing());
        next(pwd2, PhoneLoginActivity.class);
    }
}
