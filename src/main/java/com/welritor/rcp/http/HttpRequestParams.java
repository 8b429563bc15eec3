package com.welritor.rcp.http;

/**
 * One server call: the handler (facade) name, the query type (method) and its argument object.
 */
public class HttpRequestParams {
    public String HandlerName;
    public String QueryType;
    public Object Args;

    public HttpRequestParams(String handlerName, String queryType, Object args) {
        this.HandlerName = handlerName;
        this.QueryType = queryType;
        this.Args = args;
    }
}
