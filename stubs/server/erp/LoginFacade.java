package com.welritor.stub.server.erp;

import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * ERP handler "login": login (account set, user code and password; the reply's USERGUID is the
 * session token) and GetAccountInfo (the account sets, asked before any login, in the second table).
 */
final class LoginFacade implements RcpHandler {
    private final StandInData data;

    LoginFacade(StandInData data) {
        this.data = data;
    }

    @Override
    public Object handle(RcpCall call) throws ServerFault {
        switch (call.queryType) {
            case "login":
                return login(call.map());
            case "GetAccountInfo":
                return accountSets();
            default:
                throw call.unknownQuery();
        }
    }

    private HashMap<String, Object> login(Map<String, Object> args) throws ServerFault {
        String db = RcpCall.text(args, "dbNumber");
        String dbName = data.accountSets().get(db);
        if (dbName == null) {
            throw new ServerFault("账套[" + db + "]不存在");
        }
        StandInData.ErpUser user = data.erpUser(RcpCall.text(args, "userCode"));
        if (user == null || !user.password.equals(RcpCall.text(args, "pwd"))) {
            throw new ServerFault("用户名或密码错误");
        }
        StandInData.ErpSession session = data.openSession(db, user);
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("ORGGUID", StandInData.ORG_CODE + "-" + db);
        reply.put("ORGCODE", StandInData.ORG_CODE);
        reply.put("ORGNAME", dbName);
        reply.put("OPERATORGUID", user.guid);
        reply.put("OPERATORCODE", user.code);
        reply.put("OPERATORNAME", user.name);
        reply.put("USERGUID", session.token);
        reply.put("LOGINTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(session.loginTime));
        reply.put("DBTYPE", "SQLSERVER");
        return reply;
    }

    /** The organisation first, the account sets (CODE, NAME) as the second table. */
    private RCPDataSet accountSets() {
        RCPDataTable org = Tables.create("ORGINFO", "ORGCODE", "ORGNAME");
        Tables.addRow(org, StandInData.ORG_CODE, StandInData.ORG_NAME);
        RCPDataTable table = Tables.create("ACCOUNTINFO", "CODE", "NAME");
        for (Map.Entry<String, String> set : data.accountSets().entrySet()) {
            Tables.addRow(table, set.getKey(), set.getValue());
        }
        RCPDataSet reply = new RCPDataSet();
        reply.DataTables.add(org);
        reply.DataTables.add(table);
        return reply;
    }
}
