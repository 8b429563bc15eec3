/*
 * Immutable snapshot of a login reply: organisation, operator and user identifiers, login time and
 * database type, read from a map whose key case may vary. The constructor upper-cases every key
 * first, then looks each field up by a LoginParamKey constant and converts the value to a string.
 * A null or empty map leaves every field null. SessionEntity stores these fields as Gson JSON, so
 * the field names are also the stored format.
 */
package com.welritor.erp.library.db.entity;

import com.welritor.rcp.utils.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginInfo {
    /**
     * The constants are upper case because lookups run on the upper-cased copy of the reply.
     */
    public interface LoginParamKey {
        String ORGGUID = "ORGGUID";
        String ORGCODE = "ORGCODE";
        String ORGNAME = "ORGNAME";
        String OPERATORGUID = "OPERATORGUID";
        String OPERATORCODE = "OPERATORCODE";
        String OPERATORNAME = "OPERATORNAME";
        String USERGUID = "USERGUID";
        String LOGINTIME = "LOGINTIME";
        String DBTYPE = "DBTYPE";
    }

    public final String OrgGuid;
    public final String OrgCode;
    public final String OrgName;
    public final String OperatorGuid;
    public final String OperatorCode;
    public final String OperatorName;
    public final String UserGuid;
    public final String LoginTime;
    public final String DBType;

    public LoginInfo(HashMap<String, Object> loginAck) {
        if (loginAck != null && loginAck.size() > 0) {
            // 登录信息Key转为大写
            HashMap<String, Object> fLoginAck = formatLoginResultToUpper(loginAck);
            // 组织机构信息
            OrgGuid = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.ORGGUID));
            OrgCode = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.ORGCODE));
            OrgName = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.ORGNAME));
            // 用户信息
            OperatorGuid = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.OPERATORGUID));
            OperatorCode = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.OPERATORCODE));
            OperatorName = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.OPERATORNAME));
            // 登录信息
            UserGuid = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.USERGUID));
            // Login time may arrive as a Date or as any other value. A Date is formatted as
            // yyyy-MM-dd HH:mm:ss; anything else goes through the same string conversion as the
            // other fields.
            Object time = fLoginAck.get(LoginParamKey.LOGINTIME);
            if (time instanceof Date) {
                Date loginTime = (Date) fLoginAck.get(LoginParamKey.LOGINTIME);
                LoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(loginTime);
            } else {
                LoginTime = StringHelper.obj2Strchar(time);
            }
            // 数据库类型
            DBType = StringHelper.obj2Strchar(fLoginAck.get(LoginParamKey.DBTYPE));
        } else {
            // Each final field must also be assigned on this path, here to null.
            OrgGuid = null;
            OrgCode = null;
            OrgName = null;
            OperatorGuid = null;
            OperatorCode = null;
            OperatorName = null;
            UserGuid = null;
            LoginTime = null;
            DBType = null;
        }
    }

    /**
     * 登陆信息Key统一转为大写
     *
     * @param loginAck 网络请求响应的登陆结果
     * @return 格式化后的登陆信息
     */
    private HashMap<String, Object> formatLoginResultToUpper(HashMap<String, Object> loginAck) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : loginAck.entrySet()) {
            // Keys that differ only in case collide, e.g. orgGuid and OrgGuid both become ORGGUID,
            // and HashMap iteration order decides which value remains.
            result.put(entry.getKey().toUpperCase(), entry.getValue());
        }
        return result;
    }

}
