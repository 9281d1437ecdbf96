/*
 * Callbacks for the profile screen: user loaded, avatar upload result and profile change result.
 */
package unnamed;

import com.talratra.fruit.login.entity.UserBean;

public interface InfoView {
    void onUserLoaded(UserBean user);
    void onAvatarUploaded(String avatar);
    void onUploadError(String msg);
    void onInfoChanged();
    void onChangeError(String msg);
}
