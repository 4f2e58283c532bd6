package com.privenix.amap.bean;

/**
 * 上传位置的返回：message 为 "END" 时停止定位和计步
 */
public class PointResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
