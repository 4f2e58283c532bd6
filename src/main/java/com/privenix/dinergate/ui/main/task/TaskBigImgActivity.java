/*
 * Shows one image full-screen and lets the user save it to a folder under the public DCIM
 * directory. Sketch loads the image from the "imgUrl" intent extra into a zoomable view. A tap on
 * the backdrop or on the image closes the screen, while the save button and the long-press dialog
 * both call saveImg. Saving copies the view's drawing cache rather than the loaded bitmap, so the
 * JPEG holds what is drawn on screen at that moment. The load callbacks swap the loading panel and
 * the backdrop colour: white while loading, black once loading finishes or fails.
 */
package com.privenix.dinergate.ui.main.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.privenix.core.base.BaseActivity;
import com.privenix.core.util.click.AntiShake;
import com.privenix.dinergate.R;

import java.io.File;
import java.io.FileOutputStream;

import me.xiaopan.sketch.Sketch;
import me.xiaopan.sketch.SketchImageView;
import me.xiaopan.sketch.request.CancelCause;
import me.xiaopan.sketch.request.ErrorCause;
import me.xiaopan.sketch.request.LoadListener;
import me.xiaopan.sketch.request.LoadResult;

/**
 * 大图
 */
public class TaskBigImgActivity extends BaseActivity {
    @Bind(R.id.big_img)
    SketchImageView bigImg;
    @Bind(R.id.big_img_ll)
    LinearLayout bigImgLayout;
    /**
     * Holds the last bitmap captured by saveImg; nothing else in this class reads it afterwards.
     */
    Bitmap bitmap;
    @Bind(R.id.loadingLayout)
    LinearLayout loadingLayout;

    /**
     * Appended to the DCIM directory name, so saved files land in DCIM/dinergate.
     */
    private String photoCutPath = "/dinergate";

    /**
     * Taps go through only when AntiShake.check returns false for the view id. Any id other than
     * save_img, which means the backdrop or the image, closes the activity.
     */
    @OnClick({R.id.big_img_ll, R.id.save_img, R.id.big_img})
    public void onClick(View v) {
        if (!AntiShake.check(v.getId())) {
            switch (v.getId()) {
                case R.id.save_img:
                    saveImg();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_task_big_img);
        // Zoom is switched on before the load starts, so the bitmap delivered in onCompleted can
        // be pinched and zoomed straight away.
        bigImg.setZoomEnabled(true);
        Sketch.with(this)
                .load(getIntent().getStringExtra("imgUrl"), new LoadListener() {
                    @Override
                    public void onCompleted(LoadResult result) {
                        // The binder's unbind sets loadingLayout to null, and this check then
                        // skips the panel and background changes.
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                            bigImgLayout.setBackgroundColor(ContextCompat.getColor(TaskBigImgActivity.this, R.color.black));
                        }
                        bigImg.setImageBitmap(result.getBitmap());
                    }

                    @Override
                    public void onStarted() {
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            bigImgLayout.setBackgroundColor(ContextCompat.getColor(TaskBigImgActivity.this, R.color.white));
                        }
                    }

                    @Override
                    public void onError(ErrorCause errorCause) {
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                            bigImgLayout.setBackgroundColor(ContextCompat.getColor(TaskBigImgActivity.this, R.color.black));
                        }
                        // On failure a placeholder drawable is shown in place of the image.
                        bigImg.setImageResource(R.drawable.img_default);
                    }

                    @Override
                    public void onCanceled(CancelCause cancelCause) {

                    }
                })
                .commit();
    }

    /**
     * Returning true consumes the long press, so the click handler does not also fire and close
     * the screen.
     */
    @OnLongClick(R.id.big_img)
    public boolean onLongClick(View v) {
        new AlertDialog.Builder(this).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImg();
            }
        }).show();
        return true;
    }

    public void saveImg() {
        // Enabling the drawing cache makes getDrawingCache render the view into a bitmap. The
        // bitmap must be written before the cache is disabled below, because disabling releases
        // it.
        bigImg.setDrawingCacheEnabled(true);
        bitmap = bigImg.getDrawingCache();
        // The file name is the current millisecond count followed by "task.jpg", for example
        // 12345task.jpg, so repeated saves get distinct names.
        File saved = saveBitmap(bitmap, System.currentTimeMillis() + "task.jpg");
        bigImg.setDrawingCacheEnabled(false);
        Toast.makeText(this, saved != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes bm as a JPEG at quality 90 to DCIM/dinergate/name and then asks the media scanner to
     * scan that folder. Exceptions are caught and printed, and null is returned for them.
     */
    public File saveBitmap(Bitmap bm, String name) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + photoCutPath), name);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.getParentFile().getParentFile().exists()) {
            file.getParentFile().getParentFile().mkdir();
        }
        // Deleting an existing file first means a file with the same name is replaced rather than
        // appended to.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + photoCutPath))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
