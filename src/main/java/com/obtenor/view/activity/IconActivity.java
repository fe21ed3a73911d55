/*
 * Lets the user replace the profile icon by long-pressing it, which opens a bottom sheet with
 * album, camera, restore-default and cancel options. Album and camera results come back through
 * onActivityResult. A camera thumbnail is first saved as a JPEG, and then either image goes to
 * UCrop for a square crop. The cropped output file is uploaded with uploadImage, whose response
 * data is handed to changeIcon. changeIcon stores that address in the shared UserManager profile,
 * sends the whole profile to the server and shows the new icon only on success. Both kinds of
 * network subscription are held in one CompositeDisposable that onDestroy disposes.
 */
package com.obtenor.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obtenor.Constants;
import com.obtenor.R;
import com.obtenor.base.BaseActivity;
import com.obtenor.presenter.BasePresenter;
import com.obtenor.util.LogUtil;
import com.obtenor.util.Manager.UserManager;
import com.obtenor.util.PermissionUtil;
import com.obtenor.util.ToastUtil;
import com.obtenor.util.retrofit.BaseResponse;
import com.obtenor.util.retrofit.RetrofitHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class IconActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    private ImageView icon_iv;

    /**
     * Address sent by the restore-default option. It goes through changeIcon like an uploaded
     * image, so the view changes only if the server accepts it.
     */
    private String ori_img = "https://default-icon.example/571bc39c-62b5-4141-91a3-e5095b3877b2.png";


    /**
     * Album and camera both require all three permissions, which are checked together with
     * EasyPermissions before either action starts.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code for the permission dialog; EasyPermissions passes it back to
     * onPermissionsGranted and onPermissionsDenied.
     */
    private int RC_MEDIA_PERMS = 1001;

    /** The upload and profile requests, dropped when the screen is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending upload and profile callbacks, so none of them
        // reaches the views or opens a dialog after the screen is gone.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_icon;
    }

    @Override
    protected boolean initView() {
        icon_iv = findViewById(R.id.icon_iv);
        icon_iv.setLongClickable(true);
        // Returning true consumes the long press, so no normal click follows it.
        icon_iv.setOnLongClickListener(v -> {
            BottomIconDialog bottomIconDialog = new BottomIconDialog(IconActivity.this);
            bottomIconDialog.showBottomDialog(IconActivity.this);
            return true;
        });
        return true;
    }

    @Override
    protected boolean initData() {
        // The icon starts from the address currently stored in the shared profile.
        Glide.with(this).load(UserManager.getInstance().getImage()).into(icon_iv);

        return true;
    }

    @Override
    protected BasePresenter genPresenter() {
        return null;
    }


    /**
     * 底部弹窗
     */
    private class BottomIconDialog extends BottomSheetDialog {

        public BottomIconDialog(@NonNull Context context) {
            super(context);
        }

        public BottomIconDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        protected BottomIconDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        /**
         * The sheet that is shown is a new BottomSheetDialog with DialogTheme built here, not this
         * instance. Its views exist once setContentView has run, which is why the four options of
         * dialog_bottom_icon can be bound after show().
         */
        public void showBottomDialog(Context context) {

            final Dialog bottomDialog = new BottomSheetDialog(context, R.style.DialogTheme);

            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_icon, null);
            bottomDialog.setContentView(contentView);
            bottomDialog.setCanceledOnTouchOutside(true);

            bottomDialog.show();

            //绑定点击事件
            bottomDialog.findViewById(R.id.dialog_bot_icon_tv_album).setOnClickListener(v -> {//相册

                // With any permission missing, the tap only asks for permissions and leaves the
                // sheet open. onPermissionsGranted does nothing, so once the permissions are
                // granted the user taps the option again.
                if (!EasyPermissions.hasPermissions(IconActivity.this, perms)) {
                    EasyPermissions.requestPermissions(IconActivity.this, "请授予APP摄像头和存储读写权限", RC_MEDIA_PERMS, perms);

                } else {//已经开启权限
                    bottomDialog.dismiss();
                    openAlbum();
                }
            });

            bottomDialog.findViewById(R.id.dialog_bot_icon_tv_camera).setOnClickListener(v -> {//拍照

                if (!EasyPermissions.hasPermissions(IconActivity.this, perms)) {
                    EasyPermissions.requestPermissions(IconActivity.this, "请授予APP摄像头和存储读写权限", RC_MEDIA_PERMS, perms);

                } else {//已经开启权限
                    bottomDialog.dismiss();
                    // The request code is derived from the view id: taking it modulo 4096 keeps it
                    // in 0–4095, inside the lower 16 bits that androidx activities accept. For
                    // example, an id of 0x7f0a0123 gives 0x123, which is 291. The camera is opened
                    // only if PermissionUtil.checkPermission returns true.
                    if (PermissionUtil.checkPermission(IconActivity.this, Manifest.permission.CAMERA, R.id.dialog_bot_icon_tv_camera % 4096)) {
                        try {
                            dispatchTakePictureIntent();
                        } catch (CameraAccessException e) {
                            // The click lambda cannot throw the checked CameraAccessException, so
                            // it is rethrown as an unchecked exception.
                            throw new RuntimeException(e);
                        }
                    }
                }
            });

            bottomDialog.findViewById(R.id.dialog_bot_icon_tv_recover).setOnClickListener(v -> {//恢复默认头像

                bottomDialog.dismiss();
                // Restoring the default uses the same path as a new picture: the profile is
                // updated on the server, and the view follows only on success.
                changeIcon(ori_img);

            });

            bottomDialog.findViewById(R.id.dialog_bot_icon_tv_cancel).setOnClickListener(v -> bottomDialog.dismiss());//取消

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // Only a permanent denial gets a hint, because the system dialog can no longer be shown
        // and the setting must be changed by hand.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtil.show("请您前往本手机设置手动开启权限");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied with the request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }



    /**
     * Reloads the icon view from an address; changeIcon calls it only after the server accepts
     * that address.
     */
    private void setIconRecovery(String url){
        Glide.with(this).load(url).into(icon_iv);
    }

    private void dispatchTakePictureIntent() throws CameraAccessException {
        PackageManager packageManager = getPackageManager();
        Intent takePictureIntent = null;

        // Without any camera feature the user only sees a toast. With one, the camera id list is
        // read and the capture intent is started under the same derived request code that
        // onActivityResult checks.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)){

            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            String[] cameraId = cameraManager.getCameraIdList();

            if ((cameraId.length > 0) && (cameraId[0] != null || cameraId[1] != null)) {
                // No output Uri is attached, so the camera app returns a small bitmap in the
                // "data" extra instead of writing a file, and onActivityResult reads that bitmap.
                takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, R.id.dialog_bot_icon_tv_camera % 4096);
            }
        } else {
            ToastUtil.show("摄像头不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch below reads the returned Intent, so a result without one is ignored.
        if (data == null){
            return;
        }
        if (requestCode == R.id.dialog_bot_icon_tv_camera % 4096 && resultCode == RESULT_OK) {
            // 获取拍摄的照片
            Bundle extras = data.getExtras();
            if(extras != null) {

                // The thumbnail is written to the public DCIM/Camera folder as a quality-100 JPEG
                // named IMG_ plus the current milliseconds. That file's Uri is what UCrop then
                // crops.
                Bitmap imageBitmap = (Bitmap) extras.get("data");
                if(imageBitmap != null) {
                    // 保存照片到相册里
                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                    if(!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }
                    String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    File file = new File(mediaStorageDir, fileName);
                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch(IOException e) {
                        e.printStackTrace();
                        // Nothing to crop when the picture could not be written.
                        ToastUtil.show("照片保存失败，请从相册选择");
                        return;
                    }
                    String path = file.getAbsolutePath();
                    Uri uri = Uri.fromFile(new File(path));
                    cropImage(uri);
                }
            }
        } else if (requestCode == R.id.dialog_bot_icon_tv_album % 4096 && resultCode == RESULT_OK) {

            // The picker returns a Uri for the chosen image, which UCrop reads directly without a
            // copy being saved first.
            cropImage(data.getData());

        } else if(resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // UCrop reports the file that cropImage placed in the cache directory; its path is
            // turned back into a File for the multipart upload.
            final Uri resultUri = UCrop.getOutput(data);
            if(null != resultUri){

                File file = new File(resultUri.getPath());
                uploadImage(file);
            }

        } else if(resultCode == UCrop.RESULT_ERROR){

            // A failed crop is only printed as a stack trace, and no upload starts.
            final Throwable cropError = UCrop.getError(data);
            cropError.printStackTrace();

        }

    }

    private void openAlbum(){

        //打开系统相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type is accepted. The result returns under the album request code, derived the
        // same way as the camera's.
        intent.setType("image/*");
        startActivityForResult(intent,R.id.dialog_bot_icon_tv_album % 4096);
    }

    /**
     * The shared user profile is changed before serializing because getInfo() sends the whole
     * current profile. previousImg holds the previous address and is
     * written back on any failure.
     */
    private void changeIcon(String img){
        String previousImg = UserManager.getInstance().getImage();
        UserManager.getInstance().setImage(img);
        // getInfo serializes the whole profile, which now holds the new address; the user id is
        // passed as a separate argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), UserManager.getInstance().getInfo());

        RetrofitHelper.getInstance().create().change_info(requestBody, String.valueOf(UserManager.getInstance().getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Each subscription joins the disposables, so leaving the screen cancels a
                        // request that is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        if (response.getCode() == Constants.SUCCESS){

                            ToastUtil.show("修改成功");
                            LogUtil.d(response.getMessage() + "\n" + response.getData());
                            // The view changes only here, after success, so the failure paths need
                            // to restore only the stored address.
                            setIconRecovery(img);

                        } else{
                            showErrorDialog("修改失败，请重试" + response.getMessage());
                            LogUtil.e(response.getMessage() + "\n" + response.getData());

                            //恢复原来的头像
                            UserManager.getInstance().setImage(previousImg);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // A request that fails to complete restores the stored address in the same
                        // way as a rejected response.
                        showErrorDialog("修改失败，请重试" + e.getMessage());
                        UserManager.getInstance().setImage(previousImg);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void uploadImage(File file) {

        // The cropped file is sent as a multipart part named "file" under its own file name,
        // together with the user id.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // 创建 MultipartBody.Part，这将用于发送上传的文件
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // 创建并启动上传请求

        RetrofitHelper.getInstance().create().upload(String.valueOf(UserManager.getInstance().getUserId()), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // On success the response data is taken as the new image address and
                        // passed to changeIcon, which chains the profile update. On failure the
                        // stored profile is left as it was.
                        if (response.getCode() == Constants.SUCCESS){

                            //change img
                            changeIcon(String.valueOf(response.getData()));
                            LogUtil.d(response.getMessage() + "\n" + response.getData());

                        } else{
                            showErrorDialog("上传服务器失败，请重试");
                            LogUtil.e("uploadImage fail" + response.getCode()+"\n" + response.getMessage() + "\n" + response.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        showErrorDialog("上传服务器失败，请重试");
                        LogUtil.e("uploadImage error" + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    private void cropImage(Uri uri){

        File file;
        // The destination is in the cache directory, named JPEG_ plus a yyyyMMdd_HHmmss timestamp
        // and a trailing underscore, so crops made in different seconds get different files.
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_";
        file = new File(IconActivity.this.getCacheDir(), imageFileName + ".jpg");

        final Uri destinationUri = Uri.fromFile(file);

        UCrop uCrop = UCrop.of(uri, destinationUri);
        UCrop.Options options = new UCrop.Options();

        //是否隐藏底部布局
        options.setHideBottomControls(true);

        // Bottom controls are hidden and the aspect ratio is fixed at 1:1, so the crop frame stays
        // square.
        uCrop.withOptions(options);
        uCrop.withAspectRatio(1, 1);

        // UCrop opens its own activity and returns to onActivityResult under UCrop.REQUEST_CROP,
        // with either the output Uri or an error in the Intent.
        uCrop.start(IconActivity.this);
    }


}
