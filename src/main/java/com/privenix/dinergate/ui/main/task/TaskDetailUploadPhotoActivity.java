/*
 * Shows the photo just taken for a task (extra "photoPath") and, on the toolbar's upload action,
 * posts it as a multipart file together with the task id (extra "taskId") to the upload endpoint.
 * The server message is toasted; on SUCCESS the screen closes and the task detail below reloads
 * its photos in onResume.
 */
package com.privenix.dinergate.ui.main.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.privenix.core.base.BaseActivity;
import com.privenix.core.base.BaseBean;
import com.privenix.core.base.OnClickListener;
import com.privenix.core.callback.BaseCallBack;
import com.privenix.core.constant.CoreConstant;
import com.privenix.dinergate.R;
import com.privenix.dinergate.base.AppUrl;
import com.privenix.dinergate.callback.AppCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

/**
 * 上传任务照片
 */
public class TaskDetailUploadPhotoActivity extends BaseActivity implements BaseCallBack.Callback {
    private ImageView photoImageView;
    private LinearLayout loadingLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_upload_photo);
        photoImageView = (ImageView) findViewById(R.id.task_upload_photo_img);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        initView();
        // 显示拍好的照片
        Glide.with(this).load(new File(getIntent().getStringExtra("photoPath"))).into(photoImageView);
    }

    private void initView() {
        setToolbar(R.drawable.ic_arrow_left_24, "上传照片", R.color.text_black);
        setRightView("上传", 0, new OnClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                netUploadImage();
            }
        }, R.color.text_red);
    }

    /**
     * 上传照片到任务
     */
    public void netUploadImage() {
        RequestCall call = OkHttpUtils.post()
                .url(AppUrl.uploadImage)
                .addHeader("token", CoreConstant.loginUser.getToken())
                .addParams("taskId", getIntent().getStringExtra("taskId"))
                .addFile("file", "task.jpg", new File(getIntent().getStringExtra("photoPath")))
                .build();
        call.execute(new AppCallBack(this, this) {
            @Override
            public void onResponse(BaseBean response) {
                super.onResponse(response);
                Toast.makeText(TaskDetailUploadPhotoActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if ("SUCCESS".equals(response.getCode())) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBeforeListener() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterListener() {
        loadingLayout.setVisibility(View.GONE);
    }
}
