package com.welritor.stub.server.app;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

/**
 * App-server handler "UnHandle", the calls made before sign-in: CheckOrgGuid ("1" for a known
 * company code, else "0"), CheckPhoneNumber ({CODE: "0"} for an account with a password, {CODE:
 * "1", SMS: "1"} after sending a random password by SMS), UserLogin ("" on success, else the error header, which both the password and the SMS page read),
 * ForgetPwd (sends a code by SMS; "" or {ERROR}) and ChangePwdByCode ("" or the reason as a JSON
 * string).
 */
final class UnHandle implements AppHandler {
    private final StandInData data;

    UnHandle(StandInData data) {
        this.data = data;
    }

    @Override
    public String handle(AppCall call) throws ServerFault {
        switch (call.queryType) {
            case "CheckOrgGuid":
                return data.hasOrg(call.param("ORGGUID")) ? "1" : "0";
            case "CheckPhoneNumber":
                return checkPhone(call.param("ORGGUID"), call.param("PHONENUMBER"));
            case "UserLogin":
                return login(call.param("ORGGUID"), call.param("PHONENUMBER"), call.param("PASSWORD"));
            case "ForgetPwd":
                return forgetPassword(call.param("PHONENUMBER"));
            case "ChangePwdByCode":
                return changePassword(call.param("PHONENUMBER"), call.param("CODE"), call.param("NEWPWD"));
            default:
                throw call.unknownQuery();
        }
    }

    private String checkPhone(String org, String phone) throws ServerFault {
        if (!data.hasOrg(org)) {
            throw new ServerFault("企业号[" + org + "]不存在");
        }
        synchronized (data) {
            StandInData.AppUser user = data.appUser(phone);
            if (user == null || !user.org.equals(org)) {
                throw new ServerFault("手机号码[" + phone + "]未在企业中登记");
            }
            JsonObject reply = new JsonObject();
            if (user.password != null) {
                reply.addProperty("CODE", "0");
                reply.addProperty("SMS", "0");
            } else {
                user.smsPassword = data.sendSmsCode(phone);
                reply.addProperty("CODE", "1");
                reply.addProperty("SMS", "1");
            }
            return reply.toString();
        }
    }

    /** A random password sent by SMS becomes the account's password once used. */
    private String login(String org, String phone, String password) throws ServerFault {
        synchronized (data) {
            StandInData.AppUser user = data.appUser(phone);
            if (user == null || !user.org.equals(org)) {
                throw new ServerFault("手机号码未在企业中登记");
            }
            if (password.isEmpty()) {
                throw new ServerFault("请输入密码");
            }
            if (password.equals(user.password)) {
                return "";
            }
            if (password.equals(user.smsPassword)) {
                user.password = password;
                user.smsPassword = null;
                return "";
            }
            throw new ServerFault(user.password == null ? "随机密码错误" : "密码错误");
        }
    }

    private String forgetPassword(String phone) {
        synchronized (data) {
            StandInData.AppUser user = data.appUser(phone);
            if (user == null) {
                return error("手机号码未注册");
            }
            user.resetCode = data.sendSmsCode(phone);
            return "";
        }
    }

    private String changePassword(String phone, String code, String newPassword) {
        synchronized (data) {
            StandInData.AppUser user = data.appUser(phone);
            if (user == null) {
                return new JsonPrimitive("手机号码未注册").toString();
            }
            if (user.resetCode == null || !user.resetCode.equals(code)) {
                return new JsonPrimitive("验证码错误").toString();
            }
            if (newPassword.length() < 6) {
                return new JsonPrimitive("新密码最少6位").toString();
            }
            user.password = newPassword;
            user.resetCode = null;
            user.smsPassword = null;
            return "";
        }
    }

    static String error(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ERROR", text);
        return reply.toString();
    }
}
