package com.welritor.rcp.account;

/**
 * Attribute keys are upper case because AccountCookieUtils.format upper-cases the login result
 * keys before storing them.
 */
public interface AccountCookieCache$AttributeKey {

    /**
     * 用户GUID
     */
    public static final String USERGUID = "USERGUID";
    /**
     * 操作人代码
     */
    public static final String OPERATORCODE = "OPERATORCODE";
    /**
     * 操作人GUID
     */
    public static final String OPERATORGUID = "OPERATORGUID";
    /**
     * 操作人名称
     */
    public static final String OPERATORNAME = "OPERATORNAME";
    /**
     * 机构代码
     */
    public static final String ORGCODE = "ORGCODE";
    /**
     * 机构GUID
     */
    public static final String ORGGUID = "ORGGUID";
    /**
     * 机构名称
     */
    public static final String ORGNAME = "ORGNAME";
    /**
     * 数据库类型
     */
    public static final String DBTYPE = "DBTYPE";
    /**
     * 登录时间
     */
    public static final String LOGINTIME = "LOGINTIME";

}
