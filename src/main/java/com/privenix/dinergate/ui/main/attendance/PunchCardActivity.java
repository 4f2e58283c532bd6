/*
 * Lets the user take a photo, waits for a map fragment to report a location and address, and then
 * records an on-duty or off-duty punch. A camera intent writes the photo to a file under the
 * public DCIM folder. onActivityResult then decodes a downsampled, possibly rotated bitmap from
 * that file and shows the file in the image view. On confirm, the bitmap is saved as a new JPEG
 * and uploaded. The server's reply gives image URLs, which a second request sends with the
 * coordinates, time and address; the "workState" intent extra chooses that request's endpoint. The
 * confirm button is disabled while requests run and is enabled again on failure or error.
 */
package com.privenix.dinergate.ui.main.attendance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.privenix.amap.MyLocationSupportMapFragment;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.Logcat;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.mine.UploadFile;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.utils.DateUtil;
import com.privenix.dinergate.utils.FileUtil;
import com.privenix.dinergate.utils.PictureUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 打卡详情页
 */

public class PunchCardActivity extends BaseActivity {


    @Bind(R.id.cameraImageView)
    ImageView cameraImageView;
    @Bind(R.id.confirmPushCardButton)
    Button confirmPushCardButton;
    @Bind(R.id.locationTextView)
    TextView locationTextView;

