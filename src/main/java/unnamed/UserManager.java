/*
 * Tracks the logged-in user and makes user-related server calls. The current id lives in
 * preferences under "userId", and the user's row lives in an AppDatabase opened with that same id,
 * so every read and write first resolves the id and then opens that database. Server calls go
 * through one shared BaseApi and relay their outcomes to the caller. changeInfo also updates the
 * local row before reporting success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.talratra.fruit.core.net.BaseResult;
import com.talratra.fruit.db.AppDatabase;
import com.talratra.fruit.info.entity.ChangeInfoEntity;
import com.talratra.fruit.info.entity.DefaultAddressEntitiy;
import com.talratra.fruit.info.entity.UploadEntity;
import com.talratra.fruit.login.entity.UserBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user and the calls made on the user's behalf. The user is the tb_user row whose
 * user_id is stored under the preference "userId"; with no such id, or no such row, nobody is
 * logged in.
 */
public class UserManager {
    private static volatile UserManager instance;

    private BaseApi api = new BaseApi();

    private UserManager() {
    }

    /**
     * Double-checked locking over the volatile field, as in SearchRepository.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nobody is logged in.
     */
    public UserBean getUser(Context context) {
        // The empty default means no login. logout writes "" back rather than removing the key,
        // and that reads as nobody too.
        String userId = (String) PreferenceUtil.get(context, "userId", "");
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The database is chosen by the user id as well as the row, so each id reads its own
        // database.
        return AppDatabase.getInstance(context, userId).getUserDao().getUserById(userId);
    }

    /**
     * Stores the user as the logged-in one: "userId" first, then the row, added or replaced.
     */
    public void saveUser(Context context, UserBean user) {
        // Writing the id first makes this user current. The write below goes to the database
        // opened for the same id.
        PreferenceUtil.put(context, "userId", user.getUserId());
        UserDao userDao = AppDatabase.getInstance(context, user.getUserId()).getUserDao();
        // An existing row is updated in place instead of being inserted a second time.
        if (userDao.getUserById(user.getUserId()) == null) {
            userDao.insert(user);
        } else {
            userDao.update(user);
        }
    }

    /**
     * Clears the stored token of the row and forgets "userId", so getUser answers null.
     */
    public void logout(Context context) {
        UserBean user = getUser(context);
        if (user != null) {
            // The row is kept with only its token cleared, so saved profile data stay in that
            // user's database.
            user.setToken(null);
            AppDatabase.getInstance(context, user.getUserId()).getUserDao().update(user);
        }
        // This runs even when no user row was found, so a stored id is always cleared.
        PreferenceUtil.put(context, "userId", "");
    }

    /**
     * Nothing in the app registers a listener with the manager, so there is none to remove.
     */
    public void removeListener(Object listener) {
    }

    /**
     * Sends the five values under the names the server reads; on success they are also written to
     * the local row, so the profile screen shows them next time.
     */
    public void changeInfo(final Context context, final String avatarUrl, final String name, final String phone,
                           final String personId, final String address, final DataCallback<ChangeInfoEntity> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("avatarUrl", avatarUrl);
        params.put("name", name);
        params.put("phone", phone);
        params.put("personId", personId);
        params.put("address", address);
        api.post(context, ApiConfig.getBaseUrl() + "v1/changeUserInfo", params, new NetCallback<ChangeInfoEntity>() {
            @Override
            public void onSuccess(ChangeInfoEntity data) {
                // The row is read fresh when the answer arrives, so whoever is logged in then gets
                // the values. With nobody logged in, only the callback runs.
                UserBean user = getUser(context);
                if (user != null) {
                    user.setAvatarUrl(avatarUrl);
                    user.setName(name);
                    user.setPhone(phone);
                    user.setPersonId(personId);
                    user.setAddress(address);
                    AppDatabase.getInstance(context, user.getUserId()).getUserDao().update(user);
                }
                // The caller hears of success only after the local row is updated.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        }, ChangeInfoEntity.class);
    }

    public void uploadAvatar(Context context, File file, DataCallback<UploadEntity> callback) {
        // Same endpoint as uploadImage, but asynchronous, with the answer parsed into
        // UploadEntity.
        api.upload(context, ApiConfig.getBaseUrl() + "v1/uploadImage", file, new Relay<>(callback), UploadEntity.class);
    }

    /**
     * Blocking: call it off the main thread. Returns the answer text for the caller to parse.
     */
    public String uploadImage(Context context, File file) throws IOException {
        return api.uploadSync(context, ApiConfig.getBaseUrl() + "v1/uploadImage", file);
    }

    public void getDefaultAddress(Context context, ResultCallback<DefaultAddressEntitiy> callback) {
        // Sends null as the parameters, so the request carries no fields of its own.
        api.request(context, ApiConfig.getBaseUrl() + "v1/getDefaultAddress", null, new Relay<>(callback),
                DefaultAddressEntitiy.class);
    }

    /**
     * Sends the feedback text.
     */
    public void submit(Context context, String content, DataCallback<BaseResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        api.post(context, ApiConfig.getBaseUrl() + "v1/feedback", params, new Relay<>(callback), BaseResult.class);
    }

    /**
     * Passes each outcome of a request on to the caller's callback under the same name.
     */
    private static class Relay<T> extends NetCallback<T> {
        private final DataCallback<T> callback;

        Relay(DataCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(T data) {
            callback.onSuccess(data);
        }

        @Override
        public void onFailure(String msg) {
            callback.onFailure(msg);
        }

        @Override
        public void onError(String msg) {
            callback.onError(msg);
        }
    }
}
