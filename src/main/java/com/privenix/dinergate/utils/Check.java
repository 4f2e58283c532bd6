package com.privenix.dinergate.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class Check {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位，例如 13812345678
    private static final Pattern TEL = Pattern.compile("^1[3-9]\\d{9}$");
    // 密码：6-16 位字母或数字，例如 abc1234
    private static final Pattern PASS = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    // 邮箱：用户名@域名.后缀
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    // 姓名最大长度
    private static final int NAME_MAX_LENGTH = 10;

    /**
     * 校验手机号
     */
    public static boolean telCheck(String tel) {
        return tel != null && TEL.matcher(tel).matches();
    }

    /**
     * 校验密码
     */
    public static boolean passCheck(String pass) {
        return pass != null && PASS.matcher(pass).matches();
    }

    /**
     * 校验姓名：不为空且不超过 10 个字
     */
    public static boolean nameCheck(String name) {
        return name != null && !name.trim().isEmpty() && name.length() <= NAME_MAX_LENGTH;
    }

    /**
     * 校验邮箱
     */
    public static boolean emailCheck(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