    /**
     * Subfolder added to the public DCIM path. Both startCamera and the retake button build photo
     * paths as DCIM + this + "/" + milliseconds + ".jpg".
     */
    private String cameraUri = "/dinergate";
    /**
     * Path of the latest camera photo. Its rotation is read from it, and it is deleted after a
     * successful upload.
     */
    private String photoPath;
    /**
     * Path of the JPEG written by saveBitmap, deleted together with photoPath once the upload
     * succeeds.
     */
    private String savePath;
    /**
     * File Uri for photoPath. It is passed to the camera as EXTRA_OUTPUT and is later decoded and
     * shown through Glide.
     */
    private Uri mUri;
    /**
     * Downsampled and rotated decode of the photo. It is null until a photo comes back, and
     * confirm is refused while it is null.
     */
    private Bitmap bitmap;
    /**
     * This field and mapLocation are set only by the map callback in initMap. Confirm is refused
     * until both are non-null, and the punch requests read the coordinates and neighborhood from
     * them.
     */
    private RegeocodeResult mapRegeocodeResult;
    private Location mapLocation;
    /**
     * Parsed upload reply, holding the image URLs and upload time that the punch requests send.
     */
    private UploadFile uploadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_comomn_push_card_detail);
        // initData sets the toolbar and initMap starts locating. The map callback later fills
        // locationTextView and the location fields that the confirm click needs.
        initData();
        initMap();
    }



    /**
     * Request code for every camera launch, so the first shot and each retake reach the same case
     * in onActivityResult.
     */
    private final int CAMERA_CODE = 1001;//启动相机

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture is ignored, so the previous photo, bitmap and toolbar stay
        // as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //重新拍照
                case CAMERA_CODE: {
                    // The retake button sets a new photoPath and mUri, so the rotation check and
                    // the delete after upload use the retaken photo.
                    setRightView("重新拍照", 0, new OnClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }
                            photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri + "/" + System.currentTimeMillis() + ".jpg";
                            mUri = Uri.fromFile(new File(photoPath));
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

                            startActivityForResult(cameraIntent, CAMERA_CODE);
                        }
                    }, R.color.main_red);

                    // The bounds are decoded first, so the sample size below follows the photo's
                    // size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, the first decode only fills outWidth and
                    // outHeight and returns no bitmap, so its result is not kept.
                    options.inJustDecodeBounds = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    BitmapFactory.decodeFile(mUri.getPath(), options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    int inSampleSize = 1;
                    // height is the 190-pixel target. width is 0, so any landscape photo takes the
                    // width branch whatever its size.
                    float height = 190f;
                    float width = 0;
                    // For a photo that is not square, the longer side divided by 190 and rounded
                    // gives the sample size; for example a 3800-pixel width gives 20.
                    if (outWidth > outHeight && outWidth > width) {
                        inSampleSize = Math.round((float) options.outWidth / height);
                    } else if (outWidth < outHeight && outHeight > height) {
                        inSampleSize = Math.round((float) options.outHeight / height);
                    }
                    // Rounding can give 0 for a small landscape photo. For example, 80 by 50 gives
                    // round(80 / 190) = round(0.42) = 0, which is raised to 1 here.
                    if (inSampleSize <= 0) {
                        inSampleSize = 1;
                    }
                    options.inSampleSize = inSampleSize;
                    // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                    // Decodes from mUri, the file at photoPath.
                    bitmap = BitmapFactory.decodeFile(mUri.getPath(), options);
                    // readPictureDegree is given the file path, not the bitmap. When it reports a
                    // positive degree, the bitmap is replaced by what PictureUtil.toturn returns
                    // for that degree.
                    if (PictureUtil.readPictureDegree(photoPath) > 0) {
                        int degree = PictureUtil.readPictureDegree(photoPath);
                        bitmap = PictureUtil.toturn(bitmap, degree);
                    }
                    // The image view loads the file at mUri through Glide, not the decoded bitmap.
                    // The bitmap is what gets saved and uploaded on confirm.
                    setImageToView();
                }
                break;
            }
        }
    }

    @OnClick({R.id.cameraImageView, R.id.confirmPushCardButton})
    public void onClick(View view) {
        // The click is dropped when AntiShake.check returns true for this view id.
        if (AntiShake.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.cameraImageView:
                startCamera();
                break;
            case R.id.confirmPushCardButton:
                // The bitmap exists only after a photo has come back from the camera.
                if (bitmap == null) {
                    Toast.makeText(mainApplication, "照片不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values come from the map callback. Until it has fired once, there are no
                // coordinates or address to send.
                if (mapRegeocodeResult == null || mapLocation == null) {
                    Toast.makeText(mainApplication, "网络信号不好，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The timestamped name gives each confirm its own file, and saveBitmap records its
                // path in savePath so it can be deleted later.
                File file = saveBitmap(bitmap, System.currentTimeMillis() + "task.jpg");
                netPushImage(file);
                // Disabled as soon as the upload starts, so the punch cannot be sent twice. The
                // FAILURE and error handlers of both the upload and the punch requests enable it
                // again.
                confirmPushCardButton.setEnabled(false);
                break;
        }
    }

    private void startCamera() {
        // The camera app writes the full-size photo to mUri instead of returning a thumbnail,
        // which is why onActivityResult decodes from that path.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri);
        // mkdir creates only the last folder, and its result is not checked.
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri + "/" + System.currentTimeMillis() + ".jpg";
        mUri = Uri.fromFile(new File(photoPath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

        startActivityForResult(cameraIntent, CAMERA_CODE);
    }

    //图片保存
    public File saveBitmap(Bitmap bm, String picName) {
        // The file goes straight into the public DCIM folder, not into the dinergate subfolder
        // that the camera uses.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), picName);
        savePath = f.getAbsolutePath();
        FileOutputStream out = null;
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdir();
        }
        if (!f.getParentFile().getParentFile().exists()) {
            f.getParentFile().getParentFile().mkdir();
        }
        // An existing file with the same name is deleted before writing.
        if (f.exists()) {
            f.delete();
        }
        try {
            out = new FileOutputStream(f);
            // Compresses to JPEG at quality 90. Any exception is only printed and the File is
            // still returned, so the upload gets whatever is on disk.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    private void initData() {
        setToolbar(R.drawable.ic_arrow_left_24, "打卡", R.color.main_black);
    }


    protected void setImageToView() {
        Glide.with(this).load(mUri).into(cameraImageView);
    }

    /**
     * Progress spinner shown by the upload callback's onBefore and dismissed in onAfter. Only the
     * upload request uses it.
     */
    ProgressDialog dialog;

    /**
     * Sends the file as the multipart field "file" with the fixed filename "task.jpg" and the
     * logged-in user's token in the header.
     */
    public void netPushImage(File file) {
        //post的异步请求
        RequestCall call = OkHttpUtils
                .post()
                .url(AppUrl.watermarkImg)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addFile("file", "task.jpg", file)
                .build();
        call.execute(new AppCallBack(this) {
            @Override
            public void onBefore(Request request) {
                // callback and activity are fields inherited from AppCallBack. Only when no
                // callback was given is the non-cancelable spinner shown, which keeps the user on
                // the page during the upload.
                if (callback != null) {
                    callback.onBeforeListener();
                } else if (activity != null) {
                    PunchCardActivity.this.dialog = new ProgressDialog(activity);
                    PunchCardActivity.this.dialog.setMessage("上传中...");
                    PunchCardActivity.this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    PunchCardActivity.this.dialog.setCancelable(false);
                    PunchCardActivity.this.dialog.show();
                }
            }

            @Override
            public void onAfter() {
                // Mirrors onBefore: when there is no callback, the spinner is dismissed if it is
                // still showing.
                if (callback != null) {
                    callback.onAfterListener();
                } else if (PunchCardActivity.this.dialog != null && PunchCardActivity.this.dialog.isShowing()) {
                    PunchCardActivity.this.dialog.dismiss();
                }

            }

            @Override
            public void onResponse(BaseBean baseBean) {
                super.onResponse(baseBean);
                // A code other than SUCCESS or FAILURE matches no case and leaves the button
                // disabled.
                switch (baseBean.getCode()) {
                    case "SUCCESS":
                        Toast.makeText(PunchCardActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        // The reply's data is parsed into UploadFile with Gson, and both local
                        // photo files are deleted before the punch request is chosen.
                        uploadFile = new Gson().fromJson(baseBean.getData(), UploadFile.class);
                        FileUtil.deleteFile(photoPath);
                        FileUtil.deleteFile(savePath);

                        //上班打卡
                        if ("onWork".equals(getIntent().getStringExtra("workState"))) {
                            netOnDutyIng(uploadFile);
                            break;
                        }
                        //下班打卡
                        if ("offWork".equals(getIntent().getStringExtra("workState"))) {
                            netOffDutyIng(uploadFile);
                            break;
                        }
                        // Reached when workState is neither "onWork" nor "offWork". No punch is
                        // sent and the button stays disabled.
                        break;
                    case "FAILURE":
                        // The server's message is shown for longer and logged, and the button is
                        // enabled so the user can try again.
                        Toast.makeText(PunchCardActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                        Logcat.e(baseBean.getMessage());
                        confirmPushCardButton.setEnabled(true);
                        break;
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                // After AppCallBack's own onError handling, the button is enabled again.
                confirmPushCardButton.setEnabled(true);
            }

        });
    }

    /**
     * 上班打卡
     */
    public void netOnDutyIng(final UploadFile uploadFile) {
        // Builds a form POST to the on-duty endpoint. It carries the coordinates, the uploaded
        // image URLs, the upload time reformatted by DateUtil as yyyy.MM.dd HH:mm:ss, and the
        // neighborhood as the address.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(AppUrl.onDutyIng)
                .addHeader("token", CoreConstant.loginUser.getToken());
        postFormBuilder.addParams("lat", String.valueOf(mapLocation.getLatitude()));
        postFormBuilder.addParams("lng", String.valueOf(mapLocation.getLongitude()));
        postFormBuilder.addParams("imgUrl", uploadFile.getImgUrl());
        postFormBuilder.addParams("thumbnailUrl", uploadFile.getThumbnailUrl());
        postFormBuilder.addParams("uploadTime", DateUtil.formatTime(uploadFile.getUploadTime(), "yyyy.MM.dd HH:mm:ss"));
        postFormBuilder.addParams("address", mapRegeocodeResult.getRegeocodeAddress().getNeighborhood());
        // With an empty sysDutyConfigId extra, nothing is sent and the confirm button stays
        // disabled.
        if (getIntent().getStringExtra("sysDutyConfigId").isEmpty()) {
            return;
        } else {
            postFormBuilder.addParams("sysDutyId", getIntent().getStringExtra("sysDutyConfigId"));
            RequestCall call = postFormBuilder.build();
            call.execute(new AppCallBack(this) {

                @Override
                public void onResponse(BaseBean baseBean) {
                    super.onResponse(baseBean);
                    switch (baseBean.getCode()) {
                        case "SUCCESS":
                            Toast.makeText(PunchCardActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                            //上班打卡成功,回调
                            Intent intent = new Intent();
                            // On-duty success returns result code 0 and off-duty success returns
                            // 1, so the caller tells the two apart by code. The Intent carries no
                            // extras.
                            PunchCardActivity.this.setResult(0, intent);
                            finish();
                            break;
                        case "FAILURE":
                            Toast.makeText(PunchCardActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                            Logcat.e(baseBean.getMessage());
                            confirmPushCardButton.setEnabled(true);
                            break;
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    confirmPushCardButton.setEnabled(true);
                }


            });
        }
    }

    /**
     * 下班打卡
     */
    public void netOffDutyIng(final UploadFile uploadFile) {
        // Same form as netOnDutyIng, posted to the off-duty endpoint.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(AppUrl.offDutyIng)
                .addHeader("token", CoreConstant.loginUser.getToken());
        postFormBuilder.addParams("lat", String.valueOf(mapLocation.getLatitude()));
        postFormBuilder.addParams("lng", String.valueOf(mapLocation.getLongitude()));
        postFormBuilder.addParams("imgUrl", uploadFile.getImgUrl());
        postFormBuilder.addParams("thumbnailUrl", uploadFile.getThumbnailUrl());
        postFormBuilder.addParams("uploadTime", DateUtil.formatTime(uploadFile.getUploadTime(), "yyyy.MM.dd HH:mm:ss"));
        postFormBuilder.addParams("address", mapRegeocodeResult.getRegeocodeAddress().getNeighborhood());
        // Same empty-id check as the on-duty path: no request is sent and the button stays
        // disabled.
        if (getIntent().getStringExtra("sysDutyConfigId").isEmpty()) {
            return;
        } else {
            postFormBuilder.addParams("sysDutyId", getIntent().getStringExtra("sysDutyConfigId"));
            RequestCall call = postFormBuilder.build();
            call.execute(new AppCallBack(this) {

                @Override
                public void onResponse(BaseBean baseBean) {
                    super.onResponse(baseBean);
                    switch (baseBean.getCode()) {
                        case "SUCCESS":
                            Toast.makeText(PunchCardActivity.this, baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                            //下班打卡成功,回调
                            Intent intent = new Intent();
                            // Result code 1 marks an off-duty punch, against 0 for on-duty.
                            PunchCardActivity.this.setResult(1, intent);
                            finish();
                            break;
                        case "FAILURE":
                            Toast.makeText(PunchCardActivity.this, baseBean.getMessage(), Toast.LENGTH_LONG).show();
                            Logcat.e(baseBean.getMessage());
                            confirmPushCardButton.setEnabled(true);
                            break;
                    }
                }


                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    // Only FAILURE and errors enable the button again; success finishes the
                    // activity instead.
                    confirmPushCardButton.setEnabled(true);
                }
            });
        }
    }

    private void initMap() {
        // Puts the map fragment into locationFrameLayout. Its callback is the only place the
        // location fields are set.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        MyLocationSupportMapFragment supportMapFragment = new MyLocationSupportMapFragment();
        supportMapFragment.setCallback(new MyLocationSupportMapFragment.Callback() {
            @Override
            public void setOnLocationListener(Location location, RegeocodeResult result) {
                // Each report overwrites the previous one, so confirm uses the latest location and
                // address.
                mapLocation = location;
                mapRegeocodeResult = result;
                // The neighborhood shown here is the same string the punch requests later send as
                // the address.
                locationTextView.setText(result.getRegeocodeAddress().getNeighborhood());
            }
        });
        transaction.replace(R.id.locationFrameLayout, supportMapFragment).commit();
    }


}
