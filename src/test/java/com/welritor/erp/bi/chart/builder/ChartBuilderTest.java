/*
 * Builds a three-row report table with a NAME text column and QTY and AMOUNT decimal columns,
 * binds it to a BIReportData, and passes it through ChartDataUtils into the bar and pie chart
 * builders. The rows include an unparsable quantity and a null name. The tests check how each
 * builder turns them into x labels, entries, data sets and palette colours.
 */
package com.welritor.erp.bi.chart.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.welritor.erp.bi.chart.ChartColors;
import com.welritor.erp.bi.model.BIReportData;
import com.welritor.erp.bi.ui.ChartDataUtils;
import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartBuilderTest {

    /**
     * yColumns is a "|"-separated list of Y column names, and their order decides which series
     * comes first.
     */
    private static BIReportData report(String yColumns) {
        RCPDataTable table = new RCPDataTable("REPORT");
        table.AddColumn("NAME", "String", null);
        table.AddColumn("QTY", "Decimal", null);
        table.AddColumn("AMOUNT", "Decimal", null);
        // Row two has "abc" as its quantity and row three a null name. The amounts add up to 300 +
        // 120 + 80 = 500, the total the pie test checks.
        Object[][] rows = {{"东区", "12.5", "300"}, {"西区", "abc", "120"}, {null, "4", "80"}};
        for (Object[] cells : rows) {
            RCPDataRow row = table.newRow();
            row.setCellValue("NAME", cells[0]);
            row.setCellValue("QTY", cells[1]);
            row.setCellValue("AMOUNT", cells[2]);
        }
        BIReportData report = new BIReportData("G1", "销售");
        // NAME is given as the x column, so the x labels come from the first cell of each row.
        report.setChart("本月销售", "0", "NAME", yColumns);
        report.bindData(table);
        return report;
    }

    @Test
    public void barChartHoldsOneColouredSeriesPerYColumn() {
        Context context = RuntimeEnvironment.getApplication();
        // With "QTY|AMOUNT" the bar data gets two series, QTY first.
        BarChartBuilder builder = new BarChartBuilder(ChartDataUtils.buildBarData(report("QTY|AMOUNT")), context);
        Chart chart = builder.createChart(context);

        assertTrue(chart instanceof BarChart);
        BarData data = (BarData) chart.getData();
        // A missing x text becomes an empty label on a bar chart.
        assertEquals(Arrays.asList("东区", "西区", ""), data.getXVals());
        // One data set for each listed Y column, in the listed order.
        assertEquals(2, data.getDataSets().size());
        BarDataSet qty = data.getDataSets().get(0);
        assertEquals("QTY", qty.getLabel());
        // An unparsable cell plots as zero, at its own row's x index.
        float[] values = {12.5f, 0f, 4f};
        for (int r = 0; r < 3; r++) {
            // A tolerance of 0 demands exact floats; each entry's x index must also equal its row
            // number r.
            assertEquals(values[r], qty.getYVals().get(r).getVal(), 0f);
            assertEquals(r, qty.getYVals().get(r).getXIndex());
        }
        // Second series, row index 1: the AMOUNT of the second row, 120.
        assertEquals(120f, data.getDataSets().get(1).getYVals().get(1).getVal(), 0f);
        // Colours follow series order: the first series takes palette colour 0 and the second
        // takes colour 1.
        assertEquals(ChartColors.getColors().get(0), qty.getColors().get(0));
        assertEquals(ChartColors.getColors().get(1), data.getDataSets().get(1).getColors().get(0));
    }

    @Test
    public void pieChartPlotsOnlyTheFirstYColumnInPaletteColours() {
        Context context = RuntimeEnvironment.getApplication();
        // AMOUNT is listed first, so it is the only column the pie uses, though QTY is listed too.
        Chart chart = new PieChartBuilder(ChartDataUtils.buildPieData(report("AMOUNT|QTY")), context, "AMOUNT|QTY").createChart(context);

        PieData data = (PieData) chart.getData();
        assertEquals(1, data.getDataSets().size());
        assertEquals("AMOUNT", data.getDataSets().get(0).getLabel());
        float total = 0;
        for (Entry e : data.getDataSets().get(0).getYVals()) {
            total += e.getVal();
        }
        // The entries are summed rather than checked one by one: 300 + 120 + 80 = 500.
        assertEquals(500f, total, 0f);
        // The whole palette list is compared, so the pie set carries every palette colour in
        // order.
        assertEquals(ChartColors.getColors(), data.getDataSets().get(0).getColors());
    }
}
