/*
 * Shows and edits the user's profile: avatar, name, phone, ID card number and a two-part address.
 * onUserLoaded, called through InfoView, fills the form and remembers the avatar URL. Tapping the
 * head row opens a popup to take a photo or pick one from the album; the image is cropped to 1:1
 * at 480x480, shown at once and uploaded, and the upload reply replaces avatarUrl. Save checks the
 * fields and sends them with region and detail joined by ';', which onUserLoaded splits again.
 * Request codes link the steps: 161 camera, 160 album, 162 crop, and 300 and 200 for permission
 * requests.
 */
package com.talratra.fruit.info.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talratra.fruit.R;
import com.talratra.fruit.core.BaseActivity;
import com.talratra.fruit.login.activity.ResetPasswordActivity;
import com.talratra.fruit.login.entity.UserBean;

import java.io.File;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import unnamed.CityPicker;
import com.bumptech.glide.Glide;
import unnamed.ImageSelectUtils;
import unnamed.InfoPresenter;
import unnamed.InfoView;
import unnamed.KeyboardUtils;
import unnamed.PhoneUtils;
import unnamed.PhotoPopup;
import unnamed.ToastUtil;
import com.bumptech.glide.request.RequestOptions;

/**
 * Implements InfoView so the presenter can deliver the loaded user, upload results and save
 * results.
 */
