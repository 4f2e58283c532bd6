package com.privenix.dinergate.base;

import com.privenix.core.base.CoreUrl;

/**
 * @类描述: 网址
 */
public class AppUrl extends CoreUrl {

    // ****************************************************登录注册相关*****************************************************
    public static String sendMessage = "http://203.0.113.1:8924/sms/sendVerify";//发送短信
    public static String registerCheck = "http://203.0.113.1:8924/user/register";//注册检测手机号码
    public static String register = "http://203.0.113.1:8924/user/join";//注册
    public static String login = "http://203.0.113.1:8924/user/login";//登录
    public static String forgetPasswordCheck = "http://203.0.113.1:8924/user/findPassWord";//忘记密码检测手机号
    public static String forgetPassword = "http://203.0.113.1:8924/user/forgetPwd";//忘记密码

    // ****************************************************任务相关*********************************************************
    public static String addTask = "http://203.0.113.1:8924/task/addTask";//添加任务
    public static String updateTask = "http://203.0.113.1:8924/task/updateTask";//修改任务
    public static String getTaskList = "http://203.0.113.1:8924/task/getTaskList";//任务列表（首页任务）
    public static String delTask = "http://203.0.113.1:8924/task/delTask";//删除任务
    public static String endTask = "http://203.0.113.1:8924/task/endTask";//任务结束
    public static String updateOperationSign = "http://203.0.113.1:8924/signIn/updateOperationSign";//更新签到状态
    public static String getTaskInfo = "http://203.0.113.1:8924/task/getTaskInfo";//任务执行详情
    public static String getSignInInfo = "http://203.0.113.1:8924/task/getSignInInfo";//签到执行详情
    public static String uploadImage = "http://203.0.113.1:8924/task/uploadImage";//上传图片
    public static String recordTaskHistory = "http://203.0.113.1:8924/recordMail/taskHistory";//记录历史任务
    public static String getSignInHistory = "http://203.0.113.1:8924/task/getSignInHistory";//获取历史签到
    public static String getUserList = "http://203.0.113.1:8924/userManage/getUserList";//负责人列表
    public static String getHistoryInfo = "http://203.0.113.1:8924/task/getHistoryInfo";//历史签到详情
    public static String getTrack = "http://203.0.113.1:8924/coordinate/getTrack";//获取轨迹

    // **************************************************个人中心相关******************************************************
    //上下班时间地址
    public static String updateOnTime = "http://203.0.113.1:8924/onDuty/on";//上班签到
    public static String updateOffTime = "http://203.0.113.1:8924/onDuty/off";//下班签到
    public static String getOnOffWorkTimeURL = "http://203.0.113.1:8924/onDuty/selectOnDutyManage";//上下班时间地址
    public static String getConfig = "http://203.0.113.1:8924/sysDutyConfig/getConfig";//获取考勤信息
    public static String setOnWorkTimeAddressURL = "http://203.0.113.1:8924/sysDutyConfig/config";//设置上下班时间地址

    //上下班统计+统计详情
    public static String notWorkURL = "http://203.0.113.1:8924/onDuty/offDuty";//未上班
    public static String workLateURL = "http://203.0.113.1:8924/onDuty/late";//迟到
    public static String leaveWorkEarlyURL = "http://203.0.113.1:8924/onDuty/leftEarly";//早退
    public static String leaveOnWorkURL = "http://203.0.113.1:8924/absent/getAbsentList";//请假
    public static String onOffWorkURL = "http://203.0.113.1:8924/onDuty/selectOnDuty";//上下班打卡记录
    public static String pushCardRecodeURL = "http://203.0.113.1:8924/punchCard/selectCardRecord";//外勤打卡记录
    public static String addCard = "http://203.0.113.1:8924/punchCard/addCard";//添加外勤打卡记录
    public static String pushCardDetailURL = "http://203.0.113.1:8924/punchCard/selectCardRecordInfo";//外勤打卡详情
    public static String LeaveOnWorkDetailURL = "http://203.0.113.1:8924/absent/getAbsentInfo";//请假详情
    public static String AttendanceExportEmailURL = "http://203.0.113.1:8924/recordMail/onDutyRrcord";//考勤记录导出到邮箱
    public static String onDutyIng = "http://203.0.113.1:8924/onDuty/onDutyIng";//上班打卡
    public static String offDutyIng = "http://203.0.113.1:8924/onDuty/offDutyIng";//下班打卡
    public static String onAndOffDutyRecord = "http://203.0.113.1:8924/recordMail/onAndOffDutyRecord";//发送考勤记录
    public static String getOnAnOffDutyRecordInfo = "http://203.0.113.1:8924/onDuty/getOnAnOffDutyRecordInfo";//考勤记录详情

