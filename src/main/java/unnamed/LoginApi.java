/*
 * Builds the account requests: login, verification code, registration and password reset. Each
 * method fills a parameter map and a header map, then passes both, with the full URL, the callback
 * and the response class, to the request method of BaseApi2. Passwords go through Md5Encoder and
 * are upper-cased before sending, and every call carries a deviceId header from DeviceInfo.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.talratra.fruit.login.entity.LoginResult;
import com.talratra.fruit.login.entity.SetPwdResult;
import com.talratra.fruit.login.entity.VerifyCodeResult;

import java.util.HashMap;
import java.util.Map;

public class LoginApi extends BaseApi2 {
    private static LoginApi instance;

    private LoginApi() {

    }

    /**
     * Lazily built single instance, created under a class lock with a second null check.
     */
    public static LoginApi getInstance() {
        if (instance == null) {
            synchronized (LoginApi.class) {
                if (instance == null) {
                    instance = new LoginApi();
                }
            }
        }
        return instance;
    }

    public void login(Context context, String phone, String verifyCode, String inviteCode, String pwd, NetCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("verifyCode", verifyCode);
        // Optional values are left out of the map entirely when they are null or empty.
        if (!TextUtils.isEmpty(inviteCode))
            paramsMap.put("inviteCode", inviteCode);
        if (!TextUtils.isEmpty(pwd))
            paramsMap.put("password", Md5Encoder.encode(pwd).toUpperCase());
        Map<String, String> headMap = new HashMap<>();
        headMap.put("deviceId", DeviceInfo.getSerialNumber());
        // Login and registration also send the push registration ID reported by JPushInterface.
        headMap.put("registrationId", JPushInterface.getRegistrationID(context));
        request(context, ApiConfig.getBaseUrl() + "v1/login", paramsMap, headMap, callback, LoginResult.class);
    }


    public void sendVerifyCode(Context context, String phone, NetCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);

        Map<String, String> headMap = new HashMap<>();
        headMap.put("deviceId", DeviceInfo.getSerialNumber());
        request(context, ApiConfig.getBaseUrl() + "v1/getVerifyCode", paramsMap, headMap, callback, VerifyCodeResult.class);
    }

    /**
     * 注册
     */
    public void register(Context context, String phone, String password, String verifyCode, String inviteCode, NetCallback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("verifyCode", verifyCode);
        // Unlike login, the invite code is always put in the map, even when it is null or empty.
        paramsMap.put("inviteCode", inviteCode);
        paramsMap.put("password", Md5Encoder.encode(password).toUpperCase());

        Map<String, String> headMap = new HashMap<>();
        headMap.put("deviceId", DeviceInfo.getSerialNumber());
        headMap.put("registrationId", JPushInterface.getRegistrationID(context));
        request(context, ApiConfig.getBaseUrl() + "v1/bindPasswordAndInviteCode", paramsMap, headMap, callback, SetPwdResult.class);
    }

    /**
     * 重置密码
     */
    public void resetPassword(Context context, String phone, String password, String verifyCode, final NetCallback callback, final Class clazz) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("verifyCode", verifyCode);
        paramsMap.put("password", Md5Encoder.encode(password).toUpperCase());

        Map<String, String> headMap = new HashMap<>();
        headMap.put("deviceId", DeviceInfo.getSerialNumber());
        // Reads the token of the user held by UserManager, so a reset depends on a stored user.
        headMap.put("token", UserManager.getInstance().getUser(context).getToken());
        headMap.put("registrationId", JPushInterface.getRegistrationID(context));
        // Here the caller supplies the response type; the other methods fix it themselves.
        request(context, ApiConfig.getBaseUrl() + "v1/resetPassword", paramsMap, headMap, callback, clazz);
    }
}
