package com.welritor.stub.server.erp;

import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ERP handler "CloudBaseFacade", the calls of menus and reports: GetMenuSubFunctionWithFavorite,
 * UpdateAccountShortCutDesktopMenus, CheckMenuRight, GetReportFilterConfigByGuid, GetReportData,
 * GetReportBillDefineByGuid, the data selects of filter fields (GetDataSelect, RefreshDataSelect) and
 * MarkMessageReaded; the bill calls go on to BillFacade.
 */
final class CloudBaseFacade implements RcpHandler {
    private static final int DATASELECT_PAGE = 4;
    private final StandInData data;
    final BillFacade bills = new BillFacade();

    CloudBaseFacade(StandInData data) {
        this.data = data;
    }

    @Override
    public Object handle(RcpCall call) throws ServerFault {
        StandInData.ErpSession session = call.session();
        switch (call.queryType) {
            case "GetMenuSubFunctionWithFavorite":
                return subMenus(session.user, call.text());
            case "UpdateAccountShortCutDesktopMenus":
                return updateFavorites(session.user, call.map());
            case "CheckMenuRight":
                return checkMenuRight(session.user, call.text());
            case "GetReportFilterConfigByGuid":
                return filterConfig(report(call.text()));
            case "GetReportData": {
                Map<String, Object> args = call.map();
                StandInData.Report report = report(RcpCall.text(args, "GUID"));
                int page = number(RcpCall.text(args, "PAGE"), 1);
                int pageCount = number(RcpCall.text(args, "PAGECOUNT"), 200);
                return new ReportQuery(report, RcpCall.text(args, "FILTERSTRING")).table(Math.max(page, 1), pageCount);
            }
            case "GetReportBillDefineByGuid":
                return links(report(call.text()));
            case "GetDataSelect": {
                Map<String, Object> args = call.map();
                return dataSelect(RcpCall.text(args, "DATASELECTTYPE"), RcpCall.text(args, "INPUTINFO"),
                        Math.max(number(RcpCall.text(args, "PAGE"), 1), 1));
            }
            case "RefreshDataSelect": {
                Map<String, Object> args = call.map();
                return refreshDataSelect(RcpCall.text(args, "TYPE"), RcpCall.text(args, "FILTER"));
            }
            case "MarkMessageReaded":
                return markRead(session.user, call.text());
            default:
                return bills.handle(call);
        }
    }

    private RCPDataTable subMenus(StandInData.ErpUser user, String parent) {
        RCPDataTable table = Tables.create("MENUS", "GUID", "CODE", "NAME", "FUNCTIONBILLGUID", "REPORTGUID",
                "FUNCTIONMODE", "RIGHTMODELGUID", "ISFAVORITE");
        synchronized (data) {
            for (StandInData.Menu menu : data.menus()) {
                if (menu.parent.equals(parent)) {
                    Tables.addRow(table, menu.guid, menu.code, menu.name, menu.billGuid, menu.reportGuid, menu.mode,
                            menu.guid, user.favorites.contains(menu.guid) ? "True" : "False");
                }
            }
        }
        return table;
    }

    /**
     * {menu key: 0 to add to the shortcuts, anything else to remove}; "true" once every menu is
     * known and updated (the app counts only "true" as done), a fault for an unknown menu.
     */
    private String updateFavorites(StandInData.ErpUser user, Map<String, Object> args) throws ServerFault {
        synchronized (data) {
            for (Map.Entry<String, Object> entry : args.entrySet()) {
                if (menu(entry.getKey()) == null) {
                    throw new ServerFault("菜单[" + entry.getKey() + "]不存在");
                }
                boolean add = "0".equals(String.valueOf(entry.getValue()));
                if (add) {
                    user.favorites.add(entry.getKey());
                } else {
                    user.favorites.remove(entry.getKey());
                }
            }
        }
        return "true";
    }

    private StandInData.DataSelect select(String type) throws ServerFault {
        StandInData.DataSelect select = data.dataSelect(type);
        if (select == null) {
            throw new ServerFault("数据选择[" + type + "]不存在");
        }
        return select;
    }

