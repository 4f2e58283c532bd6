package com.privenix.core.constant;

import com.privenix.core.bean.UserBean;

public class CoreConstant {

    /**
     * 当前登录用户
     */
    public static UserBean loginUser;
}