public class InfoActivity extends BaseActivity implements InfoView {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_detailed_address)
    EditText etDetailedAddress;
    @BindView(R.id.ll_head)
    View llHead;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.et_card)
    EditText etCard;
    /**
     * Set when the camera is launched and read again when its result (161) comes back.
     */
    private Uri photoUri;
    private Uri cropUri;
    /**
     * Fixed files in the app's external cache directory, so each new photo or crop overwrites the
     * previous one.
     */
    private File photoFile;
    private File cropFile;
    /**
     * Created on the first tap on the head row and reused afterwards.
     */
    PhotoPopup avatarPopup;
    private CityPicker cityPicker;
    private InfoPresenter presenter;
    /**
     * Comes from the loaded user or from a finished upload; submit refuses to save while it is
     * empty.
     */
    private String avatarUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    public void initData() {
        photoFile = new File(getExternalCacheDir().getPath() + "/photo.jpg");
        cropFile = new File(getExternalCacheDir().getPath() + "/crop_photo.jpg");

        presenter = new InfoPresenter(this,this);
        ivLeft.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.personal_infor);
        tvRight.setText(R.string.save);
        llHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard for all four inputs before the popup is shown.
                KeyboardUtils.toggleKeyboard(InfoActivity.this,etName,false);
                KeyboardUtils.toggleKeyboard(InfoActivity.this,etCard,false);
                KeyboardUtils.toggleKeyboard(InfoActivity.this,etPhone,false);
                KeyboardUtils.toggleKeyboard(InfoActivity.this,etDetailedAddress,false);

                if (avatarPopup == null) {
                    avatarPopup = new PhotoPopup(InfoActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The camera path needs both camera and storage permission; if
                                    // either is missing, the popup is dismissed and both are
                                    // requested with code 300, and the photo is not taken on this
                                    // tap.
                                    if (ContextCompat.checkSelfPermission(InfoActivity.this, Manifest.permission.CAMERA) ==
                                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(InfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                            PackageManager.PERMISSION_GRANTED) {
                                        avatarPopup.dismiss();
                                        photoUri = Uri.fromFile(photoFile);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            photoUri = FileProvider.getUriForFile(InfoActivity.this, "com.talratra.fruit.provider", photoFile);
                                        }
                                        ImageSelectUtils.takePhoto(InfoActivity.this, photoUri, 161);
                                    } else {
                                        avatarPopup.dismiss();
                                        ActivityCompat.requestPermissions(InfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                                    }
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The album path only needs storage permission; unlike the camera
                            // path, the popup stays open while permission is requested.
                            if (ContextCompat.checkSelfPermission(InfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(InfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                            } else {
                                avatarPopup.dismiss();
                                ImageSelectUtils.openAlbum(InfoActivity.this, 160);
                            }
                        }
                    });
                }

                View rootView = LayoutInflater.from(InfoActivity.this).inflate(R.layout.activity_main, null);
                avatarPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Handles back, save, region and reset-password clicks bound by the generated binding.
     */
    @OnClick({R.id.iv_left,R.id.tv_right,R.id.et_address,R.id.ll_reset_pwd})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.et_address:
                showCityPicker();
                break;
            case R.id.ll_reset_pwd:
                startActivity(new Intent(this,ResetPasswordActivity.class));
                break;
        }
    }

    /**
     * Builds the picker once with a default preselection and reuses it.
     */
    private void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new CityPicker.CityPickerBuilder(this)
                    .textSize(14)
                    .title("")
                    .backgroundColor("#FFFFFF")
                    .confirmTextColor("#969696")
                    .cancelTextColor("#969696")
                    .textColor(Color.parseColor("#B0B0B0"))
                    .province("广东省")
                    .city("深圳市")
                    .district("南山区")
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(20)
                    .onlyShowProvinceAndCity(false)
                    .build();
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    //省份
                    String province = citySelected[0];
                    //城市
                    String city = citySelected[1];
                    //地区
                    String district = citySelected[2];
                    //为TextView赋值
                    etAddress.setText(province.trim() + "," + city.trim() + "," + district.trim());
                }

                @Override
                public void onCancel() {
                    cityPicker.hide();
                }
            });
        }
        cityPicker.show();
    }

    /**
     * Checks avatar, name, phone, phone format, ID card, region and detail in that order; the
     * first failure shows a toast and returns. The address is sent as region and detail joined by
     * ';', e.g. "P,C,D" and "Room 1" become "P,C,D;Room 1".
     */
    private void submit() {
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.show(this, "请设置头像");
            return;
        }

        String name = etName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请设置名称");
            return;
        }

        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请设置手机号");
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.show(this,"手机号错误，请重新输入");
            return;
        }

        String card = etCard.getText().toString();
        if (TextUtils.isEmpty(card)) {
            ToastUtil.show(this, "请设置身份证");
            return;
        }

        String address = etAddress.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(this, "请设置省市");
            return;
        }
        String detailedAddress = etDetailedAddress.getText().toString();
        if (TextUtils.isEmpty(detailedAddress)) {
            ToastUtil.show(this, "请设置详情地址");
            return;
        }

        presenter.changeInfo(this,avatarUrl,name,phone,card,address+";"+detailedAddress);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera, album or crop leaves everything
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 160:
                    // Album result: the picked URI is resolved to a file path, wrapped through
                    // FileProvider on N and above, and cropped into cropFile with request code
                    // 162.
                    cropUri = Uri.fromFile(cropFile);
                    String photoPath = ImageSelectUtils.getPath(this, data.getData());
                    Uri selectedImageuri = Uri.parse(photoPath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        selectedImageuri = FileProvider.getUriForFile(this, "com.talratra.fruit.provider", new File(selectedImageuri.getPath()));
                    }
                    ImageSelectUtils.cropImage(this, selectedImageuri, cropUri, 1, 1, 480, 480, 162);
                    break;
                case 161:
                    // Camera result: crops the photo saved at photoUri into cropFile with request
                    // code 162.
                    cropUri = Uri.fromFile(cropFile);
                    ImageSelectUtils.cropImage(this, photoUri, cropUri, 1, 1, 480, 480, 162);
                    break;
                case 162:
                    // Uploads only when the crop actually produced a file. cropFile, set in
                    // initData, is there also when the system recreated this screen meanwhile.
                    if (cropFile.exists()) {
                        showAvatar();
                        presenter.uploadAvatar(this,cropFile);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the local crop as a circular image straight away, before the upload reply arrives.
     */
    private void showAvatar() {
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), cropFile.getAbsolutePath());
        bitmapDrawable.setGravity(Gravity.CENTER);
        bitmapDrawable.setCircular(true);
        ivHead.setImageDrawable(bitmapDrawable);
    }

    /**
     * Loads the avatar with the default head as placeholder, error and fallback image, cut to a
     * circle. Each text field is overwritten only when the server value is non-empty, so empty
     * values keep what the field already holds.
     */
    @Override
    public void onUserLoaded(UserBean data) {
        avatarUrl = data.getAvatarUrl();
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_default_head)
                .error(R.mipmap.icon_default_head)
                .fallback(R.mipmap.icon_default_head);
        Glide.with(this).asBitmap().apply(requestOptions).load(data.getAvatarUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        if (!TextUtils.isEmpty(data.getUserId())) {
            tvId.setText(data.getUserId());
        }
        if (!TextUtils.isEmpty(data.getName())) {
            etName.setText(data.getName());
        }
        if (!TextUtils.isEmpty(data.getPhone())) {
            etPhone.setText(data.getPhone());
        }
        if (!TextUtils.isEmpty(data.getPersonId())) {
            etCard.setText(data.getPersonId());
        }
        if (!TextUtils.isEmpty(data.getAddress())) {
            // A stored address without ';' makes addressParts[1] throw. The exception is caught, so
            // the region still shows and the detail field stays as it was.
            try {
                String[] addressParts = data.getAddress().split(";");
                etAddress.setText(addressParts[0]);
                etDetailedAddress.setText(addressParts[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {
        // Stores the new URL that submit will send.
        this.avatarUrl = avatarUrl;
        ToastUtil.show(this, "头像上传成功");
    }

    @Override
    public void onUploadError(String msg) {
        // avatarUrl is left unchanged, so submit still sends the previous URL, or refuses if there
        // was none, even though the cropped image is shown.
        ToastUtil.show(this, "头像上传失败");
    }

    @Override
    public void onInfoChanged() {
        // Closes the screen once the presenter reports the profile saved.
        finish();
    }

    @Override
    public void onChangeError(String msg) {
        // Shows a generic save failure; the passed message is not displayed.
        ToastUtil.show(this, "保存失败");
    }
}
