/*
 * Shows the signed-in user's nickname, avatar, intro and bound device, reading them from JSON
 * stored under Constants.USER_INFO and Constants.BIND_DEVICE, and sends each menu row to its
 * screen. Changing the avatar is a chain of steps: the storage permission, then a menu, then the
 * camera or photo picker, then a crop into a cache file, then an upload token, then the Qiniu
 * upload, then a post of the new URL to user/update.json, and finally a local save. The cameraFile
 * and cropFile fields carry state from each startActivityForResult call to onActivityResult, and
 * the REQUEST_ codes tell those results apart. Logging out clears the stored user and returns to
 * LoginActivity.
 */
package com.lanrator.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elvarel.photos.PhotosActivity;

import com.renlera.lib.utils.CameraUtil;
import com.renlera.lib.volley.BaseModel;
import com.renlera.lib.volley.ResponseCallBack;
import com.renlera.lib.widget.ConfirmDialog;
import com.renlera.lib.widget.MenuDialog;
import com.bumptech.glide.Glide;
import com.lanrator.R;
import com.lanrator.activity.AlarmSetActivity;
import com.lanrator.activity.AlterPersonalActivity;
import com.lanrator.activity.AlterPwdActivity;
import com.lanrator.activity.ApplySettingActivity;
import com.lanrator.activity.BloodCalibrationActivity;
import com.lanrator.activity.ChooseMedicalActivity;
import com.lanrator.activity.CustodyActivity;
import com.lanrator.activity.LoginActivity;
import com.lanrator.activity.MessgeActivity;
import com.lanrator.activity.ShareActivity;
import com.lanrator.activity.WebH5Activity;
import com.lanrator.base.BaseFragment;
import com.lanrator.comm.AppCache;
import com.lanrator.comm.Constants;
import com.lanrator.model.CommonBean;
import com.lanrator.model.DeviceBean;
import com.lanrator.model.UseBean;
import com.lanrator.utils.LogInfo;
import com.lanrator.utils.QiniuUpload;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class PersonalFragment extends BaseFragment {
    private ImageView ivAvatar;
    private TextView tvName, tvIllness, tvBinding;
    private UseBean useBean;
    /**
     * cameraFile is set just before the camera opens and read when REQUEST_CAMERA returns.
     * cropFile is set in cropPhoto and read again by uploadHeader after the upload, so the crop
     * must come before the upload.
     */
    private File cropFile, cameraFile;
    /**
     * These codes pick the branch in onActivityResult and give the order photo or camera, then
     * crop, then upload.
     */
    final int REQUEST_PHOTO = 1, REQUEST_CROP = 2, REQUEST_CAMERA = 3;
    /**
     * These codes are kept apart from the activity request codes and are read only in
     * onRequestPermissionsResult.
     */
    final int PERMISSIONS_REQUEST_STORAGE = 1001, PERMISSIONS_REQUEST_CAMERA = 1002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {//创建视图调用方法
        // rootView outlives the view, so when the fragment comes back it reuses the inflated
        // layout and does not build it again.
        if (null == rootView) {//为空创建
            rootView = inflater.inflate(R.layout.fragment_personal, container, false);
            unbinder = ButterKnife.bind(this, rootView);//视图绑定
            initView();//初始化视图
        } else {//不为空
            // A View can have only one parent, and returning a view that is still attached to the
            // old container would throw IllegalStateException when it is added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);//移除视图
            }
            // The reused view is bound again so the @OnClick handlers and a new unbinder apply to
            // it.
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        ivAvatar = rootView.findViewById(R.id.ivAvatar);
        tvName = rootView.findViewById(R.id.tvName);
        tvIllness = rootView.findViewById(R.id.tvIllness);
        tvBinding = rootView.findViewById(R.id.tvBinding);

        // If no user is stored, the labels keep their layout defaults until onResume or
        // onHiddenChanged finds one.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        if (useBean != null) {
            showUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user is read again on every resume, so edits saved to USER_INFO by other
        // screens show when the user comes back.
        useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
        if (useBean != null) {
            showUserInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {//显示状态切换
        super.onHiddenChanged(hidden);
        // onResume does not run when a fragment is only shown or hidden, so showing it reloads the
        // user here instead.
        if (!hidden) {
            useBean = sharedPref.getJsonInfo(Constants.USER_INFO, UseBean.class);
            if (useBean != null) {
                showUserInfo();
            }
        }
    }

    /**
     * Needs a non-null useBean with a non-null user. Every caller checks useBean first.
     */
    private void showUserInfo() {
        if (!TextUtils.isEmpty(useBean.getUser().getNickname())) {
            tvName.setText(useBean.getUser().getNickname());
        } else {
            tvName.setText("未设置");
        }

        if (!TextUtils.isEmpty(useBean.getUser().getPhoto())) {
            Glide.with(this).load(useBean.getUser().getPhoto()).into(ivAvatar);
        }

        if (!TextUtils.isEmpty(useBean.getUser().getIntro())) {
            // Each literal "null" substring is removed, so an intro of "nullDiabetes" shows as
            // "Diabetes".
            tvIllness.setText(useBean.getUser().getIntro().replace("null", ""));
        } else {
            tvIllness.setText("未设置");
        }

        // The bound device is stored under its own key, separate from the user record.
        DeviceBean bindDevice = sharedPref.getJsonInfo(Constants.BIND_DEVICE, DeviceBean.class);
        if (bindDevice != null) {
            tvBinding.setText(bindDevice.name);
        } else {
            tvBinding.setText("未绑定");
        }
    }

    @OnClick({R.id.ivAvatar, R.id.ivMsg, R.id.rlAbout, R.id.rlAlarm, R.id.rlAlter, R.id.rlBase, R.id.rlBinding, R.id.rlBloods, R.id.rlCustody,R.id.rlProtect, R.id.rlFeedback, R.id.rlIllness, R.id.rlQuit, R.id.rlShare})
    public void onViewClicked(View view) {//点击事件
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivAvatar://头像
                // When permission is already granted the menu opens at once. Otherwise
                // onRequestPermissionsResult opens it later under PERMISSIONS_REQUEST_STORAGE,
                // once the permission is granted.
                if (checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", PERMISSIONS_REQUEST_STORAGE)) {
                    showMenuDialog();//弹出菜单
                }

                break;
            case R.id.ivMsg://消息
                goToActivity(MessgeActivity.class);
                break;
            case R.id.rlAbout://关于
                bundle.putString("title", "关于我们");
                bundle.putString("url", "http://api.cloudcare.example/app/about");
                goToActivity(WebH5Activity.class, bundle);
                break;
            case R.id.rlAlarm://闹钟设置
                goToActivity(AlarmSetActivity.class);
                break;
            case R.id.rlAlter://修改密码
                goToActivity(AlterPwdActivity.class);
                break;
            case R.id.rlBase://个人资料
                goToActivity(AlterPersonalActivity.class);
                break;
            case R.id.rlBinding://云牌绑定
                // The shown label stands for the binding state, so the unbind dialog appears only
                // when the text is not the unbound placeholder.
                if (!tvBinding.getText().toString().equals("未绑定")) {
                    cancelBinding();
                }
                break;
            case R.id.rlBloods://血压校准
                goToActivity(BloodCalibrationActivity.class);
                break;
            case R.id.rlCustody:
                goToActivity(CustodyActivity.class);
                break;
            case R.id.rlFeedback://意见反馈
                // The access token is URL-encoded so characters such as & or + do not break the
                // query string.
                if (useBean != null) {
                    bundle.putString("title", "意见反馈");
                    bundle.putString("url", "https://api.cloudcare.example/app/feedback?accessToken=" + Uri.encode(useBean.getAccessToken().getAccessToken()));
                    goToActivity(WebH5Activity.class, bundle);
                }
                break;
            case R.id.rlIllness://选择疾病
                goToActivity(ChooseMedicalActivity.class);
                break;
                case R.id.rlProtect:
                goToActivity(ApplySettingActivity.class);
                break;
            case R.id.rlQuit://退出登录
                new ConfirmDialog(getContext(), "确认退出登录", new ConfirmDialog.OnConfrimClickedListener() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            // Writing null clears the stored user. The host activity is finished
                            // so that Back does not return to this screen.
                            sharedPref.setJsonInfo(Constants.USER_INFO, null);
                            goToActivity(LoginActivity.class);
                            getActivity().finish();
                        }
                    }
                }, null).show();
                break;
            case R.id.rlShare://分享
                goToActivity(ShareActivity.class);
                break;
        }
    }

    /**
     * Removes only the local BIND_DEVICE record and resets the label. No request is sent.
     */
    private void cancelBinding() {//解除云牌绑定
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确认解除云牌绑定？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sharedPref.setJsonInfo(Constants.BIND_DEVICE, null);
                tvBinding.setText("未绑定");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private void showMenuDialog() {//弹出菜单
        new MenuDialog(getContext()).setMenuItems(new String[]{"拍照", "图库选择"}, new MenuDialog.OnMenuItemClickedListener() {
            @Override
            public void MenuItemClicked(int position) {
                // The positions follow the array order: 0 is the camera and 1 is the gallery.
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        pickPhotos();
                        break;
                }
            }
        }).show();
    }

    private void takePhoto() {//拍照
        if (checkPermission("android.permission.CAMERA", PERMISSIONS_REQUEST_CAMERA)) {
            // Each shot gets a new file name from CameraUtil. The same file is later given to the
            // crop step.
            cameraFile = new File(CameraUtil.PHOTO_DIR, CameraUtil.getPhotoFileName());
            startActivityForResult(CameraUtil.getTakePickIntent(cameraFile), REQUEST_CAMERA);
        }
    }

    private void pickPhotos() {//从相册中选择
        Bundle bundle = new Bundle();
        // The "single" flag asks the picker for one image, and its path comes back under the
        // "photo" extra.
        bundle.putBoolean("single", true);
        goToActivityForResult(PhotosActivity.class, bundle, REQUEST_PHOTO);
    }

    private void cropPhoto(String path) {//裁剪图片
        // Every crop writes to the same header.jpg, replacing the last one. The file is created
        // first so the crop has an existing target. If creation fails, the error is logged and the
        // crop still starts.
        cropFile = new File(AppCache.getInstance().getCacheDir("crop"), "header.jpg");
        if (!cropFile.exists()) {
            try {
                cropFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                LogInfo.e(e);
            }
        }
        startActivityForResult(CameraUtil.getPhotoCrop(Uri.fromFile(new File(path)), Uri.fromFile(cropFile)), REQUEST_CROP);
    }

    private void uploadHeader(String token) {
        // The token is the msg of the uptoken response. If it is empty, the chain stops with only
        // a log entry.
        if (TextUtils.isEmpty(token)) {
            LogInfo.e("QiNiu Error");
        } else {
            // The object key is built from a 24-hour timestamp, the user's id and a fixed suffix. For
            // example, user 7 on 5 March 2024 at 14:07:09 gives "20240305_140709_7avatar.png".
            final String key = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + "_" + useBean.getUser().getId() + "avatar.png";
            QiniuUpload.getInstance().UploadImageFileDelay(cropFile, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The avatar URL is sent to the server only after a successful upload. A
                    // failed upload shows a toast, and every outcome is logged.
                    if (info.isOK()) {
                        // The key passed to the callback is appended to the media host (the
                        // media_url setting) to form the public URL of the avatar.
                        final String header_url = getString(R.string.media_url) + key;
                        updateUserInfo(header_url);
                    } else {
                        showToast("上传头像失败");
                        LogInfo.e("Upload Fail");
                    }
                    LogInfo.e(key + ",\r\n " + info + ",\r\n " + response);
                }
            });
        }
    }

    private void updateUserInfo(final String headerUrl) {
        // The access token comes from useBean, so with no stored user nothing is posted.
        if (useBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("accessToken", useBean.getAccessToken().getAccessToken());
            params.put("user.photo", headerUrl);
            postData(BASE_URL + "user/update.json", params, new ResponseCallBack<CommonBean>(getContext(), true) {
                @Override
                public void onSuccessResponse(CommonBean d, String code, String msg) {
                    // The server accepted the new photo, so the image view and the stored
                    // USER_INFO copy are updated to match. This lets later showUserInfo calls load
                    // the new URL.
                    Glide.with(PersonalFragment.this).load(headerUrl).into(ivAvatar);
                    useBean.getUser().setPhoto(headerUrl);
                    sharedPref.setJsonInfo(Constants.USER_INFO, useBean);
                    showToast("修改成功");
                }

                @Override
                public void onFailResponse(String code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step ends the avatar chain, because no later request is started.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO:
                    // The picker returns the chosen file's path in the "photo" extra, and that
                    // image is then cropped.
                    String path = data.getExtras().getString("photo");
                    cropPhoto(path);
                    break;
                case REQUEST_CAMERA:
                    cropPhoto(cameraFile.getPath());
                    break;
                // Once the crop finishes, an upload token is fetched, and the upload continues
                // from getQiniuToken's callback.
                case REQUEST_CROP:
                    LogInfo.e(cropFile.getPath());
                    getQiniuToken();
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE:
                // Each request asks for one permission, so only grantResults[0] is checked. The
                // array is empty if the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showMenuDialog();
                } else {
                    showToast("获取权限失败");
                }
                break;
            case PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission has just been granted, so the camera starts directly without
                    // checking takePhoto again.
                    cameraFile = new File(CameraUtil.PHOTO_DIR, CameraUtil.getPhotoFileName());
                    startActivityForResult(CameraUtil.getTakePickIntent(cameraFile), REQUEST_CAMERA);
                } else {
                    showToast("获取权限失败");
                }
                break;
        }
    }

    /**
     * The server sends the upload token in the response message, which is passed to uploadHeader.
     */
    private void getQiniuToken() {
        postData(BASE_URL + "qiniu/uptoken.json", null, new ResponseCallBack<BaseModel>(getContext(), true) {
            @Override
            public void onSuccessResponse(BaseModel d, String code, String msg) {
                uploadHeader(msg);
            }

            @Override
            public void onFailResponse(String code, String msg) {
                showToast(msg);
            }
        });
    }
}
