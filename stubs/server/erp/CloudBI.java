package com.welritor.stub.server.erp;

import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataSet;
import com.welritor.rcp.RCPDataTable;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ERP handler "CloudBI": the BI report menus (bi.loadbimenus), the user's worksheets
 * (bi.getmytemplates, bi.getmytemplatereports), a report's data for a chart (bi.getreportdata) and
 * saving or removing a worksheet (bi.updatemytemplate, bi.removemytemplate; "" when done).
 */
final class CloudBI implements RcpHandler {
    private final StandInData data;

    CloudBI(StandInData data) {
        this.data = data;
    }

    @Override
    public Object handle(RcpCall call) throws ServerFault {
        StandInData.ErpSession session = call.session();
        switch (call.queryType) {
            case "bi.loadbimenus":
                return menus();
            case "bi.getmytemplates":
                return sheets(session);
            case "bi.getmytemplatereports":
                return sheetReports(sheet(session, call.text()));
            case "bi.getreportdata": {
                Map<String, Object> args = call.map();
                StandInData.Report report = data.report(RcpCall.text(args, "GUID"));
                if (report == null) {
                    throw new ServerFault("报表[" + RcpCall.text(args, "GUID") + "]不存在");
                }
                return new ReportQuery(report, RcpCall.text(args, "FILTERSTRING"))
                        .groupByIfUngrouped(RcpCall.text(args, "XCOLUMNNAME")).table(0, 0);
            }
            case "bi.updatemytemplate":
                return save(session, call.args);
            case "bi.removemytemplate":
                synchronized (data) {
                    data.sheetsOf(session.db, session.user.code).remove(sheet(session, call.text()));
                }
                return "";
            default:
                throw call.unknownQuery();
        }
    }

    /** One row per chart scheme of each report; CHARTTYPE "-1" is the report as a table. */
    private RCPDataTable menus() {
        RCPDataTable table = Tables.create("BIMENUS", "REPORTGUID", "CHARTTYPE", "NAME", "SCHEMENAME", "XCOLUMNNAME",
                "YCOLUMNNAME");
        for (StandInData.Report report : data.reports()) {
            for (StandInData.Chart chart : report.charts) {
                Tables.addRow(table, report.guid, chart.type, report.name, chart.scheme, chart.x, chart.y);
            }
        }
        return table;
    }

    private RCPDataTable sheets(StandInData.ErpSession session) {
        RCPDataTable table = Tables.create("BITEMPLATES", "GUID", "NAME", "DESCRIPTION", "STATE", "COLOR");
        synchronized (data) {
            for (StandInData.Sheet sheet : data.sheetsOf(session.db, session.user.code)) {
                Tables.addRow(table, sheet.guid, sheet.name, sheet.description, sheet.state, sheet.color);
            }
        }
        return table;
    }

    private StandInData.Sheet sheet(StandInData.ErpSession session, String guid) throws ServerFault {
        synchronized (data) {
            for (StandInData.Sheet sheet : data.sheetsOf(session.db, session.user.code)) {
                if (sheet.guid.equals(guid)) {
                    return sheet;
                }
            }
        }
        throw new ServerFault("工作表[" + guid + "]不存在");
    }

    private RCPDataTable sheetReports(StandInData.Sheet sheet) {
        RCPDataTable table = Tables.create("BITEMPLATEREPORTS", "REPORTGUID", "REPORTNAME", "FILTERTYPE",
                "REPORTFILTER", "CHARTNAME", "CHARTTYPE", "CHARTX", "CHARTY");
        synchronized (data) {
            for (StandInData.SheetReport item : sheet.reports) {
                StandInData.Report report = data.report(item.reportGuid);
                Tables.addRow(table, item.reportGuid, report == null ? "" : report.name, item.filterType, item.filter,
                        item.chartName, item.chartType, item.chartX, item.chartY);
            }
        }
        return table;
    }

    /**
     * The data set holds BITEMPLATES (one row: GUID, empty for a new worksheet, NAME, DESCRIPTION,
     * STATE, COLOR) and BITEMPLATEREPORTS (the worksheet's reports, which replace the old ones).
     */
    private String save(StandInData.ErpSession session, Object args) throws ServerFault {
        if (!(args instanceof RCPDataSet)) {
            throw new ServerFault("请求参数格式错误");
        }
        RCPDataSet set = (RCPDataSet) args;
        RCPDataTable head = set.getTable("BITEMPLATES");
        RCPDataTable items = set.getTable("BITEMPLATEREPORTS");
        if (head == null || head.RowsCount() != 1 || items == null) {
            throw new ServerFault("工作表数据不完整");
        }
        RCPDataRow row = head.GetDataRow(0);
        String name = cell(row, "NAME");
        if (name.isEmpty()) {
            throw new ServerFault("工作表名称不能为空");
        }
        List<StandInData.SheetReport> reports = new ArrayList<>();
        for (int i = 0; i < items.RowsCount(); i++) {
            RCPDataRow item = items.GetDataRow(i);
            if (data.report(cell(item, "REPORTGUID")) == null) {
                throw new ServerFault("报表[" + cell(item, "REPORTGUID") + "]不存在");
            }
            reports.add(new StandInData.SheetReport(cell(item, "REPORTGUID"), cell(item, "REPORTFILTER"),
                    cell(item, "FILTERTYPE"), cell(item, "CHARTTYPE"), cell(item, "CHARTNAME"), cell(item, "CHARTX"),
                    cell(item, "CHARTY")));
        }
        synchronized (data) {
            String guid = cell(row, "GUID");
            StandInData.Sheet sheet;
            if (guid.isEmpty()) {
                sheet = new StandInData.Sheet(StandInData.newGuid(), name, cell(row, "DESCRIPTION"));
                data.sheetsOf(session.db, session.user.code).add(sheet);
            } else {
                sheet = sheet(session, guid);
                sheet.name = name;
                sheet.description = cell(row, "DESCRIPTION");
            }
            sheet.state = cell(row, "STATE");
            sheet.color = cell(row, "COLOR").isEmpty() ? "0" : cell(row, "COLOR");
            sheet.reports.clear();
            sheet.reports.addAll(reports);
        }
        return "";
    }

    private static String cell(RCPDataRow row, String column) {
        Object value = row.getCellValue(column);
        return value == null ? "" : value.toString();
    }
}
