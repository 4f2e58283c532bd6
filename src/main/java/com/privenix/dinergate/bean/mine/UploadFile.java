package com.privenix.dinergate.bean.mine;

/**
 * 上传图片的结果（upload/img、upload/watermarkImg 的 data）
 */
public class UploadFile {

    private String imgUrl;
    private String thumbnailUrl;
    private long uploadTime;//上传时间（毫秒）

    public String getImgUrl() {
        return imgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getUploadTime() {
        return uploadTime;
    }
}
