package com.welritor.stub.server.erp;

import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.util.Map;

/**
 * One ERP request: its query type, the object the app sent and the session its token names.
 */
final class RcpCall {
    final String queryType;
    final Object args;
    final String token;
    private final StandInData.ErpSession session;

    RcpCall(String queryType, Object args, String token, StandInData.ErpSession session) {
        this.queryType = queryType;
        this.args = args;
        this.token = token;
        this.session = session;
    }

    /** The caller's session; an unknown token is refused with UNLOGIN, so the app logs in again. */
    StandInData.ErpSession session() throws ServerFault {
        if (session == null) {
            throw new ServerFault(ServerFault.UNLOGIN);
        }
        return session;
    }

    /** The argument as text ("" for none). */
    String text() {
        return args == null ? "" : args.toString();
    }

    /** The argument as a map; anything else is refused. */
    @SuppressWarnings("unchecked")
    Map<String, Object> map() throws ServerFault {
        if (!(args instanceof Map)) {
            throw new ServerFault("请求参数格式错误");
        }
        return (Map<String, Object>) args;
    }

    static String text(Map<String, Object> map, String key) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue() == null ? "" : entry.getValue().toString();
            }
        }
        return "";
    }

    ServerFault unknownQuery() {
        return new ServerFault("未知的查询类型:" + queryType);
    }
}
