/*
 * Holds the server endpoint addresses used by the app's login, task, attendance, customer, staff
 * and profile screens. Each public static field joins the inherited baseUrl with a fixed path, and
 * that string is built once when this class is first initialized, so it keeps whatever baseUrl
 * held at that moment. There are no methods; callers read the fields directly. The fields are
 * static but not final, so they are shared variables read at run time rather than compile-time
 * constants copied into callers.
 */
package com.privenix.dinergate.base;

import com.privenix.core.base.CoreUrl;

/**
 * @类描述: 网址
 */
public class AppUrl extends CoreUrl {

    // ****************************************************登录注册相关*****************************************************
    public static String sendMessage = baseUrl + "/sms/sendVerify";//发送短信
    /**
     * Registration takes two endpoints: /user/register is the phone-number check and /user/join
     * does the actual registration, so the path names do not line up with the field names.
     */
    public static String registerCheck = baseUrl + "/user/register";//注册检测手机号码
    public static String register = baseUrl + "/user/join";//注册
    public static String login = baseUrl + "/user/login";//登录
    /**
     * Forgotten password is also two steps on different paths, /user/findPassWord then
     * /user/forgetPwd; paths are sent exactly as written, mixed capitals included.
     */
    public static String forgetPasswordCheck = baseUrl + "/user/findPassWord";//忘记密码检测手机号
    public static String forgetPassword = baseUrl + "/user/forgetPwd";//忘记密码

    // ****************************************************任务相关*********************************************************
    public static String addTask = baseUrl + "/task/addTask";//添加任务
    public static String updateTask = baseUrl + "/task/updateTask";//修改任务
    public static String getTaskList = baseUrl + "/task/getTaskList";//任务列表（首页任务）
    public static String delTask = baseUrl + "/task/delTask";//删除任务
    public static String endTask = baseUrl + "/task/endTask";//任务结束
    /**
     * Unlike its neighbours this one sits under /signIn rather than /task.
     */
    public static String updateOperationSign = baseUrl + "/signIn/updateOperationSign";//更新签到状态
    public static String getTaskInfo = baseUrl + "/task/getTaskInfo";//任务执行详情
    public static String getSignInInfo = baseUrl + "/task/getSignInInfo";//签到执行详情
    /**
     * Distinct from uploadImg further down, which posts to /upload/img; the two fields are
     * separate endpoints.
     */
    public static String uploadImage = baseUrl + "/task/uploadImage";//上传图片
    /**
     * Shares the /recordMail prefix with the attendance, customer and duty-record export endpoints
     * below.
     */
    public static String recordTaskHistory = baseUrl + "/recordMail/taskHistory";//记录历史任务
    public static String getSignInHistory = baseUrl + "/task/getSignInHistory";//获取历史签到
    /**
     * Listed with the task endpoints but served from /userManage, a different path from
     * getAllPersonnel.
     */
    public static String getUserList = baseUrl + "/userManage/getUserList";//负责人列表
    public static String getHistoryInfo = baseUrl + "/task/getHistoryInfo";//历史签到详情
    public static String getTrack = baseUrl + "/coordinate/getTrack";//获取轨迹

    // **************************************************个人中心相关******************************************************
    //上下班时间地址
    public static String updateOnTime = baseUrl + "/onDuty/on";//上班签到
    /**
     * Pairs with updateOnTime above; both differ from onDutyIng and offDutyIng, which use other
     * paths under /onDuty.
     */
    public static String updateOffTime = baseUrl + "/onDuty/off";//下班签到
    /**
     * Reads the on/off-duty settings from /onDuty, while getConfig and setOnWorkTimeAddressURL go
     * through /sysDutyConfig.
     */
    public static String getOnOffWorkTimeURL = baseUrl + "/onDuty/selectOnDutyManage";//上下班时间地址
    public static String getConfig = baseUrl + "/sysDutyConfig/getConfig";//获取考勤信息
    public static String setOnWorkTimeAddressURL = baseUrl + "/sysDutyConfig/config";//设置上下班时间地址

