/*
 * Presenter for editing the user's profile, backed by UserManager. It sends the stored user to the
 * view as soon as it is built. After that, changeInfo and uploadAvatar pass their results to the
 * matching InfoView callbacks, dropping them when getView returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.fruit.info.entity.ChangeInfoEntity;
import com.talratra.fruit.info.entity.UploadEntity;

import java.io.File;

public class InfoPresenter extends BasePresenter<InfoView> {
    public InfoPresenter(Context context, InfoView view) {
        super(context, view);
        // Calls the view passed in directly, so that view must be ready to receive the user while
        // the presenter is still being constructed.
        view.onUserLoaded(UserManager.getInstance().getUser(context));
    }

    public void changeInfo(Context context, String avatarUrl, String name, String phone, String personId, String address) {
        UserManager.getInstance().changeInfo(context, avatarUrl, name, phone, personId, address, new DataCallback<ChangeInfoEntity>() {
            @Override
            public void onSuccess(ChangeInfoEntity data) {
                InfoView infoView = getView();
                if(infoView == null) return;
                infoView.onInfoChanged();
            }

            @Override
            public void onFailure(String msg) {
                InfoView infoView = getView();
                if(infoView == null) return;
                infoView.onChangeError(msg);
            }
        });
    }

    public void uploadAvatar(Context context, File file) {
        UserManager.getInstance().uploadAvatar(context, file, new DataCallback<UploadEntity>() {
            @Override
            public void onSuccess(UploadEntity data) {
                InfoView infoView = getView();
                if(infoView == null) return;
                // Only the URL from the upload reply reaches the view; changeInfo takes an avatar
                // URL as a string.
                infoView.onAvatarUploaded(data.getData().getDataUrl());
            }

            @Override
            public void onFailure(String msg) {
                InfoView infoView = getView();
                if(infoView == null) return;
                infoView.onUploadError(msg);
            }
        });
    }
}