    /** One page of the rows with a cell that contains the term, any '%' left out ("*" for all). */
    private RCPDataTable dataSelect(String type, String term, int page) throws ServerFault {
        StandInData.DataSelect select = select(type);
        String bare = term.replace("%", "").toLowerCase(Locale.ROOT);
        List<String[]> found = new ArrayList<>();
        for (String[] row : select.rows) {
            boolean match = term.equals("*");
            for (String cell : row) {
                match |= cell.toLowerCase(Locale.ROOT).contains(bare);
            }
            if (match) {
                found.add(row);
            }
        }
        RCPDataTable table = Tables.create(select.type, select.columns.toArray(new String[0]));
        int from = (page - 1) * DATASELECT_PAGE;
        for (int i = from; i < Math.min(found.size(), from + DATASELECT_PAGE); i++) {
            Tables.addRow(table, (Object[]) found.get(i));
        }
        table.ExtendedPropertites.put("HASNEXTPAGE", from + DATASELECT_PAGE < found.size() ? "1" : "0");
        return table;
    }

    /** {VALUE: the table of the row whose key is the value} or {ERROR: the reason}. */
    private HashMap<String, Object> refreshDataSelect(String type, String key) throws ServerFault {
        StandInData.DataSelect select = select(type);
        RCPDataTable table = Tables.create(select.type, select.columns.toArray(new String[0]));
        for (String[] row : select.rows) {
            if (row[0].equals(key)) {
                Tables.addRow(table, (Object[]) row);
            }
        }
        HashMap<String, Object> reply = new HashMap<>();
        if (table.RowsCount() == 0) {
            reply.put("ERROR", "[" + key + "]不存在");
        } else {
            reply.put("VALUE", table);
        }
        return reply;
    }

    /** Marks one of the user's messages read; "" when done. */
    private String markRead(StandInData.ErpUser user, String guid) throws ServerFault {
        synchronized (data) {
            for (StandInData.Message message : data.messagesOf(user.code)) {
                if (message.guid.equals(guid)) {
                    message.read = true;
                    return "";
                }
            }
        }
        throw new ServerFault("消息[" + guid + "]不存在");
    }

    /** "" when the user may open the menu, else the reason. */
    private String checkMenuRight(StandInData.ErpUser user, String key) {
        synchronized (data) {
            if (menu(key) == null) {
                return "菜单[" + key + "]不存在";
            }
            String reason = user.deniedMenus.get(key);
            return reason == null ? "" : reason;
        }
    }

    private StandInData.Menu menu(String key) {
        for (StandInData.Menu menu : data.menus()) {
            if (menu.guid.equals(key)) {
                return menu;
            }
        }
        return null;
    }

    private StandInData.Report report(String guid) throws ServerFault {
        StandInData.Report report = data.report(guid);
        if (report == null) {
            throw new ServerFault("报表[" + guid + "]不存在");
        }
        return report;
    }

    private static int number(String text, int fallback) throws ServerFault {
        if (text.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ServerFault("页码格式错误:" + text);
        }
    }

    /** KEYFIELD: the filter fields; CONDITDEFINE: the groupings offered. */
    private static RCPDataSet filterConfig(StandInData.Report report) {
        RCPDataTable keys = Tables.create("KEYFIELD", "FTEXT", "NAME", "FIELDTYPE", "DATASELECTTYPE", "FDEFAULT");
        for (StandInData.FilterDef filter : report.filters) {
            Tables.addRow(keys, filter.key, filter.name, filter.fieldType, filter.select == null ? "" : filter.select.type, "");
        }
        RCPDataTable conditions = Tables.create("CONDITDEFINE", "GROUPCONDIT", "BILLSTATE");
        Tables.addRow(conditions, report.groupCondit, "");
        RCPDataSet set = new RCPDataSet();
        set.DataTables.add(keys);
        set.DataTables.add(conditions);
        return set;
    }

    /** The reports a row of this report leads to (FTYPE 1), with the filter each fills. */
    private static RCPDataTable links(StandInData.Report report) {
        RCPDataTable table = Tables.create("BILLDEFINE", "FTYPE", "BILLTEMPLATEGUID", "REPORTGUID", "MENUNAME",
                "KEYNAME", "KEYVALUE");
        for (StandInData.Link link : report.links) {
            Tables.addRow(table, "1", "", link.reportGuid, link.menuName, link.keyName, link.keyValue);
        }
        return table;
    }
}
