package com.privenix.core.base;

import com.google.gson.JsonElement;

/**
 * 服务器返回的外层：code（SUCCESS / FAILURE / TOKEN）、message、data
 */
public class BaseBean {

    private String code;
    private String message;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
