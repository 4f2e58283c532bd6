/*
 * Part of the server stand-in: userManage/*, owner/*, upload/img, sms/sendRemind: staff, applications, roles, profile.
 */
package com.privenix.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PeopleModule {

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** userId -> 头像缩略图地址（User 没有这一项） */
    private final Map<Integer, String> thumbnails = new HashMap<>();
    /** phone -> 最后一条发给该手机的提醒或新密码短信 */
    private final Map<String, String> sms = new HashMap<>();

    PeopleModule(StubServer server) {
        this.server = server;
        server.route("/userManage/getUserManage", this::getUserManage);
        server.route("/userManage/getApplicationUser", req -> list(true));
        server.route("/userManage/getUnactivateUser", req -> list(false));
        server.route("/userManage/addUser", this::addUser);
        server.route("/userManage/agreeApplication", this::agreeApplication);
        server.route("/userManage/refuseApplication", this::refuseApplication);
        server.route("/userManage/delUser", this::delUser);
        server.route("/userManage/updateRole", this::updateRole);
        server.route("/userManage/resetPassword", this::resetPassword);
        server.route("/userManage/removeUser", this::removeUser);
        server.route("/userManage/getUserInfo", this::getUserInfo);
        server.route("/userManage/updateUserInfo", this::updateUserInfo);
        server.route("/userManage/bindingMobile", this::bindingMobile);
        server.route("/sms/sendRemind", this::sendRemind);
        server.route("/owner/updateHeadPic", this::updateHeadPic);
        server.route("/owner/updatePassword", this::updatePassword);
        server.route("/upload/img", this::uploadImg);
    }

    void clear() {
        thumbnails.clear();
        sms.clear();
    }

    /** The last reminder or new-password SMS sent to the phone, or null (what the user reads off the SMS). */
    public synchronized String sms(String phone) {
        return sms.get(phone);
    }

    /** The user's head picture thumbnail (the picture itself when none was sent). */
    public String thumbnailUrl(int userId) {
        String url = thumbnails.get(userId);
        return url != null ? url : server.user(String.valueOf(userId)).imgUrl;
    }

    // ------------------------------------------------------------------ staff lists

    /** 在职人员（可除去 exceptId） */
    private Object getUserManage(Req req) {
        String exceptId = req.param("exceptId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : server.staff()) {
            if (String.valueOf(u.id).equals(exceptId)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", String.valueOf(u.id));
            item.put("name", u.name);
            item.put("sex", String.valueOf(u.sex));
            item.put("role", u.role);
            item.put("mobile", u.mobile);
            item.put("imgUrl", u.imgUrl);
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userInfoBeanList", list);
        return data;
    }

    /** 加入申请（applying）或未激活人员 */
    private Object list(boolean applying) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : server.users) {
            if (u.delStatus == 0 && (applying ? u.isApplying == 1 : u.isActivate == 0)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userId", String.valueOf(u.id));
                item.put("name", u.name);
                item.put("mobile", u.mobile);
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    // ------------------------------------------------------------------ managing staff

    /** 添加人员：未激活，用该手机号注册时激活 */
    private Object addUser(Req req) {
        String name = req.need("name");
        String mobile = req.need("mobile");
        String role = role(req);
        mayGrant(req.user, role);
        if (server.userByMobile(mobile) != null) {
            throw new StubServer.Fail("该手机号已存在");
        }
        User user = server.addUser(name, mobile, "", role);
        user.isActivate = 0;
        return new StubServer.Ok("添加成功", null);
    }

    private Object agreeApplication(Req req) {
        User user = server.user(req.need("userId"));
        String role = role(req);
        mayGrant(req.user, role);
        if (user.isApplying != 1) {
            throw new StubServer.Fail("该申请已处理");
        }
        user.isApplying = 0;
        user.role = role;
        return new StubServer.Ok("已同意该申请", null);
    }

    /** 拒绝申请：申请作废，该手机号可重新注册 */
    private Object refuseApplication(Req req) {
        User user = server.user(req.need("userId"));
        mayGrant(req.user, "2");
        if (user.isApplying != 1) {
            throw new StubServer.Fail("该申请已处理");
        }
        user.delStatus = 1;
        return new StubServer.Ok("已拒绝该申请", null);
    }

    /** 删除加入申请、未激活人员，或名下没有客户的在职人员 */
    private Object delUser(Req req) {
        User user = server.user(req.need("userId"));
        if (user.isActivate == 1 && user.isApplying == 0) {
            mayGrant(req.user, user.role);
            if (server.customers.countOwnedBy(user.id) > 0) {
                throw new StubServer.Fail("该人员名下还有客户，请先转移客户");
            }
        } else {
            mayGrant(req.user, "2");
        }
        user.delStatus = 1;
        user.token = "";
        return new StubServer.Ok("删除成功", null);
    }

    private Object updateRole(Req req) {
        User user = server.user(req.need("userId"));
        String role = role(req);
        mayGrant(req.user, user.role);
        mayGrant(req.user, role);
        user.role = role;
        return new StubServer.Ok("更改角色成功", null);
    }

    /** 重置密码：新密码随机生成，以短信发给该人员 */
    private Object resetPassword(Req req) {
        User user = server.user(req.need("userId"));
        mayGrant(req.user, user.role);
        user.password = String.valueOf(100000 + random.nextInt(900000));
        send(user.mobile, "您的登录密码已重置为" + user.password + "，请登录后及时修改密码");
        return new StubServer.Ok("重置成功，新密码已通过短信发送给该人员", null);
    }

    /** 把原人员的客户转给目标人员，再删除原人员 */
    private Object removeUser(Req req) {
        User from = server.user(req.need("originalOwnerId"));
        User to = server.user(req.need("targetUserId"));
        mayGrant(req.user, from.role);
        if (to.id == from.id || to.isActivate != 1 || to.isApplying != 0) {
            throw new StubServer.Fail("请选择要转移的人");
        }
        server.customers.transfer(from.id, to.id);
        from.delStatus = 1;
        from.token = "";
        return new StubServer.Ok("转移成功", null);
    }

    /** 激活提醒短信（短信网关在外部，打印出来） */
    private Object sendRemind(Req req) {
        User user = server.user(req.need("userId"));
        mayGrant(req.user, "2");
        if (user.isActivate != 0) {
            throw new StubServer.Fail("该人员已激活");
        }
        send(user.mobile, req.user.name + "邀请您加入公司，请用本手机号注册以激活账号");
        return new StubServer.Ok("提醒已发送", null);
    }

    // ------------------------------------------------------------------ own profile

    /** userId 为空时是调用者本人；也可查已删除的人员 */
    private Object getUserInfo(Req req) {
        String userId = req.param("userId");
        User user = null;
        if (userId == null || userId.isEmpty()) {
            user = req.user;
        } else {
            for (User u : server.users) {
                if (String.valueOf(u.id).equals(userId)) {
                    user = u;
                }
            }
            if (user == null) {
                throw new StubServer.Fail("用户不存在");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.id);
        data.put("name", user.name);
        data.put("sex", user.sex);
        data.put("role", user.role);
        data.put("mobile", user.mobile);
        data.put("imgUrl", user.imgUrl);
        data.put("thumbnailUrl", thumbnails.get(user.id));
        data.put("delStatus", String.valueOf(user.delStatus));
        return data;
    }

    /** 修改本人姓名或性别（只改传来的那一项） */
    private Object updateUserInfo(Req req) {
        String name = req.param("name");
        String sex = req.param("sex");
        if (name != null && !name.trim().isEmpty()) {
            req.user.name = name.trim();
        }
        if ("0".equals(sex) || "1".equals(sex)) {
            req.user.sex = Integer.parseInt(sex);
        }
        return new StubServer.Ok("修改成功", null);
    }

    private Object bindingMobile(Req req) {
        String mobile = req.need("mobile");
        server.accounts.checkCode(mobile, UserModule.BINDING_MOBILE, req.need("code"));
        if (server.userByMobile(mobile) != null) {
            throw new StubServer.Fail("该手机号已被使用");
        }
        req.user.mobile = mobile;
        return new StubServer.Ok("绑定成功", null);
    }

    private Object updateHeadPic(Req req) {
        req.user.imgUrl = req.need("imgUrl");
        thumbnails.put(req.user.id, req.param("thumbnailUrl"));
        return new StubServer.Ok("头像修改成功", null);
    }

    private Object updatePassword(Req req) {
        if (!req.user.password.equals(req.need("originalPassword"))) {
            throw new StubServer.Fail("原密码错误");
        }
        req.user.password = req.need("newPassword");
        return new StubServer.Ok("密码修改成功", null);
    }

    /** 上传图片（part "file"），答复可用 GET 取回的地址 */
    private Object uploadImg(Req req) throws Exception {
        Req.Upload file = req.files.get("file");
        if (file == null || file.content.length == 0) {
            throw new StubServer.Fail("请选择图片");
        }
        String url = server.store(file.content, file.fileName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imgUrl", url);
        data.put("thumbnailUrl", url);
        data.put("uploadTime", System.currentTimeMillis());
        return new StubServer.Ok("上传成功", data);
    }

    // ------------------------------------------------------------------ helpers

    /** The role parameter: "0" super admin, "1" manager, "2" employee. */
    private static String role(Req req) {
        String role = req.need("role");
        if (!role.equals("0") && !role.equals("1") && !role.equals("2")) {
            throw new StubServer.Fail("角色错误");
        }
        return role;
    }

    /** FAILURE unless the caller is a manager ranking at least as high as the role (smaller is higher). */
    private static void mayGrant(User caller, String role) {
        if (caller.role.equals("2") || Integer.parseInt(caller.role) > Integer.parseInt(role)) {
            throw new StubServer.Fail("没有权限");
        }
    }

    private synchronized void send(String phone, String text) {
        sms.put(phone, text);
        System.out.println("SMS to " + phone + ": " + text);
    }
}
