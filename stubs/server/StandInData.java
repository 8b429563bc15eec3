package com.welritor.stub.server;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in's small data set, held in memory and changed by the calls: one organisation with its
 * phone accounts (app server), device authorisations, one ERP account set with its users, sessions,
 * menus, reports with their data selects, messages and BI worksheets. Every method that reads or
 * changes it holds the object's lock.
 */
public class StandInData {

    public static final String ORG_CODE = "DEMO";
    public static final String ORG_NAME = "演示公司";
    /** A phone account with a password, bound to ERP user ERP_USER. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";
    /** A phone account without a password yet: it signs in with a random password sent by SMS. */
    public static final String NEW_PHONE = "13900139000";
    public static final String ERP_DB = "001";
    public static final String ERP_DB_NAME = "演示账套";
    public static final String ERP_USER = "ADMIN";
    public static final String ERP_PASSWORD = "erp123";
    public static final String ERP_USER2 = "SALES01";
    public static final String ERP_PASSWORD2 = "sales1";

    /** The app id (the manifest's PGYER_APPID) that the update service holds builds for. */
    public static final String PGYER_APP_ID = "welritor-erp-bi";

    public static final String REPORT_SALES = "R-SALES";
    public static final String REPORT_STOCK = "R-STOCK";

    /** Device authorisation states as the app reads RESULT: not applied, waiting, authorised. */
    public static final String DEVICE_NONE = "-1";
    public static final String DEVICE_WAITING = "0";
    public static final String DEVICE_AUTHORISED = "1";

    public static final class AppUser {
        public final String org;
        public final String phone;
        public String password;
        public String smsPassword;
        public String resetCode;
        public final String nick;
        public final String erpUser;
        public long configUpdated;

        AppUser(String org, String phone, String password, String nick, String erpUser) {
            this.org = org;
            this.phone = phone;
            this.password = password;
            this.nick = nick;
            this.erpUser = erpUser;
            this.configUpdated = System.currentTimeMillis();
        }
    }

    public static final class Device {
        public final String phone;
        public final String deviceId;
        public String oldDeviceId;
        public String state = DEVICE_NONE;
        public String comment;
        public String info;
        public String timestamp = "";

        Device(String phone, String deviceId) {
            this.phone = phone;
            this.deviceId = deviceId;
        }
    }

    public static final class ErpUser {
        public final String code;
        public final String password;
        public final String guid;
        public final String name;
        /**
         * Menu keys and bill command names this user may not use, with the reason CheckMenuRight or
         * CheckBillCommandMenuRight gives.
         */
        public final Map<String, String> deniedMenus = new HashMap<>();
        public final Set<String> favorites = new HashSet<>();

        ErpUser(String code, String password, String name) {
            this.code = code;
            this.password = password;
            this.name = name;
            this.guid = UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase(Locale.ROOT);
        }
    }

    public static final class ErpSession {
        public final String token;
        public final String db;
        public final ErpUser user;
        public final Date loginTime = new Date();

        ErpSession(String token, String db, ErpUser user) {
            this.token = token;
            this.db = db;
            this.user = user;
        }
    }

    public static final class Menu {
        public final String guid;
        public final String parent;
        public final String code;
        public final String name;
        public final String billGuid;
        public final String reportGuid;
        public final String mode;

        Menu(String guid, String parent, String code, String name, String billGuid, String reportGuid, String mode) {
            this.guid = guid;
            this.parent = parent;
            this.code = code;
            this.name = name;
            this.billGuid = billGuid;
            this.reportGuid = reportGuid;
            this.mode = mode;
        }
    }

    /** A report column: name, wire type ("String", "Decimal", "DateTime") and title. */
    public static final class Column {
        public final String name;
        public final String type;
        public final String title;

        Column(String name, String type, String title) {
            this.name = name;
            this.type = type;
            this.title = title;
        }

        public boolean isNumber() {
            return "Decimal".equals(type);
        }
    }

    /**
     * A filter field of a report (a KEYFIELD row): FTEXT key, title, field type (0 text, 1 number,
     * 2 date, 3 check) and the column it compares with the operator (">=", "<=", "=", "like"). A
     * text field with a data select offers its rows; the chosen key stands for its text, which the
     * column holds.
     */
    public static final class FilterDef {
        public final String key;
        public final String name;
        public final String fieldType;
        public final String column;
        public final String op;
        public DataSelect select;

