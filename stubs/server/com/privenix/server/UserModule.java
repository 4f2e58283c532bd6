/*
 * Part of the server stand-in: SMS codes (the SMS gateway is outside, so codes are printed),
 * registration, login with a token per device, and the forgotten password.
 */
package com.privenix.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UserModule {

    public static final String REGISTER = "USER_REGISTER";
    public static final String FORGET_PASSWORD = "USER_FORGET_PASSWORD";
    public static final String BINDING_MOBILE = "USER_BINDING_MOBILE";

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    /** phone|bizType -> code */
    private final Map<String, String> codes = new HashMap<>();
    /** phones whose forgotten-password check passed */
    private final Set<String> verified = new HashSet<>();

    UserModule(StubServer server) {
        this.server = server;
        server.openRoute("/sms/sendVerify", this::sendVerify);
        server.openRoute("/user/register", req -> {
            checkCode(req.need("phone"), REGISTER, req.need("code"));
            return new StubServer.Ok("验证成功", null);
        });
        server.openRoute("/user/join", this::join);
        server.openRoute("/user/login", this::login);
        server.openRoute("/user/findPassWord", this::findPassWord);
        server.openRoute("/user/forgetPwd", this::forgetPwd);
    }

    void clear() {
        codes.clear();
        verified.clear();
    }

    /** The last code sent to the phone for that purpose, or null (what the user reads off the SMS). */
    public synchronized String code(String phone, String bizType) {
        return codes.get(phone + "|" + bizType);
    }

    /** FAILURE unless the code is the one sent to the phone for that purpose. */
    public void checkCode(String phone, String bizType, String code) {
        String sent = codes.get(phone + "|" + bizType);
        if (sent == null || !sent.equals(code)) {
            throw new StubServer.Fail("验证码错误");
        }
    }

    private Object sendVerify(Req req) {
        String phone = req.need("phone");
        String bizType = req.need("smsBizType");
        User user = server.userByMobile(phone);
        switch (bizType) {
            case REGISTER:
                if (user != null && user.isActivate == 1) {
                    throw new StubServer.Fail("该手机号已注册");
                }
                break;
            case FORGET_PASSWORD:
                if (user == null || user.isActivate == 0) {
                    throw new StubServer.Fail("该手机号未注册");
                }
                break;
            case BINDING_MOBILE:
                if (user != null) {
                    throw new StubServer.Fail("该手机号已被使用");
                }
                break;
            default:
                throw new StubServer.Fail("短信类型错误");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone + "|" + bizType, code);
        System.out.println("SMS to " + phone + " (" + bizType + "): " + code);
        return new StubServer.Ok("发送成功", null);
    }

    /**
     * Creates the account: the first one is the company's super admin; a phone a manager added
     * becomes active; anybody else applies to join and waits for a manager.
     */
    private Object join(Req req) {
        String phone = req.need("phone");
        checkCode(phone, REGISTER, req.need("code"));
        String name = req.need("name");
        String password = req.need("password");
        User user = server.userByMobile(phone);
        if (user != null && user.isActivate == 1) {
            throw new StubServer.Fail("该手机号已注册");
        }
        String message;
        if (user != null) {
            user.isActivate = 1;
            user.name = name;
            user.password = password;
            message = "注册成功";
        } else if (server.users.isEmpty()) {
            user = server.addUser(name, phone, password, "0");
            message = "注册成功";
        } else {
            user = server.addUser(name, phone, password, "2");
            user.isApplying = 1;
            message = "注册成功，请等待管理员审核";
        }
        user.channelId = req.param("channelId") == null ? "" : req.param("channelId");
        codes.remove(phone + "|" + REGISTER);
        return new StubServer.Ok(message, null);
    }

    /** Checks the password and issues a new token; the old one stops working. */
    private Object login(Req req) {
        User user = server.userByMobile(req.need("phone"));
        if (user == null) {
            throw new StubServer.Fail("该手机号未注册");
        }
        if (user.isActivate == 0) {
            throw new StubServer.Fail("账号未激活，请先注册");
        }
        if (user.isApplying == 1) {
            throw new StubServer.Fail("加入申请正在审核中");
        }
        if (!user.password.equals(req.need("password"))) {
            throw new StubServer.Fail("密码错误");
        }
        user.token = UUID.randomUUID().toString();
        user.channelId = req.param("channelId") == null ? "" : req.param("channelId");
        return new StubServer.Ok("登录成功", user);
    }

    private Object findPassWord(Req req) {
        String phone = req.need("phone");
        User user = server.userByMobile(phone);
        if (user == null || user.isActivate == 0) {
            throw new StubServer.Fail("该手机号未注册");
        }
        if (!user.name.equals(req.need("name"))) {
            throw new StubServer.Fail("姓名与手机号不符");
        }
        checkCode(phone, FORGET_PASSWORD, req.need("code"));
        codes.remove(phone + "|" + FORGET_PASSWORD);
        verified.add(phone);
        return new StubServer.Ok("验证成功", null);
    }

    private Object forgetPwd(Req req) {
        String phone = req.need("phone");
        if (!verified.remove(phone)) {
            throw new StubServer.Fail("请先验证手机号");
        }
        server.userByMobile(phone).password = req.need("password");
        return new StubServer.Ok("密码重置成功", null);
    }
}
