/*
 * Shows and edits the signed-in user's profile. On each resume it posts a user-info request, fills
 * the name, sex, role and masked phone views, and caches the fields in the "mine" preferences;
 * when the connection fails it shows that cache instead. Row clicks open a sex picker, child
 * screens for name, phone and password, or a camera/gallery chooser. A picked image goes through
 * the system crop and is saved as a JPEG and uploaded, and the returned URLs are then posted to
 * set the avatar. Child results return through onActivityResult, and logout clears the stored
 * password and token before opening the login screen.
 */
package com.privenix.dinergate.ui.main.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.BaseLazyLoadFragment;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.core.util.CircleTransform;
import com.privenix.core.util.GetGlideCacheImageFilePathAsyncTask;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.bean.mine.MineBean;
import com.privenix.dinergate.bean.mine.UploadFile;
import com.privenix.dinergate.callback.AppCallBack;
import com.privenix.dinergate.constant.AppConstant;
import com.privenix.dinergate.ui.login.LoginNavigationActivity;
import com.privenix.dinergate.utils.FileUtil;
import com.privenix.dinergate.utils.IOSPickerUtil;
import com.privenix.dinergate.utils.Portrait_Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description:我的界面
 */
public class MineMainFragment extends BaseLazyLoadFragment implements BaseCallBack.Callback {

    @Bind(R.id.me_tv_name)
    TextView tv_name;//昵称
    @Bind(R.id.me_tv_sex)
    TextView tv_sex;//性别
    @Bind(R.id.me_tv_type)
    TextView tv_type;//类型
    @Bind(R.id.me_tv_tel)
    TextView tv_tel;//电话

    @Bind(R.id.me_iv_portrait)
    ImageView iv_portrait;//头像
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;
    //账号
    private SharedPreferences loginSharedPreferences;
    /**
     * Editor on the "users" file. Only logout writes through it, blanking the password and token.
     */
    private SharedPreferences.Editor loginSharedPreferenceEditor;
    //我的信息
    private SharedPreferences mineSharedPreferences;
    /**
     * Editor on the "mine" file. It is written on each successful info load and again when the
     * avatar's cached file path is resolved.
     */
    private SharedPreferences.Editor mineSharedPreferenceEditor;