        FilterDef(String key, String name, String fieldType, String column, String op) {
            this.key = key;
            this.name = name;
            this.fieldType = fieldType;
            this.column = column;
            this.op = op;
        }
    }

    /**
     * The rows a data select (DATASELECTTYPE) offers: the first three columns are the key that a
     * filter takes, its text and a value.
     */
    public static final class DataSelect {
        public final String type;
        public final List<String> columns;
        public final List<String[]> rows = new ArrayList<>();

        DataSelect(String type, String... columns) {
            this.type = type;
            this.columns = Arrays.asList(columns);
        }

        /** The text of the row with this key; the key itself when no row has it. */
        public String text(String key) {
            for (String[] row : rows) {
                if (row[0].equals(key)) {
                    return row[1];
                }
            }
            return key;
        }
    }

    /** A chart scheme of a report as the BI menus list it: chart type, name, X and Y columns. */
    public static final class Chart {
        public final String type;
        public final String scheme;
        public final String x;
        public final String y;

        Chart(String type, String scheme, String x, String y) {
            this.type = type;
            this.scheme = scheme;
            this.x = x;
            this.y = y;
        }
    }

    /** A linked report: the filter key to fill and the column of the selected row that fills it. */
    public static final class Link {
        public final String reportGuid;
        public final String menuName;
        public final String keyName;
        public final String keyValue;

        Link(String reportGuid, String menuName, String keyName, String keyValue) {
            this.reportGuid = reportGuid;
            this.menuName = menuName;
            this.keyName = keyName;
            this.keyValue = keyValue;
        }
    }

    public static final class Report {
        public final String guid;
        public final String name;
        public final List<Column> columns = new ArrayList<>();
        public final List<Object[]> rows = new ArrayList<>();
        public final List<FilterDef> filters = new ArrayList<>();
        public final List<Chart> charts = new ArrayList<>();
        public final List<Link> links = new ArrayList<>();
        /** CONDITDEFINE.GROUPCONDIT: "columns;titles" items joined by '|'. */
        public String groupCondit = "";

        Report(String guid, String name) {
            this.guid = guid;
            this.name = name;
        }

