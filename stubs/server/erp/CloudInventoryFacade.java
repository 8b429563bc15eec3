package com.welritor.stub.server.erp;

import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ERP handler "CloudInventoryFacade", the stock-take (盘点) calls of the handheld: where the
 * inventory server is (GetInventoryServerUrl: "" = the account's own facade), each ERP user's config
 * ("HEAD[1,...,6]": plans picked by bill type, all six operations; "UNIT[...]": the open plan of a
 * picked scope), handheld registration, rights, plans and scopes, goods look-up, batch numbers,
 * counted quantities (UpdateInventoryQuantity adds to what this handheld counted), completion, the
 * re-count table and spot checks. Computed from a small in-memory book of plans (bill type
 * PDBILLTYPE 0 head office, 1 store; goods picked plainly "0", with a batch "1" or with serial
 * numbers "3") and goods.
 */
final class CloudInventoryFacade implements RcpHandler {

    /** One goods item: number (货号), name, spec, barcode, unit, maker, book quantity. */
    static final class Goods {
        final String code;
        final String name;
        final String spec;
        final String barcode;
        final String unit;
        final String maker;
        final int book;
        final List<String> batches = new ArrayList<>();
        /** The name of the goods' serial numbers ("" when it has none) and their length limits. */
        String snKey = "";
        int snMin;
        int snMax;

        Goods(String code, String name, String spec, String barcode, String unit, String maker, int book) {
            this.code = code;
            this.name = name;
            this.spec = spec;
            this.barcode = barcode;
            this.unit = unit;
            this.maker = maker;
            this.book = book;
        }
    }

    /** One count plan (方案) of a scope (范围): counted quantities per handheld and goods number. */
    static final class Plan {
        final String billNo;
        final String name;
        final String scopeCode;
        final String scopeName;
        final String billType;
        final String selectType;
        boolean completed;
        boolean locked;
        boolean spotCheckCompleted;
        final Map<String, Map<String, Integer>> counted = new LinkedHashMap<>();
        final Map<String, Integer> recounted = new LinkedHashMap<>();
        final List<String> againList = new ArrayList<>();
        final Map<String, Integer> spotChecked = new LinkedHashMap<>();
        final Set<String> serials = new LinkedHashSet<>();

        Plan(String billNo, String name, String scopeCode, String scopeName, String billType, String selectType) {
            this.billNo = billNo;
            this.name = name;
            this.scopeCode = scopeCode;
            this.scopeName = scopeName;
            this.billType = billType;
            this.selectType = selectType;
        }

        int counted(String goods) {
            int sum = 0;
            for (Map<String, Integer> device : counted.values()) {
                Integer quantity = device.get(goods);
                sum += quantity == null ? 0 : quantity;
            }
            return sum;
        }
    }

    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, Plan> plans = new LinkedHashMap<>();
    /** Handheld unique id → device code. */
    private final Map<String, String> devices = new LinkedHashMap<>();
    /** Operations (menu labels) each ERP user may not run. */
    private final Map<String, Set<String>> deniedOperations = new LinkedHashMap<>();
    /** Each ERP user's stock-take config. */
    private final Map<String, String> configs = new LinkedHashMap<>();

    CloudInventoryFacade() {
        for (Goods item : new Goods[]{
                new Goods("SP001", "螺丝", "M6", "6901000000011", "个", "华东五金", 100),
                new Goods("SP002", "螺母", "M6", "6901000000028", "个", "华东五金", 200),
                new Goods("SP003", "垫片", "6mm", "6901000000035", "片", "华南五金", 50),
                new Goods("SP004", "机油", "1L", "6901000000042", "瓶", "华北化工", 30),
                new Goods("SP005", "电钻", "500W", "6901000000059", "台", "华东电器", 8)}) {
            goods.put(item.code, item);
        }
        goods.get("SP004").batches.addAll(Arrays.asList("B240301", "B240302"));
        goods.get("SP005").snKey = "序列号";
        goods.get("SP005").snMin = 8;
        goods.get("SP005").snMax = 12;
        for (Plan plan : new Plan[]{
                new Plan("PD20240101", "一月盘点", "MD01", "一号门店", "0", "0"),
                new Plan("PD20240102", "仓库盘点", "CK01", "总仓", "0", "0"),
                new Plan("PD20240201", "批号盘点", "MD02", "二号门店", "1", "1"),
                new Plan("PD20240202", "序列号盘点", "MD03", "三号门店", "1", "3")}) {
            plans.put(plan.billNo, plan);
        }
        configs.put(StandInData.ERP_USER, "HEAD[1,2,3,4,5,6]");
        configs.put(StandInData.ERP_USER2, "UNIT[1,2,3,4,5,6]");
        Set<String> sales = new LinkedHashSet<>();
        sales.add("盘点完成");
        sales.add("复盘表");
        deniedOperations.put(StandInData.ERP_USER2, sales);
    }

    @Override
    public synchronized Object handle(RcpCall call) throws ServerFault {
        StandInData.ErpSession session = call.session();
        switch (call.queryType) {
            case "GetInventoryServerUrl":
                return "";
            case "GetInventoryConfig": {
                String config = configs.get(session.user.code);
                return config == null ? "" : config;
            }
            case "GetInventoryDeviceCode": {
                String code = devices.get(call.text());
                return code == null ? "" : code;
            }
            case "RegistInventoryDevice":
                return register(call.text());
            case "CheckInventoryRight": {
                Set<String> denied = deniedOperations.get(session.user.code);
                return String.valueOf(denied == null || !denied.contains(call.text()));
            }
            case "GetInventoryBillNo":
                return billNoOfScope(call.map());
            case "InventoryDataSelectForUnit":
                return scopes(call.map());
            case "InventoryDataSelectForBill":
                return planTable(call.map());
            case "GetInventoryMaterielSelectType":
                return openPlan(call.map()).selectType;
            case "GetInventoryMaterielDataSelect":
                return goodsTable(call.map());
            case "GetInventoryBatchNoDataSelect":
                return batchTable(call.map());
            case "UpdateInventoryQuantity":
                return updateQuantity(call.map());
            case "CheckInventoryStatus": {
                Plan plan = plan(call.map());
                return String.valueOf(!plan.completed && !plan.locked);
            }
            case "InventoryComplete":
                return complete(call.map());
            case "GetInventoryDevices":
                return deviceTable(plan(call.map()));
            case "SetInventoryLockState": {
                Map<String, Object> args = call.map();
                plan(args).locked = "1".equals(RcpCall.text(args, "LOCK"));
                return "";
            }
            case "CreateInventoryAgainTable":
                return createAgainTable(call.map());
            case "GetInventoryAgainList":
                return againList(plan(call.map()));
            case "GetInventoryAgainSPItem":
                return againItem(call.map());
            case "UpdateInventoryAgainQuantity":
                return updateAgainQuantity(call.map());
            case "GetInventorySpotCheckCode":
                return "CP-" + openPlan(call.map()).billNo;
            case "UpdateInventorySpotCheckQuantity":
                return spotCheck(call.map());
            case "InventorySpotCheckComplete": {
                Plan plan = plan(call.map());
                if (plan.spotCheckCompleted) {
                    return "抽盘已完成";
                }
                plan.spotCheckCompleted = true;
                return "";
            }
            default:
                throw call.unknownQuery();
        }
    }

    /** A known handheld keeps its code; a new one gets the next "PDJ0n". */
    private String register(String deviceId) throws ServerFault {
        if (deviceId.isEmpty()) {
            throw new ServerFault("设备编号为空");
        }
        String code = devices.get(deviceId);
        if (code == null) {
            code = String.format("PDJ%02d", devices.size() + 1);
            devices.put(deviceId, code);
        }
        return code;
    }

    private String billNoOfScope(Map<String, Object> args) {
        String scope = RcpCall.text(args, "FDBS");
        for (Plan plan : plans.values()) {
            if (plan.scopeCode.equals(scope) && !plan.completed && ofType(plan, args)) {
                return plan.billNo;
            }
        }
        return "";
    }

    private Plan plan(Map<String, Object> args) throws ServerFault {
        String billNo = RcpCall.text(args, "DJBH");
        Plan plan = plans.get(billNo);
        if (plan == null) {
            throw new ServerFault("盘点方案[" + billNo + "]不存在");
        }
        return plan;
    }

    /** A plan still open for counting. */
    private Plan openPlan(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        if (plan.completed) {
            throw new ServerFault("盘点方案[" + plan.billNo + "]已完成");
        }
        return plan;
    }

    /** A HEAD count sends its bill type (PDBILLTYPE), which picks the plans of that type. */
    private static boolean ofType(Plan plan, Map<String, Object> args) {
        String type = RcpCall.text(args, "PDBILLTYPE");
        return type.isEmpty() || type.equals(plan.billType);
    }

    /** "*" (or nothing) matches everything, else the term as part of any of the texts. */
    private static boolean matches(String term, String... texts) {
        if (term.isEmpty() || term.equals("*")) {
            return true;
        }
        String bare = term.replace("%", "");
        for (String text : texts) {
            if (text.contains(bare)) {
                return true;
            }
        }
        return false;
    }

    /** Data selects answer all rows on page 1. */
    private static boolean laterPage(Map<String, Object> args) {
        String page = RcpCall.text(args, "PAGE");
        return !page.isEmpty() && !page.equals("1");
    }

    private RCPDataTable scopes(Map<String, Object> args) {
        RCPDataTable table = Tables.create("UNIT", "范围编号", "范围名称");
        String term = RcpCall.text(args, "INPUTINFO");
        if (!laterPage(args)) {
            Set<String> seen = new LinkedHashSet<>();
            for (Plan plan : plans.values()) {
                if (ofType(plan, args) && seen.add(plan.scopeCode) && matches(term, plan.scopeCode, plan.scopeName)) {
                    Tables.addRow(table, plan.scopeCode, plan.scopeName);
                }
            }
        }
        return table;
    }

    private RCPDataTable planTable(Map<String, Object> args) {
        RCPDataTable table = Tables.create("BILL", "方案编号", "方案名称", "范围编号", "范围名称");
        String term = RcpCall.text(args, "INPUTINFO");
        if (!laterPage(args)) {
            for (Plan plan : plans.values()) {
                if (!plan.completed && ofType(plan, args) && matches(term, plan.billNo, plan.name)) {
                    Tables.addRow(table, plan.billNo, plan.name, plan.scopeCode, plan.scopeName);
                }
            }
        }
        return table;
    }

    /**
     * Goods matching the term by number, barcode or name; PDSL is what this handheld counted, ENABLESN
     * to SNMAX tell its serial numbers.
     */
    private RCPDataTable goodsTable(Map<String, Object> args) throws ServerFault {
        Plan plan = openPlan(args);
        Map<String, Integer> mine = plan.counted.get(RcpCall.text(args, "DEVICENUMBER"));
        RCPDataTable table = Tables.create("MATERIEL", "货号", "品名", "规格", "条码", "单位", "生产单位", "PDSL",
                "ENABLESN", "SNKEY", "SNMIN", "SNMAX");
        String term = RcpCall.text(args, "INPUTINFO");
        if (!laterPage(args)) {
            for (Goods item : goods.values()) {
                if (matches(term, item.code, item.barcode, item.name)) {
                    Integer quantity = mine == null ? null : mine.get(item.code);
                    Tables.addRow(table, item.code, item.name, item.spec, item.barcode, item.unit, item.maker,
                            String.valueOf(quantity == null ? 0 : quantity), item.snKey.isEmpty() ? "0" : "1",
                            item.snKey, String.valueOf(item.snMin), String.valueOf(item.snMax));
                }
            }
        }
        return table;
    }

    /** The batch numbers of the goods matching the term by number, or the batch numbers matching it. */
    private RCPDataTable batchTable(Map<String, Object> args) throws ServerFault {
        openPlan(args);
        RCPDataTable table = Tables.create("BATCHNO", "批号", "货号", "品名");
        String term = RcpCall.text(args, "INPUTINFO");
        if (!laterPage(args)) {
            for (Goods item : goods.values()) {
                for (String batch : item.batches) {
                    if (matches(term, item.code, batch)) {
                        Tables.addRow(table, batch, item.code, item.name);
                    }
                }
            }
        }
        return table;
    }

    private static int quantity(String text) throws ServerFault {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ServerFault("数量格式错误:" + text);
        }
    }

    /** "" when added; a refusal's reason otherwise (the app shows it). */
    private String updateQuantity(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        if (plan.completed) {
            return "盘点方案[" + plan.billNo + "]已完成";
        }
        if (plan.locked) {
            return "盘点方案[" + plan.billNo + "]已锁定";
        }
        String device = RcpCall.text(args, "DEVICECODE");
        if (!devices.containsValue(device)) {
            return "盘点机[" + device + "]未激活";
        }
        String code = RcpCall.text(args, "SPID");
        Goods item = goods.get(code);
        if (item == null) {
            return "商品[" + code + "]不存在";
        }
        int added = quantity(RcpCall.text(args, "SPSL"));
        if (added <= 0) {
            return "盘点数量必须大于0";
        }
        if (plan.selectType.equals("1") && !item.batches.contains(RcpCall.text(args, "BATCHNO"))) {
            return "商品[" + code + "]的批号[" + RcpCall.text(args, "BATCHNO") + "]不存在";
        }
        if (plan.selectType.equals("3") && !item.snKey.isEmpty()) {
            String sn = RcpCall.text(args, "SN");
            List<String> serials = sn.isEmpty() ? new ArrayList<String>() : Arrays.asList(sn.split(";"));
            if (serials.size() != added || new LinkedHashSet<>(serials).size() != added) {
                return item.snKey + "数量与盘点数量不符";
            }
            for (String serial : serials) {
                if (plan.serials.contains(serial)) {
                    return item.snKey + "[" + serial + "]已盘点";
                }
            }
            plan.serials.addAll(serials);
        }
        Map<String, Integer> mine = plan.counted.get(device);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            plan.counted.put(device, mine);
        }
        Integer before = mine.get(code);
        mine.put(code, (before == null ? 0 : before) + added);
        return "";
    }

    private String complete(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        if (!plan.scopeCode.equals(RcpCall.text(args, "FDBS"))) {
            return "盘点范围与方案不符";
        }
        if (plan.completed) {
            return "盘点方案[" + plan.billNo + "]已完成";
        }
        plan.completed = true;
        return "";
    }

    private RCPDataTable deviceTable(Plan plan) {
        RCPDataTable table = Tables.create("DEVICES", "DEVICECODE");
        for (String code : devices.values()) {
            Tables.addRow(table, code);
        }
        return table;
    }

    /**
     * OPTIONS "0".."7": 0 more than book, 1 less than book, 2 not counted, 3 book zero, 4 negative,
     * 5 counted on several handhelds, 6 not in the book, 7 everything. DEVICES limits 5 to them.
     */
    private String createAgainTable(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        Set<String> options = new LinkedHashSet<>();
        for (String option : RcpCall.text(args, "OPTIONS").split(",")) {
            if (!option.trim().isEmpty()) {
                options.add(option.trim());
            }
        }
        if (options.isEmpty()) {
            return "未选择复盘条件";
        }
        plan.againList.clear();
        plan.recounted.clear();
        for (Goods item : goods.values()) {
            int counted = plan.counted(item.code);
            int handhelds = 0;
            for (Map<String, Integer> device : plan.counted.values()) {
                handhelds += device.containsKey(item.code) ? 1 : 0;
            }
            boolean take = options.contains("7")
                    || (options.contains("0") && counted > item.book)
                    || (options.contains("1") && counted < item.book)
                    || (options.contains("2") && counted == 0)
                    || (options.contains("3") && item.book == 0)
                    || (options.contains("5") && handhelds > 1);
            if (take) {
                plan.againList.add(item.code);
            }
        }
        return "";
    }

    private RCPDataTable againList(Plan plan) {
        RCPDataTable table = Tables.create("AGAIN", "GUID");
        for (String code : plan.againList) {
            Tables.addRow(table, code);
        }
        return table;
    }

    private RCPDataTable againItem(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        String guid = RcpCall.text(args, "GUID");
        Goods item = goods.get(guid);
        if (item == null || !plan.againList.contains(guid)) {
            throw new ServerFault("复盘商品[" + guid + "]不存在");
        }
        RCPDataTable table = Tables.create("AGAINITEM", "HH", "PM", "GG", "TM", "PDW", "SCDW", "PDSL");
        Integer recounted = plan.recounted.get(guid);
        Tables.addRow(table, item.code, item.name, item.spec, item.barcode, item.unit, item.maker,
                String.valueOf(recounted == null ? plan.counted(guid) : recounted));
        return table;
    }

    private String updateAgainQuantity(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        String code = RcpCall.text(args, "SPID");
        if (!plan.againList.contains(code)) {
            return "商品[" + code + "]不在复盘表中";
        }
        plan.recounted.put(code, quantity(RcpCall.text(args, "SPSL")));
        return "";
    }

    /** TM is a barcode or goods number; the spot-checked quantity replaces the one before. */
    private String spotCheck(Map<String, Object> args) throws ServerFault {
        Plan plan = plan(args);
        if (plan.spotCheckCompleted) {
            return "抽盘已完成";
        }
        String code = RcpCall.text(args, "TM");
        for (Goods item : goods.values()) {
            if (item.code.equals(code) || item.barcode.equals(code)) {
                plan.spotChecked.put(item.code, quantity(RcpCall.text(args, "SPSL")));
                return "";
            }
        }
        return "商品[" + code + "]不存在";
    }
}
