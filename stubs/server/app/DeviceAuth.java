package com.welritor.stub.server.app;

import com.google.gson.JsonObject;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;

/**
 * App-server handler "DeviceAuth": SyncAuthTimestamp. For a device the administrator has
 * authorised it gives {TIMESTAMP, ERPCONFIG: {FACADE: "<ERP url>;<account set>;<its name>",
 * ERPTOKEN: <the account's ERP user>}}, the ERP address being this stand-in's own; for any other
 * device an empty TIMESTAMP.
 */
final class DeviceAuth implements AppHandler {
    private final StandInServer server;

    DeviceAuth(StandInServer server) {
        this.server = server;
    }

    @Override
    public String handle(AppCall call) throws ServerFault {
        if (!"SyncAuthTimestamp".equals(call.queryType)) {
            throw call.unknownQuery();
        }
        StandInData data = server.data();
        StandInData.AppUser user = call.user(data);
        JsonObject reply = new JsonObject();
        synchronized (data) {
            StandInData.Device device = data.findDevice(user.phone, call.param("NEWDEVICEID"), call.param("DEVICEID"));
            if (device == null || !StandInData.DEVICE_AUTHORISED.equals(device.state)) {
                reply.addProperty("TIMESTAMP", "");
                return reply.toString();
            }
            reply.addProperty("TIMESTAMP", device.timestamp);
            JsonObject erp = new JsonObject();
            String db = StandInData.ERP_DB;
            erp.addProperty("FACADE", server.erpFacadeUrl() + ";" + db + ";" + data.accountSets().get(db));
            erp.addProperty("ERPTOKEN", user.erpUser);
            reply.add("ERPCONFIG", erp);
        }
        return reply.toString();
    }
}