        public int columnIndex(String column) {
            for (int i = 0; i < columns.size(); i++) {
                if (columns.get(i).name.equalsIgnoreCase(column)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** One report of a BI worksheet, as BITEMPLATEREPORTS carries it. */
    public static final class SheetReport {
        public final String reportGuid;
        public final String filter;
        public final String filterType;
        public final String chartType;
        public final String chartName;
        public final String chartX;
        public final String chartY;

        public SheetReport(String reportGuid, String filter, String filterType, String chartType, String chartName,
                           String chartX, String chartY) {
            this.reportGuid = reportGuid;
            this.filter = filter;
            this.filterType = filterType;
            this.chartType = chartType;
            this.chartName = chartName;
            this.chartX = chartX;
            this.chartY = chartY;
        }
    }

    /** A BI worksheet of one ERP user. */
    public static final class Sheet {
        public final String guid;
        public String name;
        public String description;
        public String state = "";
        public String color = "0";
        public final List<SheetReport> reports = new ArrayList<>();

        public Sheet(String guid, String name, String description) {
            this.guid = guid;
            this.name = name;
            this.description = description;
        }
    }

    /**
     * A message to an ERP user: type "4" asks to audit the bill its config names
     * ("[title][template GUID][bill GUID]"); read once the app marks it (MarkMessageReaded).
     */
    public static final class Message {
        public final String guid = newGuid();
        public final String to;
        public final String from;
        public final String content;
        public final String type;
        public final String config;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Message(String to, String from, String content, String type, String config) {
            this.to = to;
            this.from = from;
            this.content = content;
            this.type = type;
            this.config = config;
        }
    }

    /** A build published on the update service: its version, release note and file. */
    public static final class Build {
        public final String appId;
        public final int versionCode;
        public final String versionName;
        public final String releaseNote;
        public final byte[] file;

        public Build(String appId, int versionCode, String versionName, String releaseNote, byte[] file) {
            this.appId = appId;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.releaseNote = releaseNote;
            this.file = file;
        }
    }

    private final Map<String, String> orgs = new LinkedHashMap<>();
    private final Map<String, AppUser> appUsers = new LinkedHashMap<>();
    private final List<Device> devices = new ArrayList<>();
    private final Map<String, String> accountSets = new LinkedHashMap<>();
    private final Map<String, ErpUser> erpUsers = new LinkedHashMap<>();
    private final Map<String, ErpSession> sessions = new HashMap<>();
    private final List<Menu> menus = new ArrayList<>();
    private final Map<String, Report> reports = new LinkedHashMap<>();
    private final Map<String, DataSelect> dataSelects = new HashMap<>();
    private final Map<String, List<Sheet>> sheets = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<String> terminalLog = new ArrayList<>();
    private final List<Build> builds = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Map<String, String> smsOutbox = new HashMap<>();
    private final Random random = new Random();

    public StandInData() {
        orgs.put(ORG_CODE, ORG_NAME);
        appUsers.put(PHONE, new AppUser(ORG_CODE, PHONE, PASSWORD, "演示用户", ERP_USER));
        appUsers.put(NEW_PHONE, new AppUser(ORG_CODE, NEW_PHONE, null, "新用户", ERP_USER2));

        accountSets.put(ERP_DB, ERP_DB_NAME);
        ErpUser admin = new ErpUser(ERP_USER, ERP_PASSWORD, "管理员");
        ErpUser sales = new ErpUser(ERP_USER2, ERP_PASSWORD2, "销售员");
        sales.deniedMenus.put("M03", "没有[财务管理]的使用权限");
        sales.deniedMenus.put("M0301", "没有[应收账款]的使用权限");
        sales.deniedMenus.put("驳回", "没有[驳回]的使用权限");
        admin.favorites.add("M0101");
        erpUsers.put(admin.code, admin);
        erpUsers.put(sales.code, sales);

        menus.add(new Menu("M01", "", "01", "销售管理", "", "", ""));
        menus.add(new Menu("M0101", "M01", "0101", "销售日报", "", REPORT_SALES, ""));
        menus.add(new Menu("M0102", "M01", "0102", "销售订单", "B-SALESORDER", "", ""));
        menus.add(new Menu("M0103", "M01", "0103", "客户订单", "B-CUSTORDER", "", ""));
        menus.add(new Menu("M02", "", "02", "库存管理", "", "", ""));
        menus.add(new Menu("M0201", "M02", "0201", "库存查询", "", REPORT_STOCK, ""));
        menus.add(new Menu("M0202", "M02", "0202", "库存盘点", "", "", "662453-0001-0015"));
        menus.add(new Menu("M03", "", "03", "财务管理", "", "", ""));
        menus.add(new Menu("M0301", "M03", "0301", "应收账款", "", "", ""));

        seedReports();

        Sheet sheet = new Sheet(newGuid(), "经营概览", "本月销售");
        String monthFilter = "[{\"name\":\"[起始日期]\",\"type\":\"2\",\"value\":\"\"},"
                + "{\"name\":\"[结束日期]\",\"type\":\"2\",\"value\":\"\"}]";
        sheet.reports.add(new SheetReport(REPORT_SALES, monthFilter, "6", "0", "各地区销售金额", "AREA", "AMOUNT"));
        sheet.reports.add(new SheetReport(REPORT_STOCK, "", "0", "-1", "", "", ""));
        sheetsOf(ERP_DB, ERP_USER).add(sheet);

        messages.add(new Message(ERP_USER, sales.name, "请审核销售订单XS20240102", "4", "[销售订单][B-SALESORDER][SO-0002]"));
        builds.add(new Build(PGYER_APP_ID, 191, "1.9.1", "报表筛选改进", "stand-in build 1.9.1".getBytes(StandardCharsets.UTF_8)));
        builds.add(new Build(PGYER_APP_ID, 192, "1.9.2", "工作表分享为图片", "stand-in build 1.9.2".getBytes(StandardCharsets.UTF_8)));
    }

    private void seedReports() {
        Report sales = new Report(REPORT_SALES, "销售日报");
        sales.columns.add(new Column("DATE", "DateTime", "日期"));
        sales.columns.add(new Column("AREA", "String", "地区"));
        sales.columns.add(new Column("SHOP", "String", "门店"));
        sales.columns.add(new Column("GOODS", "String", "商品"));
        sales.columns.add(new Column("QTY", "Decimal", "数量"));
        sales.columns.add(new Column("AMOUNT", "Decimal", "金额"));
        String[] areas = {"华东", "华北", "华南"};
        String[] goods = {"矿泉水", "方便面", "牛奶", "面包"};
        BigDecimal[] prices = {new BigDecimal("2.00"), new BigDecimal("4.50"), new BigDecimal("6.00"), new BigDecimal("8.50")};
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -89);
        // 90 days up to today, one row per area and day: 270 rows, two pages of 200
        for (int d = 0; d < 90; d++) {
            for (int a = 0; a < areas.length; a++) {
                int g = (d + a) % goods.length;
                BigDecimal qty = BigDecimal.valueOf(5 + (d * 7 + a * 3) % 20);
                sales.rows.add(new Object[]{day.getTime(), areas[a], areas[a] + (d % 2 == 0 ? "一店" : "二店"),
                        goods[g], qty, qty.multiply(prices[g])});
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        sales.filters.add(new FilterDef("[起始日期]", "起始日期", "2", "DATE", ">="));
        sales.filters.add(new FilterDef("[结束日期]", "结束日期", "2", "DATE", "<="));
        sales.filters.add(new FilterDef("[地区]", "地区", "0", "AREA", "like"));
        sales.filters.add(new FilterDef("[商品]", "商品", "0", "GOODS", "like"));
        DataSelect shops = new DataSelect("SHOP", "门店编号", "门店名称", "地区");
        for (String area : areas) {
            shops.rows.add(new String[]{String.format("S%02d", shops.rows.size() + 1), area + "一店", area});
            shops.rows.add(new String[]{String.format("S%02d", shops.rows.size() + 1), area + "二店", area});
        }
        dataSelects.put(shops.type, shops);
        FilterDef shop = new FilterDef("[门店]", "门店", "0", "SHOP", "=");
        shop.select = shops;
        sales.filters.add(shop);
        sales.groupCondit = "AREA;地区|AREA,GOODS;地区+商品";
        sales.charts.add(new Chart("0", "各地区销售金额", "AREA", "AMOUNT"));
        sales.charts.add(new Chart("2", "每日销售金额", "DATE", "AMOUNT"));
        sales.links.add(new Link(REPORT_STOCK, "库存查询", "[商品]", "GOODS"));
        reports.put(sales.guid, sales);

        Report stock = new Report(REPORT_STOCK, "库存查询");
        stock.columns.add(new Column("WAREHOUSE", "String", "仓库"));
        stock.columns.add(new Column("GOODS", "String", "商品"));
        stock.columns.add(new Column("QTY", "Decimal", "库存数量"));
        String[] warehouses = {"总仓", "华东仓", "华北仓"};
        for (int w = 0; w < warehouses.length; w++) {
            for (int g = 0; g < goods.length; g++) {
                stock.rows.add(new Object[]{warehouses[w], goods[g], BigDecimal.valueOf(100 + w * 40 + g * 15)});
            }
        }
        stock.filters.add(new FilterDef("[仓库]", "仓库", "0", "WAREHOUSE", "like"));
        stock.filters.add(new FilterDef("[商品]", "商品", "0", "GOODS", "like"));
        stock.charts.add(new Chart("-1", "", "", ""));
        stock.charts.add(new Chart("3", "各仓库存数量", "WAREHOUSE", "QTY"));
        reports.put(stock.guid, stock);
    }

    public static String newGuid() {
        return UUID.randomUUID().toString().toUpperCase(Locale.ROOT);
    }

    // ---- app server: organisations, phone accounts, SMS, device authorisation ----

    public synchronized boolean hasOrg(String code) {
        return code != null && orgs.containsKey(code);
    }

    public synchronized AppUser appUser(String phone) {
        return phone == null ? null : appUsers.get(phone);
    }

    /**
     * The app's session token for the app server: Base64("org|@phone|@MD5(password + "0")"). Gives
     * the account it names when the organisation, phone and password all match, else null.
     */
    public synchronized AppUser userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(token.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String[] parts = text.split("\\|@");
        if (parts.length != 3) {
            return null;
        }
        AppUser user = appUsers.get(parts[1]);
        if (user == null || !user.org.equals(parts[0]) || user.password == null) {
            return null;
        }
        byte[] digest = md5(user.password + "0");
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        String sent = parts[2];
        return sent.equalsIgnoreCase(hex.toString()) || sent.equals(Base64.getEncoder().encodeToString(digest)) ? user : null;
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "Sends" an SMS: the stand-in keeps the last text per phone, see lastSms. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsOutbox.put(phone, code);
        return code;
    }

    /** The last code sent by SMS to this phone, or null. */
    public synchronized String lastSms(String phone) {
        return smsOutbox.get(phone);
    }

    public synchronized Device findDevice(String phone, String deviceId, String oldDeviceId) {
        for (Device device : devices) {
            if (!device.phone.equals(phone)) {
                continue;
            }
            if (matches(device, deviceId) || matches(device, oldDeviceId)) {
                return device;
            }
        }
        return null;
    }

    private static boolean matches(Device device, String id) {
        return id != null && !id.isEmpty() && (id.equals(device.deviceId) || id.equals(device.oldDeviceId));
    }

    public synchronized Device addDevice(String phone, String deviceId, String oldDeviceId) {
        Device device = findDevice(phone, deviceId, oldDeviceId);
        if (device == null) {
            device = new Device(phone, deviceId == null || deviceId.isEmpty() ? oldDeviceId : deviceId);
            devices.add(device);
        }
        device.oldDeviceId = oldDeviceId;
        return device;
    }

    /**
     * The administrator authorises a device of a phone account (applied for or not); it gets a new
     * authorisation timestamp.
     */
    public synchronized void authoriseDevice(String phone, String deviceId) {
        Device device = addDevice(phone, deviceId, null);
        device.state = DEVICE_AUTHORISED;
        device.timestamp = Long.toString(System.currentTimeMillis()) + random.nextInt(1000);
    }

    /** The administrator authorises every device of this phone account that waits; gives how many. */
    public synchronized int approveWaitingDevices(String phone) {
        int count = 0;
        for (Device device : new ArrayList<>(devices)) {
            if (device.phone.equals(phone) && DEVICE_WAITING.equals(device.state)) {
                authoriseDevice(phone, device.deviceId);
                count++;
            }
        }
        return count;
    }

    /** The administrator withdraws the authorisation of a device. */
    public synchronized void revokeDevice(String phone, String deviceId) {
        Device device = findDevice(phone, deviceId, null);
        if (device != null) {
            device.state = DEVICE_NONE;
            device.timestamp = "";
        }
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    // ---- ERP: account sets, users, sessions ----

    public synchronized Map<String, String> accountSets() {
        return new LinkedHashMap<>(accountSets);
    }

    public synchronized ErpUser erpUser(String code) {
        return code == null ? null : erpUsers.get(code.toUpperCase(Locale.ROOT));
    }

    public synchronized ErpSession openSession(String db, ErpUser user) {
        ErpSession session = new ErpSession(newGuid(), db, user);
        sessions.put(session.token, session);
        return session;
    }

    public synchronized ErpSession session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized List<Menu> menus() {
        return new ArrayList<>(menus);
    }

    public synchronized Report report(String guid) {
        return guid == null ? null : reports.get(guid);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports.values());
    }

    public synchronized DataSelect dataSelect(String type) {
        return type == null ? null : dataSelects.get(type);
    }

    /** The worksheets of an ERP user of an account set (a live list: lock this object to use it). */
    public synchronized List<Sheet> sheetsOf(String db, String userCode) {
        String key = db + "|" + userCode;
        List<Sheet> list = sheets.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sheets.put(key, list);
        }
        return list;
    }

    /** The messages to this ERP user, oldest first. */
    public synchronized List<Message> messagesOf(String userCode) {
        List<Message> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.to.equals(userCode)) {
                list.add(message);
            }
        }
        return list;
    }

    // ---- terminal server ----

    public synchronized void logTerminal(String entry) {
        terminalLog.add(entry);
    }

    /** What the terminal server received (crash reports and tracks), oldest first. */
    public synchronized List<String> terminalLog() {
        return new ArrayList<>(terminalLog);
    }

    // ---- update service (Pgyer): published builds and feedback ----

    /** The published build of this app id with the highest version code, or null. */
    public synchronized Build latestBuild(String appId) {
        Build latest = null;
        for (Build build : builds) {
            if (build.appId.equals(appId) && (latest == null || build.versionCode > latest.versionCode)) {
                latest = build;
            }
        }
        return latest;
    }

    public synchronized Build build(String appId, int versionCode) {
        for (Build build : builds) {
            if (build.appId.equals(appId) && build.versionCode == versionCode) {
                return build;
            }
        }
        return null;
    }

    public synchronized void addFeedback(String text) {
        feedback.add(text);
    }

    /** The feedback texts users sent, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }
}
