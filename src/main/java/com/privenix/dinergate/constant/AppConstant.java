/*
 * Holds process-wide values shared between screens. Some are fixed codes for device type, register
 * steps, task states, sex, work state and user level. Others are mutable static strings and a flag
 * that one screen sets and another reads, such as the phone number used by the forgot-password
 * request. Being static, the mutable values last only as long as the process and go back to their
 * initializers after a restart.
 */
package com.privenix.dinergate.constant;

/**
 * APP 常量
 */
public class AppConstant {

    /**
     * 设备类型
     */
    public static final String DEVICE_TYPE = "1";// android

    /**
     * 访问登录前页面标记
     */
    public static String backMethodTextView;

    /**
     * 校验验证码
     */
    public static String REGISTER_STATUS = "";
    public static final String REGISTER_STATUS_VERIFICATION_TEL = "verificationTel";//验证电话号码
    public static final String REGISTER_STATUS_SET_PASSWORD = "setPassword";// 设置密码

    /**
     * 保存忘记密码输入的手机号
     */
    public static String FORGET_PASS_MOBILE = "";

    /**
     * 保存注册输入的手机号
     */
    public static String REGISTER_MOBILE = "";

    /**
     * 保存注册输入的密码
     */
    public static String REGISTER_CODE = "";

    /**
     * 保存登录输入的手机号
     */
    public static String LOGIN_MOBILE = "";

    /**
     * 保存登录输入的密码
     */
    public static String LOGIN_PASS = "";

    /**
     * 任务、转台列表标签
     */
    public static String from = "";// 任务、转台
    /**
     * Not final, but used as a fixed tag value: PushDispatchActivity copies it into from before
     * opening customer detail.
     */
    public static String fromPeople = "fromPeople";//顾客、人员管理
    public static final int TASK_NO_START = 0;// 未开始
    public static final int TASK_UNDERWAY = 1;// 进行中
    public static final int TASK_OVER = 2;// 已结束


    public static final int MAN = 0;
    public static final int WOMEN = 1;

    //上下班状态
    public static final int ON_WORK = 0;//上班
    public static final int OFF_WORK = 1;// 下班

    /**
     * 用户等级
     */
    public static final int SUPPER_MANAGER = 0;// 超级管理员
    public static final int MANAGER = 1;// 门店管理员
    public static final int CONSUMER = 2;// 普通员工

    /**
     * 返单记录添加标识
     */
    public static boolean addReturnRecordStatus = false;
}