    //上下班统计+统计详情
    public static String notWorkURL = baseUrl + "/onDuty/offDuty";//未上班
    /**
     * The absent, late and early-leave statistics share the /onDuty prefix; the leave list below
     * comes from /absent instead.
     */
    public static String workLateURL = baseUrl + "/onDuty/late";//迟到
    public static String leaveWorkEarlyURL = baseUrl + "/onDuty/leftEarly";//早退
    public static String leaveOnWorkURL = baseUrl + "/absent/getAbsentList";//请假
    public static String onOffWorkURL = baseUrl + "/onDuty/selectOnDuty";//上下班打卡记录
    public static String pushCardRecodeURL = baseUrl + "/punchCard/selectCardRecord";//外勤打卡记录
    public static String addCard = baseUrl + "/punchCard/addCard";//添加外勤打卡记录
    public static String pushCardDetailURL = baseUrl + "/punchCard/selectCardRecordInfo";//外勤打卡详情
    public static String LeaveOnWorkDetailURL = baseUrl + "/absent/getAbsentInfo";//请假详情
    /**
     * The path spelling here, "onDutyRrcord", is what gets sent, so it has to stay as written to
     * reach the same endpoint.
     */
    public static String AttendanceExportEmailURL = baseUrl + "/recordMail/onDutyRrcord";//考勤记录导出到邮箱
    /**
     * Separate from updateOnTime and updateOffTime (/onDuty/on and /onDuty/off); changing one pair
     * leaves the other untouched.
     */
    public static String onDutyIng = baseUrl + "/onDuty/onDutyIng";//上班打卡
    public static String offDutyIng = baseUrl + "/onDuty/offDutyIng";//下班打卡
    public static String onAndOffDutyRecord = baseUrl + "/recordMail/onAndOffDutyRecord";//发送考勤记录
    public static String getOnAnOffDutyRecordInfo = baseUrl + "/onDuty/getOnAnOffDutyRecordInfo";//考勤记录详情

    //客户模块
    public static String selectCustomerListURL = baseUrl + "/customer/selectCustomerList";//查询负责客户列表
    public static String addReturnVisitRecodeURL = baseUrl + "/returnVisit/addReturnVisit";//新增回访记录
    /**
     * The path segment is spelled "getReturnVistList" and must stay that way to hit the same
     * endpoint.
     */
    public static String getReturnVisitRecodeURL = baseUrl + "/returnVisit/getReturnVistList";//获取回访记录
    public static String addCustomerURL = baseUrl + "/customer/addCustomer";//添加客户
    public static String updateCustomerInfURL = baseUrl + "/customer/updateCustomerInfo";//修改客户信息
    public static String removeCustomerURL = baseUrl + "/customer/removeCustomer";//转交客户
    public static String customerDetailURL = baseUrl + "/customer/getCustomerInfo";//客户详情
    public static String CustomerExportEmailURL = baseUrl + "/recordMail/clientele";//客户导出到邮箱

    //公司人员相关
    public static String getAllPersonnel = baseUrl + "/userManage/getUserManage";//获取所有人员
    public static String addPersonnel = baseUrl + "/userManage/addUser";//添加新人员
    public static String getJoinApplication = baseUrl + "/userManage/getApplicationUser";//获取加入申请
    public static String getNoActive = baseUrl + "/userManage/getUnactivateUser";//未激活人员列表
    /**
     * This field and deleteUser resolve to the same /userManage/delUser address.
     */
    public static String deleteJoinApplicationOrNoActive = baseUrl + "/userManage/delUser";//删除加入申请或未激活人员
    public static String refuseApplication = baseUrl + "/userManage/refuseApplication";//拒绝申请
    public static String agreeApplication = baseUrl + "/userManage/agreeApplication";//同意申请
    public static String sendRemind = baseUrl + "/sms/sendRemind";//发送提醒
    public static String updateRole = baseUrl + "/userManage/updateRole";//修改人员权限
    public static String resetPassword = baseUrl + "/userManage/resetPassword";//重置人员密码
    public static String removeUser = baseUrl + "/userManage/removeUser";//移除人员
    public static String deleteUser = baseUrl + "/userManage/delUser";//删除人员

    /**
     * Uses /task/selectTaskList, a different endpoint from getTaskList's /task/getTaskList.
     */
    public static String getPersonnelTaskList = baseUrl + "/task/selectTaskList";//员工任务列表
    public static String getCustomerCount = baseUrl + "/customer/getCustomerCount";//员工客户总数

    //基本功能模块
    public static String getUserInfo = baseUrl + "/userManage/getUserInfo";//获取个人信息
    public static String updateUserInfo = baseUrl + "/userManage/updateUserInfo";//修改个人信息
    /**
     * Avatar and password changes go through /owner, while the other profile calls here use
     * /userManage.
     */
    public static String updateHeadPic = baseUrl + "/owner/updateHeadPic";//修改头像
    public static String updatePassword = baseUrl + "/owner/updatePassword";//修改密码
    public static String bindingMobile = baseUrl + "/userManage/bindingMobile";//绑定手机号
    public static String uploadImg = baseUrl + "/upload/img";//上传图片
    public static String watermarkImg = baseUrl + "/upload/watermarkImg";//图片添加水印

}