    //客户模块
    public static String selectCustomerListURL = "http://203.0.113.1:8924/customer/selectCustomerList";//查询负责客户列表
    public static String addReturnVisitRecodeURL = "http://203.0.113.1:8924/returnVisit/addReturnVisit";//新增回访记录
    public static String getReturnVisitRecodeURL = "http://203.0.113.1:8924/returnVisit/getReturnVistList";//获取回访记录
    public static String addCustomerURL = "http://203.0.113.1:8924/customer/addCustomer";//添加客户
    public static String updateCustomerInfURL = "http://203.0.113.1:8924/customer/updateCustomerInfo";//修改客户信息
    public static String removeCustomerURL = "http://203.0.113.1:8924/customer/removeCustomer";//转交客户
    public static String customerDetailURL = "http://203.0.113.1:8924/customer/getCustomerInfo";//客户详情
    public static String CustomerExportEmailURL = "http://203.0.113.1:8924/recordMail/clientele";//客户导出到邮箱

    //公司人员相关
    public static String getAllPersonnel = "http://203.0.113.1:8924/userManage/getUserManage";//获取所有人员
    public static String addPersonnel = "http://203.0.113.1:8924/userManage/addUser";//添加新人员
    public static String getJoinApplication = "http://203.0.113.1:8924/userManage/getApplicationUser";//获取加入申请
    public static String getNoActive = "http://203.0.113.1:8924/userManage/getUnactivateUser";//未激活人员列表
    public static String deleteJoinApplicationOrNoActive = "http://203.0.113.1:8924/userManage/delUser";//删除加入申请或未激活人员
    public static String refuseApplication = "http://203.0.113.1:8924/userManage/refuseApplication";//拒绝申请
    public static String agreeApplication = "http://203.0.113.1:8924/userManage/agreeApplication";//同意申请
    public static String sendRemind = "http://203.0.113.1:8924/sms/sendRemind";//发送提醒
    public static String updateRole = "http://203.0.113.1:8924/userManage/updateRole";//修改人员权限
    public static String resetPassword = "http://203.0.113.1:8924/userManage/resetPassword";//重置人员密码
    public static String removeUser = "http://203.0.113.1:8924/userManage/removeUser";//移除人员
    public static String deleteUser = "http://203.0.113.1:8924/userManage/delUser";//删除人员

    public static String getPersonnelTaskList = "http://203.0.113.1:8924/task/selectTaskList";//员工任务列表
    public static String getCustomerCount = "http://203.0.113.1:8924/customer/getCustomerCount";//员工客户总数

    //基本功能模块
    public static String getUserInfo = "http://203.0.113.1:8924/userManage/getUserInfo";//获取个人信息
    public static String updateUserInfo = "http://203.0.113.1:8924/userManage/updateUserInfo";//修改个人信息
    public static String updateHeadPic = "http://203.0.113.1:8924/owner/updateHeadPic";//修改头像
    public static String updatePassword = "http://203.0.113.1:8924/owner/updatePassword";//修改密码
    public static String bindingMobile = "http://203.0.113.1:8924/userManage/bindingMobile";//绑定手机号
    public static String uploadImg = "http://203.0.113.1:8924/upload/img";//上传图片
    public static String watermarkImg = "http://203.0.113.1:8924/upload/watermarkImg";//图片添加水印

}
