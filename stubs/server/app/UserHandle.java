package com.welritor.stub.server.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

/**
 * App-server handler "handle", the calls of a signed-in account (its SessionToken in UserGuid):
 * checkDeviceAuth and SubmitDeviceAuth ({RESULT: "-1" not applied, "0" waiting, "1" authorised}),
 * GetUserConfig ({"<update time>": "<JSON array of the profile>"}, "{}" when LASTTIME is current)
 * and ChangePwd ({OLDPWD, NEWPWD}; {} or {ERROR}).
 */
final class UserHandle implements AppHandler {
    private final StandInData data;

    UserHandle(StandInData data) {
        this.data = data;
    }

    @Override
    public String handle(AppCall call) throws ServerFault {
        StandInData.AppUser user = call.user(data);
        synchronized (data) {
            switch (call.queryType) {
                case "checkDeviceAuth": {
                    StandInData.Device device = data.findDevice(user.phone, call.param("NEWDEVICEID"), call.param("DEVICEID"));
                    return result(device == null ? StandInData.DEVICE_NONE : device.state);
                }
                case "SubmitDeviceAuth": {
                    StandInData.Device device = data.addDevice(user.phone, call.param("NEWDEVICEID"), call.param("DEVICEID"));
                    if (!StandInData.DEVICE_AUTHORISED.equals(device.state)) {
                        device.state = StandInData.DEVICE_WAITING;
                    }
                    device.info = call.param("DEVICEINFO") + " " + call.param("DEVICEOSVERSION");
                    device.comment = call.param("COMMENT");
                    return result(device.state);
                }
                case "GetUserConfig":
                    return userConfig(user, call.param("LASTTIME"));
                case "ChangePwd":
                    return changePassword(user, call.param("OLDPWD"), call.param("NEWPWD"));
                default:
                    throw call.unknownQuery();
            }
        }
    }

    private static String result(String state) {
        JsonObject reply = new JsonObject();
        reply.addProperty("RESULT", state);
        return reply.toString();
    }

    private static String userConfig(StandInData.AppUser user, String lastTime) {
        long last;
        try {
            last = lastTime.isEmpty() ? 0 : (long) Double.parseDouble(lastTime);
        } catch (NumberFormatException e) {
            last = 0;
        }
        JsonObject reply = new JsonObject();
        if (user.configUpdated > last) {
            JsonObject profile = new JsonObject();
            profile.addProperty("USERNICK", user.nick);
            profile.addProperty("AVATARURL", "");
            profile.addProperty("PHONENUMBER", user.phone);
            profile.addProperty("ORGGUID", user.org);
            JsonArray array = new JsonArray();
            array.add(profile);
            reply.addProperty(Long.toString(user.configUpdated), array.toString());
        }
        return reply.toString();
    }

    private static String changePassword(StandInData.AppUser user, String oldPassword, String newPassword) {
        if (!oldPassword.equals(user.password)) {
            return UnHandle.error("原密码错误");
        }
        if (newPassword.length() < 6) {
            return UnHandle.error("新密码最少6位");
        }
        user.password = newPassword;
        user.configUpdated = System.currentTimeMillis();
        return new JsonObject().toString();
    }
}
