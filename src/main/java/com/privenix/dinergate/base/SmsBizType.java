/*
 * Supplies the fixed business-type codes sent with an SMS verification request: registration,
 * forgotten password, password reset and mobile binding. The codes are private static constants
 * read only through instance getters, so a caller needs an instance to get one.
 */
package com.privenix.dinergate.base;

/**
 * @类描述: 短信验证码业务类型（使用 发送短信时 验证类型）
 */
public class SmsBizType {

    private static final String register = "USER_REGISTER";//注册验证码
    private static final String forgetPassword = "USER_FORGET_PASSWORD";//忘记密码验证码
    private static final String resetPassword = "RET_PASSWORD";//修改新密码验证码
    private static final String bindMobile = "USER_BINDING_MOBILE";//绑定手机号验证码

    public String getRegister() {
        return register;
    }

    public String getForgetPassword() {
        return forgetPassword;
    }

    public String getResetPassword() {
        return resetPassword;
    }

    public String getBindMobile() {
        return bindMobile;
    }
}
