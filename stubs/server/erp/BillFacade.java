package com.welritor.stub.server.erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.ServerFault;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bill calls of "CloudBaseFacade" (CloudBaseFacade hands them on): template, filter and brief
 * configs, brief pages (FILTERS: the app's JSON list of {key, type, value[]}; PAGENUMBER from 1),
 * a bill's description tables, the toolbar commands and the Command_* calls that change a bill's
 * state (新增 0 → 审核 1 → 反审 back to 0; 删除/放弃 remove a bill that is not audited; 驳回 needs
 * a reason), the filter tree of customers (GetInfoTreeSource) and the edit form: its data source
 * (GetBillFormEditDataSource, empty for a new bill) and its save (BillFormEditSave: BILLSTATE 0
 * adds a bill, 1 rewrites the open bill named by the head's GUID). Computed from a small in-memory
 * book of sales orders.
 */
final class BillFacade implements RcpHandler {
    static final String TEMPLATE = "B-SALESORDER";
    /** The same book listed under a tree of its customers, with every command a bill form offers. */
    static final String TREE_TEMPLATE = "B-CUSTORDER";
    static final String SOURCE = "SO";
    private static final int PAGE_SIZE = 2;

    /** One sales order: its GUID, number, customer, amount, state (0 open, 1 audited) and lines. */
    static final class Bill {
        final String guid;
        final String number;
        String customer;
        String date;
        int state;
        String rejectReason = "";
        final List<String[]> lines = new ArrayList<>();

        Bill(String guid, String number, String customer, String date) {
            this.guid = guid;
            this.number = number;
            this.customer = customer;
            this.date = date;
        }

        double amount() {
            double sum = 0;
            for (String[] line : lines) {
                sum += Double.parseDouble(line[2]) * Double.parseDouble(line[3]);
            }
            return sum;
        }
    }

    /**
     * A template of the book: SHOWTYPE (2 lists the bills under the customer tree) and the
     * {name, key} commands of its list (main form, no bill) and of one bill (detail form).
     */
    static final class Template {
        final String showType;
        final String[][] main;
        final String[][] detail;

        Template(String showType, String[][] main, String[][] detail) {
            this.showType = showType;
            this.main = main;
            this.detail = detail;
        }
    }

    private final Map<String, Bill> bills = new LinkedHashMap<>();
    private final Map<String, Template> templates = new HashMap<>();

    BillFacade() {
        Bill first = new Bill("SO-0001", "XS20240101", "华东贸易", "2024-01-05");
        first.lines.add(new String[]{"1", "螺丝", "100", "0.5"});
        first.lines.add(new String[]{"2", "螺母", "200", "0.3"});
        Bill second = new Bill("SO-0002", "XS20240102", "华南商行", "2024-01-08");
        second.lines.add(new String[]{"1", "垫片", "50", "1.2"});
        Bill third = new Bill("SO-0003", "XS20240103", "华东贸易", "2024-02-01");
        third.lines.add(new String[]{"1", "轴承", "10", "25"});
        third.state = 1;
        for (Bill bill : new Bill[]{first, second, third}) {
            bills.put(bill.guid, bill);
        }
        String[][] add = {{"新增", "新增()"}};
        templates.put(TEMPLATE, new Template("0", add,
                new String[][]{{"审核", "审核()"}, {"反审", "反审()"}, {"删除", "删除()"}, {"驳回", "驳回()"}}));
        templates.put(TREE_TEMPLATE, new Template("2", add, new String[][]{{"修改", "修改()"}, {"放弃", "放弃()"},
                {"审核", "审核()"}, {"通过", "通过()"}, {"驳回", "驳回()"}, {"反审", "反审()"}, {"删除", "删除()"},
                {"批改", "批改()"}}));
    }

    @Override
    public synchronized Object handle(RcpCall call) throws ServerFault {
        call.session();
        switch (call.queryType) {
            case "GetBillTemplateConfig":
                return map("BILLTYPE", "0", "SHOWTYPE", template(call.text()).showType);
            case "GetBillFilterData":
                template(call.text());
                return map("FILTERSOURCECODE", SOURCE, "FILTERNAME", "销售订单过滤",
                        "FILTEREXPRESS", "[CUSTOMER,客户,6][BILLSTATE,状态,6]");
            case "GetBillDataSourceConfigForBrief":
                template(call.text());
                return map("Keyword", "GUID", "CARDLAYOUT", "[BILLNO][CUSTOMER,BILLDATE][AMOUNT]", "BILLMARK", "BILLNO",
                        "RELATION_SOURCECODE", SOURCE, "RELATION_SOURCEKEY", "[1," + SOURCE + ".GUID]",
                        "BILLTEMPLATEGUID", call.text().trim());
            case "GetBillDataForBrief": {
                Map<String, Object> args = call.map();
                template(RcpCall.text(args, "BILLTEMPLATEGUID"));
                return brief(filters(RcpCall.text(args, "FILTERS")), page(RcpCall.text(args, "PAGENUMBER")));
            }
            case "GetBillFormDescData": {
                Map<String, Object> args = call.map();
                template(RcpCall.text(args, "BILLTEMPLATEGUID"));
                return describe(existing(RcpCall.text(args, "GUID")));
            }
            case "GetInfoTreeSource":
                template(call.text());
                return tree();
            case "GetBillFormEditDataSource": {
                Map<String, Object> args = call.map();
                template(RcpCall.text(args, "BILLTEMPLATEGUID"));
                source(args);
                String guid = RcpCall.text(args, "GUID");
                return editSource(guid.isEmpty() ? null
                        : openBill(args(RcpCall.text(args, "BILLTEMPLATEGUID"), guid), "已审核的单据不能修改"));
            }
            case "BillFormEditSave":
                return save(call.map());
            case "GetBillFormToolConfigForMain":
                return tools(template(call.text()).main);
            case "GetBillFormToolConfigForDetail":
                return tools(template(call.text()).detail);
            case "CheckBillCommandMenuRight": {
                String reason = call.session().user.deniedMenus.get(RcpCall.text(call.map(), "COMMANDNAME"));
                return reason == null ? "" : reason;
            }
            case "Command_Add":
                template(RcpCall.text(call.map(), "BILLTEMPLATEGUID"));
                return "";
            case "Command_Modify":
                openBill(call.map(), "已审核的单据不能修改");
                return "";
            case "Command_Audit": {
                Bill bill = openBill(call.map(), "单据已审核");
                bill.state = 1;
                bill.rejectReason = "";
                return "";
            }
            case "Command_UnAudit": {
                Bill bill = target(call.map());
                if (bill.state != 1) {
                    return "单据未审核,不能反审";
                }
                bill.state = 0;
                return "";
            }
            case "Command_Delete":
            case "Command_Giveup": {
                Bill bill = openBill(call.map(), "已审核的单据不能删除");
                bills.remove(bill.guid);
                return "";
            }
            case "Command_OverPass":
                openBill(call.map(), "单据已审核").state = 1;
                return "";
            case "Command_Reject": {
                Map<String, Object> args = call.map();
                String reason = RcpCall.text(args, "REJECTREASON").trim();
                if (reason.isEmpty()) {
                    return "请填写驳回原因";
                }
                openBill(args, "已审核的单据不能驳回").rejectReason = reason;
                return "";
            }
            case "ExecBillTemplateCommandMenuProc": {
                Map<String, Object> args = call.map();
                Bill bill = target(args);
                return map("RETURNVALUE", "0", "RETURNMSG",
                        "已执行[" + RcpCall.text(args, "PROCNAME") + "]:" + bill.number);
            }
            default:
                throw call.unknownQuery();
        }
    }

    private Template template(String guid) throws ServerFault {
        Template template = templates.get(guid.trim());
        if (template == null) {
            throw new ServerFault("单据模板[" + guid + "]不存在");
        }
        return template;
    }

    /** The data source the app names (BILLDATASOURCECODE), when it names one, must be the book's. */
    private static void source(Map<String, Object> args) throws ServerFault {
        String code = RcpCall.text(args, "BILLDATASOURCECODE").trim();
        if (!code.isEmpty() && !SOURCE.equals(code)) {
            throw new ServerFault("数据源[" + code + "]不存在");
        }
    }

    private Bill existing(String guid) throws ServerFault {
        Bill bill = bills.get(guid);
        if (bill == null) {
            throw new ServerFault("单据[" + guid + "]不存在");
        }
        return bill;
    }

    private Bill target(Map<String, Object> args) throws ServerFault {
        template(RcpCall.text(args, "BILLTEMPLATEGUID"));
        return existing(RcpCall.text(args, "BILLGUID"));
    }

    /** The bill, which must not be audited yet; an audited one is refused with the given text. */
    private Bill openBill(Map<String, Object> args, String auditedText) throws ServerFault {
        Bill bill = target(args);
        if (bill.state == 1) {
            throw new ServerFault(auditedText);
        }
        return bill;
    }

    private static Map<String, Object> args(String template, String guid) {
        return new HashMap<>(map("BILLTEMPLATEGUID", template, "BILLGUID", guid));
    }

    /** One entry per customer, in the order the book first names them; Keyword names the value column. */
    private RCPDataTable tree() {
        RCPDataTable table = Tables.create("TREE", "LEVEL", "NAME", "CUSTOMER");
        List<String> customers = new ArrayList<>();
        for (Bill bill : bills.values()) {
            if (!customers.contains(bill.customer)) {
                customers.add(bill.customer);
                Tables.addRow(table, "0", bill.customer, bill.customer);
            }
        }
        table.ExtendedPropertites.put("Keyword", "CUSTOMER");
        table.ExtendedPropertites.put("SOURCECODE", SOURCE);
        table.ExtendedPropertites.put("MAINKEY", "CUSTOMER");
        return table;
    }

    /** The head (GUID hidden, BILLNO read-only, CUSTOMER required) and the lines; no rows for a new bill. */
    private static RCPDataSet editSource(Bill bill) {
        RCPDataTable head = Tables.create("SALESORDER", "GUID", "BILLNO", "CUSTOMER", "BILLDATE");
        titles(head, "单据GUID", "单号", "客户", "日期");
        head.ColumnExtendedPropertites.get(0).put("HIDDEN", "1");
        head.ColumnExtendedPropertites.get(1).put("READONLY", "1");
        head.ColumnExtendedPropertites.get(2).put("ISMUST", "1");
        head.ExtendedPropertites.put("ISMAINDATA", "1");
        if (bill != null) {
            Tables.addRow(head, bill.guid, bill.number, bill.customer, bill.date);
        }
        return withLines(head, bill);
    }

    /**
     * Writes the form's head row (and its lines, when sent, less the deleted ones: row state 8) into
     * a new bill (BILLSTATE 0) or into the open bill the head's GUID names; replies with the bill's
     * GUID and template.
     */
    private HashMap<String, Object> save(Map<String, Object> args) throws ServerFault {
        String template = RcpCall.text(args, "BILLTEMPLATEGUID").trim();
        template(template);
        source(args);
        Object source = null;
        for (Map.Entry<String, Object> entry : args.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("BILLSOURCE")) {
                source = entry.getValue();
            }
        }
        if (!(source instanceof RCPDataSet) || ((RCPDataSet) source).DataTables.isEmpty()
                || ((RCPDataSet) source).getTable(0).RowsCount() == 0) {
            throw new ServerFault("单据数据为空");
        }
        RCPDataSet set = (RCPDataSet) source;
        RCPDataTable head = set.getTable(0);
        String customer = value(head, 0, "CUSTOMER");
        if (customer.isEmpty()) {
            throw new ServerFault("[客户]为必录项,不能为空!");
        }
        Bill bill;
        if ("0".equals(RcpCall.text(args, "BILLSTATE").trim())) {
            int next = bills.size() + 1;
            while (bills.containsKey(String.format("SO-%04d", next))) {
                next++;
            }
            bill = new Bill(String.format("SO-%04d", next), String.format("XS202401%02d", next), customer, "");
            bills.put(bill.guid, bill);
        } else {
            bill = openBill(args(template, value(head, 0, "GUID")), "已审核的单据不能修改");
        }
        bill.customer = customer;
        bill.date = value(head, 0, "BILLDATE");
        if (set.DataTables.size() > 1) {
            RCPDataTable lines = set.getTable(1);
            List<String[]> written = new ArrayList<>();
            for (int i = 0; i < lines.RowsCount(); i++) {
                if (lines.GetDataRow(i).state == 8) {
                    continue;
                }
                String qty = value(lines, i, "QTY");
                String price = value(lines, i, "PRICE");
                try {
                    Double.parseDouble(qty);
                    Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    throw new ServerFault("第" + (i + 1) + "行的数量或单价不是数字");
                }
                written.add(new String[]{String.valueOf(written.size() + 1), value(lines, i, "GOODS"), qty, price});
            }
            bill.lines.clear();
            bill.lines.addAll(written);
        }
        return new HashMap<>(map("GUID", bill.guid, "BILLTEMPLATEGUID", template));
    }

    /** The cell as trimmed text; "" for a missing column or an empty cell. */
    private static String value(RCPDataTable table, int row, String column) {
        if (!table.ContainsColumn(column)) {
            return "";
        }
        Object cell = table.GetDataCell(row, column);
        return cell == null ? "" : cell.toString().trim();
    }

    private static int page(String text) throws ServerFault {
        try {
            return text.isEmpty() ? 1 : Math.max(1, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            throw new ServerFault("页码格式错误:" + text);
        }
    }

    /** {column: accepted values} from the FILTERS JSON; a filter without a value is left out. */
    private static Map<String, List<String>> filters(String json) throws ServerFault {
        Map<String, List<String>> filters = new HashMap<>();
        if (json.trim().isEmpty()) {
            return filters;
        }
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                if (!element.getAsJsonObject().has("key") || !element.getAsJsonObject().has("value")) {
                    continue;
                }
                String key = element.getAsJsonObject().get("key").getAsString();
                List<String> values = new ArrayList<>();
                for (JsonElement value : element.getAsJsonObject().getAsJsonArray("value")) {
                    if (!value.isJsonNull() && !value.getAsString().isEmpty()) {
                        values.add(value.getAsString());
                    }
                }
                if (!values.isEmpty()) {
                    filters.put(key.toUpperCase(), values);
                }
            }
        } catch (JsonParseException | IllegalStateException e) {
            throw new ServerFault("过滤条件格式错误");
        }
        return filters;
    }

    private static String cell(Bill bill, String column) {
        switch (column) {
            case "CUSTOMER":
                return bill.customer;
            case "BILLSTATE":
                return String.valueOf(bill.state);
            case "BILLNO":
                return bill.number;
            default:
                return null;
        }
    }

    private RCPDataTable brief(Map<String, List<String>> filters, int page) {
        RCPDataTable table = Tables.create("BRIEF", "GUID", "BILLNO", "CUSTOMER", "BILLDATE", "AMOUNT", "BILLSTATE");
        titles(table, "单据GUID", "单号", "客户", "日期", "金额", "状态");
        List<Bill> matched = new ArrayList<>();
        for (Bill bill : bills.values()) {
            boolean accept = true;
            for (Map.Entry<String, List<String>> filter : filters.entrySet()) {
                String value = cell(bill, filter.getKey());
                accept &= value != null && filter.getValue().contains(value);
            }
            if (accept) {
                matched.add(bill);
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(matched.size(), from + PAGE_SIZE); i++) {
            Bill bill = matched.get(i);
            Tables.addRow(table, bill.guid, bill.number, bill.customer, bill.date, String.valueOf(bill.amount()),
                    String.valueOf(bill.state));
        }
        table.ExtendedPropertites.put("HASNEXTPAGE", from + PAGE_SIZE < matched.size() ? "1" : "0");
        return table;
    }

    /** Table 0 the head (ISMAINDATA 1), table 1 the lines. */
    private static RCPDataSet describe(Bill bill) {
        RCPDataTable head = Tables.create("SALESORDER", "GUID", "BILLNO", "CUSTOMER", "BILLDATE", "AMOUNT", "BILLSTATE",
                "REJECTREASON");
        titles(head, "单据GUID", "单号", "客户", "日期", "金额", "状态", "驳回原因");
        head.ColumnExtendedPropertites.get(0).put("HIDDEN", "1");
        head.ExtendedPropertites.put("ISMAINDATA", "1");
        Tables.addRow(head, bill.guid, bill.number, bill.customer, bill.date, String.valueOf(bill.amount()),
                bill.state == 1 ? "已审核" : "未审核", bill.rejectReason);
        return withLines(head, bill);
    }

    /** The set of the head and the lines table (ISMAINDATA 0) with the bill's lines; none for no bill. */
    private static RCPDataSet withLines(RCPDataTable head, Bill bill) {
        RCPDataTable lines = new RCPDataTable("SALESORDERLINES");
        lines.AddColumn("LINENO", "String", null);
        lines.AddColumn("GOODS", "String", null);
        lines.AddColumn("QTY", "Decimal", null);
        lines.AddColumn("PRICE", "Decimal", null);
        titles(lines, "行号", "商品", "数量", "单价");
        // A quantity has a least value and no greatest.
        lines.ColumnExtendedPropertites.get(2).put("MINVALUE", "1");
        lines.ExtendedPropertites.put("ISMAINDATA", "0");
        if (bill != null) {
            for (String[] line : bill.lines) {
                Tables.addRow(lines, (Object[]) line);
            }
        }
        RCPDataSet set = new RCPDataSet();
        set.DataTables.add(head);
        set.DataTables.add(lines);
        return set;
    }

    private static RCPDataTable tools(String[]... commands) {
        RCPDataTable table = Tables.create("TOOLS", "COMMANDNAME", "COMMANDTIP", "EXECVALUE", "COMMANDSTATUS", "ISRIGHT",
                "EXECPROC", "PREEXECPROC");
        for (String[] command : commands) {
            Tables.addRow(table, command[0], command[0], command[1], "0", "1", "", "");
        }
        return table;
    }

    private static void titles(RCPDataTable table, String... titles) {
        for (int i = 0; i < titles.length; i++) {
            HashMap<String, String> properties = table.ColumnExtendedPropertites.get(i);
            if (properties == null) {
                properties = new HashMap<>();
                table.ColumnExtendedPropertites.set(i, properties);
            }
            properties.put("TITLE", titles[i]);
            properties.put("TABINDEX", String.valueOf(i));
            properties.putIfAbsent("HIDDEN", "0");
        }
    }

    private static HashMap<String, Object> map(String... pairs) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