    /**
     * Static, so every instance shares it. It is only passed through to
     * Portrait_Utils.toRoundBitmap.
     */
    protected static Uri tempUri;
    /**
     * Both paths are appended to the public DCIM directory: camera shots go to DCIM/dinergate and
     * saved crops go to DCIM/dinergate/cut.
     */
    private String cameraUri = "/dinergate";  // 随便设置的拍摄后图片临时存储的相对uri路径
    private String photoCutPath = "/dinergate/cut";
    /**
     * Full path of the latest camera shot. It is deleted once the server accepts a new avatar.
     */
    private String photoPath;
    /**
     * These three request codes route onActivityResult: capture and pick both lead to a crop, and
     * the crop leads to the upload.
     */
    private final int CAMERA_CODE = 1001;// 拍照的请求码
    private final int PHOTO_CODE = 1002;// 相册的请求码
    private final int PHOTO_CUT_CODE = 1003;// 裁剪的请求码
    private TextView cameraTv;
    private TextView photoTv;
    private TextView cancelTv;
    private Dialog dialog;
    private View headDialog;
    /**
     * Last bitmap returned by the crop. It stays set after use, and setImageToView shows it once
     * the avatar update succeeds.
     */
    private Bitmap bitmap;
    private MineBean mineBean;
    /**
     * File URI the camera is told to write into. The capture case reads the photo from here rather
     * than from the result intent.
     */
    private Uri mUri;
    private GetGlideCacheImageFilePathAsyncTask glideCacheImageFilePathAsyncTask;
    /**
     * Absolute path of the last saved crop, kept so it can be deleted after a successful avatar
     * update.
     */
    private String savePath;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_mine, container, false);
    }

    /**
     * Nothing is loaded lazily; the profile request runs from onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two separate preference files: "users" holds login data and "mine" holds the cached
        // profile. Each editor is opened once and reused.
        loginSharedPreferences = getActivity().getSharedPreferences("users", Context.MODE_PRIVATE);
        loginSharedPreferenceEditor = loginSharedPreferences.edit();
        mineSharedPreferences = getActivity().getSharedPreferences("mine", Context.MODE_PRIVATE);
        mineSharedPreferenceEditor = mineSharedPreferences.edit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the reload runs on every resume, the views are also repainted after returning
        // from the name, phone or password screens.
        netMineDate();
        setToolbar("我的", R.color.text_black);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setToolbar("我的", R.color.black);
        // Only the camera, gallery and crop results use RESULT_OK. The name and phone screens are
        // told apart by the custom result codes 10 and 20, not by their request codes 1 and 2.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CODE:
                    startCut(mUri);
                    break;
                case PHOTO_CODE:
                    // The gallery returns the chosen image's content URI in the result intent.
                    startCut(data.getData());
                    break;
                // A failed crop with null data still uploads whatever bitmap is left from an
                // earlier crop, and nothing is uploaded without any bitmap; the timestamp keeps
                // each saved file name unique.
                case PHOTO_CUT_CODE:
                    if (data != null) {
                        // 拿到剪切数据
                        bitmap = data.getParcelableExtra("data");
                    }
                    if (bitmap != null) {
                        netUploadHead(saveBitmap(bitmap, System.currentTimeMillis() + "head.jpg"), data);
                    }
                    break;
            }
        } else if (resultCode == 10) {//修改姓名后返回
            tv_name.setText(data.getStringExtra("name"));
        } else if (resultCode == 20) {//绑定手机号
            // Masks the middle of the number by copying characters 0..2 and 7..10 into zero-filled
            // buffers, then trimming the trailing zero chars. For example, 13812345678 gives 138
            // and 5678, shown as 138****5678. The string must be at least 11 characters long, or
            // getChars throws.
            String phone = data.getStringExtra("tel");
            char[] buf1 = new char[5];
            char[] buf2 = new char[5];
            phone.getChars(0, 3, buf1, 0);
            phone.getChars(7, 11, buf2, 0);
            String s1 = new String(buf1).trim();
            String s2 = new String(buf2).trim();
            tv_tel.setText(s1 + "****" + s2);
        }
    }

    @OnClick({R.id.me_rl_portrait, R.id.me_rl_name, R.id.me_rl_sex, R.id.me_rl_tel, R.id.me_rl_renew_pass, R.id.me_bt_exit})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            case R.id.me_rl_portrait://头像
                showChoosePicDialog();
                break;
            case R.id.me_rl_name://姓名
                Intent nameIntent = new Intent(getActivity(), MineModifyNameActivity.class);
                nameIntent.putExtra("name", tv_name.getText().toString());
                // The name screen receives the current name to edit, and its answer arrives with
                // result code 10.
                startActivityForResult(nameIntent, 1);
                break;
            case R.id.me_rl_sex://性别
                showChooseSexDialog();
                break;
            case R.id.me_rl_tel://手机号
                Intent intent = new Intent(getActivity(), MineBindTelActivity.class);
                // The phone screen's answer arrives with result code 20, carrying the new number
                // under "tel".
                startActivityForResult(intent, 2);
                break;
            case R.id.me_rl_renew_pass:
                Intent renewPassIntent = new Intent(getActivity(), MineModifyPassActivity.class);
                // Password change needs no result, so it is started without a request code.
                startActivity(renewPassIntent);
                break;
            case R.id.me_bt_exit://退出
                //隐藏/初始化目前记录的账号密码
                AppConstant.LOGIN_MOBILE = "";
                AppConstant.LOGIN_PASS = "";
                CoreConstant.loginUser = null;
                loginSharedPreferenceEditor.putString("password", "");
                loginSharedPreferenceEditor.putString("token", "");
                loginSharedPreferenceEditor.commit();
                Intent loginIntent = new Intent(getActivity(), LoginNavigationActivity.class);
                startActivity(loginIntent);
                // Finishing the host activity stops Back from returning to the logged-out profile.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * ios样式选择器（性别）
     */
    protected void showChooseSexDialog() {
        // The list index doubles as the sex code: 0 is 男 and 1 is 女. This matches how netMineDate
        // maps getSex() == 0 to 男.
        final List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        OptionsPickerView pvOptions = IOSPickerUtil.getOptionsPickerBuilder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The label is updated at once rather than on the server reply, and the next
                // onResume reload shows whatever the server holds.
                netUpdateSex(String.valueOf(options1));
                tv_sex.setText(sexList.get(options1));
            }
        }, "性别").setSelectOptions("男".equals(tv_sex.getText().toString()) ? 0 : 1).build();
        pvOptions.setPicker(sexList);
        pvOptions.show();
    }

    protected void showChoosePicDialog() {
        // The chooser's three buttons are found in the inflated layout before the dialog is built,
        // so their listeners can dismiss it.
        headDialog = LayoutInflater.from(getContext()).inflate(R.layout.main_mine_head_dialog, null);
        cameraTv = (TextView) headDialog.findViewById(R.id.camera_tv);
        photoTv = (TextView) headDialog.findViewById(R.id.photo_tv);
        cancelTv = (TextView) headDialog.findViewById(R.id.cancel_tv);
        dialog = new Dialog(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(headDialog);
        dialog = builder.create();
        dialog.show();

        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The DCIM/dinergate folder is created if missing so the camera has a directory to
                // write into. mkdir creates only that last level.
                File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + cameraUri);
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                // A millisecond timestamp names each shot, so repeated captures don't overwrite
                // each other.
                photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        + cameraUri + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                mUri = Uri.fromFile(new File(photoPath));
                // With EXTRA_OUTPUT set, the camera writes the full image to mUri, and the
                // CAMERA_CODE case then hands that URI to startCut.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                startActivityForResult(cameraIntent, CAMERA_CODE);
                dialog.dismiss();
            }
        });
        photoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks from the shared external image store; the chosen URI comes back as the
                // result's data.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PHOTO_CODE);
                dialog.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Window settings are applied after show(). They anchor the dialog to the bottom edge and
        // stretch it to the display width.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width=window.getWindowManager().getDefaultDisplay().getWidth();//宽度为屏幕宽度
        window.setAttributes(lp);
    }

    public void startCut(Uri path) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(path, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT_CODE);
    }

    public File saveBitmap(Bitmap bm, String picName) {
        // Writes the crop to DCIM/dinergate/cut/<picName> and records its absolute path in
        // savePath for later deletion.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + photoCutPath), picName);
        savePath = file.getAbsolutePath();

        // mkdirs creates any missing parents, so the grandparent check that follows only matters
        // if that call did not succeed.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.getParentFile().getParentFile().exists()) {
            file.getParentFile().getParentFile().mkdir();
        }
        // An existing file with the same name is removed first, so the new JPEG replaces it
        // outright.
        if (file.exists()) {
            file.delete();
        }
        // Writes JPEG at quality 90. Failures are only printed, and the File is returned whether
        // or not it was written.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 显示裁剪之后的图片
     */
    protected void setImageToView() {
        // Rounds the crop stored in bitmap and shows it. It is called only after the server
        // accepts the new avatar.
        Bitmap showBitmap = Portrait_Utils.toRoundBitmap(bitmap, tempUri); // 这个时候的图片已经被处理成圆形的了
        iv_portrait.setImageBitmap(showBitmap);
    }

    /**
     * 网请求用户信息
     */
    public void netMineDate() {
        // Authenticates with the current user's token in a header, so CoreConstant.loginUser must
        // be set before this runs.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.getUserInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("userId", "")
                .build();
        // The fragment is handed to AppCallBack as its BaseCallBack.Callback. Its onBeforeListener
        // and onAfterListener, defined below, show and hide the loading layout.
        call.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                if (response.getCode().equals("SUCCESS")) {
                    // Caching runs before the views are filled, so the offline fallback in onError
                    // later shows this same data.
                    mineBean = new Gson().fromJson(response.getData(), MineBean.class);
                    saveMineSharedPreference(mineBean);
                    tv_name.setText(mineBean.getName());
                    tv_sex.setText(mineBean.getSex() == 0 ? "男" : "女");
                    // The regex keeps the first three and last four digits of an 11-digit run, so
                    // 13812345678 becomes 138****5678. A number without such a run is shown
                    // unchanged.
                    tv_tel.setText(mineBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    // Role codes -1 and 0 both read as super admin, 1 as admin and 2 as user. Any
                    // other code leaves tv_type's previous text.
                    if ("-1".equals(mineBean.getRole()) || "0".equals(mineBean.getRole())) {
                        tv_type.setText("超级管理员");
                    } else if ("1".equals(mineBean.getRole())) {
                        tv_type.setText("管理员");
                    } else if ("2".equals(mineBean.getRole())) {
                        tv_type.setText("用户");
                    }
                    showImg();
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Only a ConnectException falls back to the cached profile; other errors go to
                // AppCallBack's default handling.
                if (e instanceof java.net.ConnectException) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                    setMineSharedPreference();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    /**
     * 获取图片
     */
    private void showImg() {
        // Loads the avatar URL through Glide with a circular transform into a plain target that
        // just sets the drawable. If the load fails, the view keeps its previous image.
        Glide.with(getActivity())
                .load(mineBean.getImgUrl())
                .transform(new CircleTransform(getActivity()))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        iv_portrait.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                    }
                });
    }

    /**
     * 保存用户信息到SharedPreference
     *
     * @param mineBean
     */
    private void saveMineSharedPreference(MineBean mineBean) {
        // commit writes synchronously on the calling thread, so the cache is complete before the
        // async path lookup starts.
        mineSharedPreferenceEditor.putInt("userId", mineBean.getUserId());
        mineSharedPreferenceEditor.putString("name", mineBean.getName());
        mineSharedPreferenceEditor.putInt("sex", mineBean.getSex());
        mineSharedPreferenceEditor.putString("role", mineBean.getRole());
        mineSharedPreferenceEditor.putString("mobile", mineBean.getMobile());
        mineSharedPreferenceEditor.putString("imgUrl", mineBean.getImgUrl());
        mineSharedPreferenceEditor.commit();
        //异步获取图片路径
        glideCacheImageFilePathAsyncTask = new GetGlideCacheImageFilePathAsyncTask(getContext(), new GetGlideCacheImageFilePathAsyncTask.Callback() {
            @Override
            public void afterGetFilePath(String filepath) {
                mineSharedPreferenceEditor.putString("imgFilePath", filepath);
                mineSharedPreferenceEditor.commit();
            }
        });
        glideCacheImageFilePathAsyncTask.execute(mineBean.getImgUrl());
    }

    /**
     * 从sharedPreference中获取用户信息
     */
    private void setMineSharedPreference() {
        // Defaults apply when nothing is cached: sex 0 shows 男, and an unknown role leaves tv_type
        // unchanged.
        tv_name.setText(mineSharedPreferences.getString("name", ""));
        tv_sex.setText(mineSharedPreferences.getInt("sex", 0) == 0 ? "男" : "女");
        tv_tel.setText(mineSharedPreferences.getString("mobile", "").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        if ("-1".equals(mineSharedPreferences.getString("role", "")) || "0".equals(mineSharedPreferences.getString("role", ""))) {
            tv_type.setText("超级管理员");
        } else if ("1".equals(mineSharedPreferences.getString("role", ""))) {
            tv_type.setText("管理员");
        } else if ("2".equals(mineSharedPreferences.getString("role", ""))) {
            tv_type.setText("用户");
        }
        // The avatar comes from the Glide cache file recorded by saveMineSharedPreference, and it
        // is decoded and rounded like a fresh crop.
        Bitmap bmp = BitmapFactory.decodeFile(mineSharedPreferences.getString("imgFilePath", ""));
        Bitmap showBitmap = Portrait_Utils.toRoundBitmap(bmp, tempUri); // 这个时候的图片已经被处理成圆形的了
        iv_portrait.setImageBitmap(showBitmap);
    }

    /**
     * 网请求修改用户
     */
    public void netUpdateSex(String sex) {
        // Sends only the sex code, 0 or 1, taken from the picker index.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.updateUserInfo)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("sex", sex)
                .build();
        // Unlike the other requests, this one does not pass the fragment in as callback.
        call.execute(new AppCallBack(getActivity()) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof java.net.ConnectException) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    /**
     * 网请求上传头像（封装好的URL图片链接）
     *
     * @param file
     */
    private void netUploadHead(File file, Intent data) {
        // Uploads the saved JPEG as multipart field "file" under the fixed name head.jpg, whatever
        // the local file is called.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.uploadImg)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addFile("file", "head.jpg", file)
                .build();
        call.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                // The crop intent is passed along so that netUpdateHead can tell whether a crop
                // result was received.
                if ("SUCCESS".equals(response.getCode())) {
                    UploadFile uploadFile = new Gson().fromJson(response.getData(), UploadFile.class);
                    netUpdateHead(uploadFile, data);
                } else {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof java.net.ConnectException) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    /**
     * The preview refresh and temp file cleanup happen only on SUCCESS and when a crop intent was
     * received; a FAILURE shows the server's message.
     */
    private void netUpdateHead(UploadFile file, Intent data) {
        // Posts the URLs and upload time returned by the upload step, with uploadTime sent as its
        // decimal string.
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.updateHeadPic)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("imgUrl", file.getImgUrl())
                .addParams("thumbnailUrl", file.getThumbnailUrl())
                .addParams("uploadTime", String.valueOf(file.getUploadTime()))
                .build();
        call.execute(new AppCallBack(getActivity(), this) {
            @Override
            public void onResponse(BaseBean response, int id) {
                super.onResponse(response, id);
                if ("FAILURE".equals(response.getCode())) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if ("SUCCESS".equals(response.getCode()) && data != null) {
                    setImageToView();
                    // Removes the camera shot and the saved crop once the server holds the image.
                    FileUtil.deleteFile(photoPath);
                    FileUtil.deleteFile(savePath);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                if (e instanceof java.net.ConnectException) {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
                } else {
                    super.onError(call, e);
                }
            }
        });
    }

    @Override
    public void onBeforeListener() {
        // The view binder's unbind sets loadingLayout to null, so this check avoids touching it
        // after the view is gone.
        if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
    }


}
