package com.welritor.stub.server.erp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Computes a report's data table from its rows and the request: FILTERSTRING is the app's JSON
 * list of filter fields ({"name": key, "value": ...}); each key names a KEYFIELD of the report
 * ("[起始日期]", "[地区]"...), "[分组依据]" lists the columns to sum the rows by. The result is
 * cut to one page when a page is asked for; the table property HASNEXTPAGE says whether more follow.
 */
final class ReportQuery {

    private static final String GROUP_KEY = "[分组依据]";

    private final StandInData.Report report;
    private final List<Object[]> rows;
    private List<String> groupColumns = new ArrayList<>();

    ReportQuery(StandInData.Report report, String filterString) throws ServerFault {
        this.report = report;
        this.rows = new ArrayList<>(report.rows);
        applyFilters(filterString);
    }

    /** Sums the rows by these columns, unless the filter already asked for a grouping. */
    ReportQuery groupByIfUngrouped(String columns) {
        if (groupColumns.isEmpty() && columns != null && !columns.isEmpty() && report.columnIndex(columns) >= 0) {
            groupColumns = Arrays.asList(columns);
        }
        return this;
    }

    private void applyFilters(String filterString) throws ServerFault {
        if (filterString == null || filterString.trim().isEmpty()) {
            return;
        }
        JsonArray fields;
        try {
            JsonElement element = new JsonParser().parse(filterString);
            if (!element.isJsonArray()) {
                throw new ServerFault("过滤条件格式错误");
            }
            fields = element.getAsJsonArray();
        } catch (JsonParseException e) {
            throw new ServerFault("过滤条件格式错误:" + e.getMessage());
        }
        for (JsonElement element : fields) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject field = element.getAsJsonObject();
            String key = member(field, "name");
            String value = member(field, "value");
            if (value == null || value.isEmpty()) {
                continue;
            }
            if (GROUP_KEY.equals(key)) {
                groupColumns = new ArrayList<>();
                for (String column : value.split(",")) {
                    if (report.columnIndex(column.trim()) < 0) {
                        throw new ServerFault("分组字段[" + column + "]不存在");
                    }
                    groupColumns.add(column.trim());
                }
                continue;
            }
            for (StandInData.FilterDef def : report.filters) {
                if (def.key.equals(key)) {
                    filter(def, value);
                }
            }
        }
    }

    private static String member(JsonObject object, String name) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isJsonNull()) {
                return entry.getValue().getAsString();
            }
        }
        return null;
    }

    private void filter(StandInData.FilterDef def, String value) throws ServerFault {
        int column = report.columnIndex(def.column);
        Object bound;
        if (def.select != null) {
            bound = def.select.text(value);
        } else if ("2".equals(def.fieldType)) {
            bound = dayBound(parseDate(def, value), "<=".equals(def.op));
        } else if ("1".equals(def.fieldType)) {
            try {
                bound = new BigDecimal(value.trim());
            } catch (NumberFormatException e) {
                throw new ServerFault("条件[" + def.name + "]不是数字");
            }
        } else {
            bound = value;
        }
        List<Object[]> kept = new ArrayList<>();
        for (Object[] row : rows) {
            if (matches(row[column], def.op, bound)) {
                kept.add(row);
            }
        }
        rows.clear();
        rows.addAll(kept);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(Object cell, String op, Object bound) {
        if (cell == null) {
            return false;
        }
        if ("like".equals(op)) {
            return cell.toString().toLowerCase(Locale.ROOT).contains(bound.toString().toLowerCase(Locale.ROOT));
        }
        int cmp = ((Comparable) cell).compareTo(bound);
        return ">=".equals(op) ? cmp >= 0 : "<=".equals(op) ? cmp <= 0 : cmp == 0;
    }

    private static Date parseDate(StandInData.FilterDef def, String value) throws ServerFault {
        String text = value.trim();
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd",
                "yyyyMMdd", "MMM d, yyyy h:mm:ss a"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, pattern.startsWith("MMM") ? Locale.US : Locale.ROOT);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException ignore) {
            }
        }
        throw new ServerFault("条件[" + def.name + "]不是日期:" + value);
    }

    private static Date dayBound(Date date, boolean end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        calendar.set(Calendar.MINUTE, end ? 59 : 0);
        calendar.set(Calendar.SECOND, end ? 59 : 0);
        calendar.set(Calendar.MILLISECOND, end ? 999 : 0);
        return calendar.getTime();
    }

    /**
     * The table of the rows kept; page is 1-based, 0 means all rows.
     */
    RCPDataTable table(int page, int pageSize) {
        List<StandInData.Column> columns = new ArrayList<>();
        List<Object[]> result;
        if (groupColumns.isEmpty()) {
            columns.addAll(report.columns);
            result = rows;
        } else {
            result = group(columns);
        }
        RCPDataTable table = new RCPDataTable(report.guid);
        for (StandInData.Column column : columns) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("TITLE", column.title);
            table.AddColumn(column.name, column.type, properties);
        }
        int from = 0;
        int to = result.size();
        if (page > 0) {
            from = Math.min((page - 1) * pageSize, result.size());
            to = Math.min(from + pageSize, result.size());
        }
        for (int i = from; i < to; i++) {
            Object[] cells = result.get(i);
            RCPDataRow row = table.newRow();
            for (int c = 0; c < cells.length; c++) {
                Object cell = cells[c];
                row.setCellValue(c, cell instanceof BigDecimal ? ((BigDecimal) cell).toPlainString() : cell);
            }
            row.state = 2;
        }
        table.ExtendedPropertites.put("HASNEXTPAGE", to < result.size() ? "1" : "0");
        return table;
    }

    /** Rows summed by the group columns: the group columns, then the sums of the number columns. */
    private List<Object[]> group(List<StandInData.Column> columns) {
        List<Integer> keys = new ArrayList<>();
        List<Integer> sums = new ArrayList<>();
        for (String name : groupColumns) {
            int index = report.columnIndex(name);
            keys.add(index);
            columns.add(report.columns.get(index));
        }
        for (int i = 0; i < report.columns.size(); i++) {
            if (report.columns.get(i).isNumber() && !keys.contains(i)) {
                sums.add(i);
                columns.add(report.columns.get(i));
            }
        }
        Map<List<Object>, Object[]> groups = new LinkedHashMap<>();
        for (Object[] row : rows) {
            List<Object> key = new ArrayList<>();
            for (int index : keys) {
                key.add(row[index]);
            }
            Object[] sum = groups.get(key);
            if (sum == null) {
                sum = new Object[keys.size() + sums.size()];
                for (int k = 0; k < keys.size(); k++) {
                    sum[k] = key.get(k);
                }
                for (int s = 0; s < sums.size(); s++) {
                    sum[keys.size() + s] = BigDecimal.ZERO;
                }
                groups.put(key, sum);
            }
            for (int s = 0; s < sums.size(); s++) {
                sum[keys.size() + s] = ((BigDecimal) sum[keys.size() + s]).add((BigDecimal) row[sums.get(s)]);
            }
        }
        return new ArrayList<>(groups.values());
    }
}
