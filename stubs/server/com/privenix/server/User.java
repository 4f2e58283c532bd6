/*
 * Part of the server stand-in: a user of the company, with the fields the login answers.
 */
package com.privenix.server;

public class User {
    public int id;
    public String name;
    /** 0 男, 1 女 */
    public int sex;
    public String imgUrl = "";
    public String mobile;
    public String password;
    public String updateUserId = "";
    /** 1 once the user has set a password and may sign in */
    public int isActivate = 1;
    /** 1 while a join application waits for a manager */
    public int isApplying;
    /** "0" super admin, "1" manager, "2" employee */
    public String role;
    /** 1 once deleted */
    public int delStatus;
    public String token = "";
    public String channelId = "";
    public int deviceType = 1;
    public long createTime;
}
