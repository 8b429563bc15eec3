/*
 * A GridChart that, after its data is set up, applies formulas attached to aggregated datasets
 * before finishing setup. onSetupDataAfter collects one FormulaItem per dataset that has an
 * aggregation, holding its label and aggregated value. evalItemQueue writes each value back and
 * marks it updated. For each updated item it then evaluates the dataset's ';'-separated formulas
 * through a FormulaCollector that has this chart as its listener. When the collector reports back
 * through formulaEvalCompleted, evalUpdateQueue stores each resulting value on the dataset with
 * the matching label and then calls the parent's onSetupDataAfter. getFormulaData supplies a
 * dataset's aggregated value to the formulas by label.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.util.AttributeSet;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.formula.FormulaCollector;
import com.welritor.erp.library.formula.FormulaEvaluator;
import com.welritor.erp.library.formula.FormulaItem;
import com.welritor.erp.library.formula.FormulaItemCursor;
import com.welritor.erp.library.formula.FormulaListener;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.rcp.utils.StringHelper;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class ReportGridChart extends GridChart implements FormulaListener {
    public ReportGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReportGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportGridChart(Context context) {
        super(context);
    }

    @Override
    protected void onSetupDataAfter() {
        List<FormulaItem> itemList = new ArrayList();
        // Assumes getDataSets returns an ArrayList of DataSet.
        for (DataSet dataSet : (ArrayList<DataSet>) this.mOriginalData.getDataSets()) {
            if (dataSet.hasAggregation()) {
                itemList.add(new FormulaItem(dataSet.getLabel(), dataSet.getAggregatedValue()));
            }
        }
        // With no aggregated datasets there is nothing to evaluate, so the parent setup finishes
        // at once.
        if (itemList.size() > 0) {
            evalItemQueue(new FormulaItemCursor(itemList));
        } else {
            super.onSetupDataAfter();
        }
    }

    private void evalItemQueue(FormulaItemCursor cursor) {
        if (cursor.hasNext()) {
            cursor.next();
            FormulaItem item = cursor.get();
            // Every aggregated dataset runs its formulas once at setup: each item is marked, and
            // getUpdatedItems later returns the items marked this way.
            this.mOriginalData.getDataSetByLabel(item.key, false).updateAggregatedValue(item.getDecimalValue());
            cursor.changeUpdated(true);
            // Recurses once per item, so the stack depth equals the number of aggregated datasets.
            evalItemQueue(cursor);
            return;
        }
        List<FormulaItem> itemList = cursor.getUpdatedItems();
        if (itemList.size() <= 0) {
            super.onSetupDataAfter();
            return;
        }
        for (FormulaItem formulaItem : itemList) {
            String aggField = this.mOriginalData.getDataSetByLabel(formulaItem.key, false).getFormula();
            if (StringHelper.isNullOrEmpty(aggField)) {
                // A dataset without a formula completes setup directly instead of waiting for an
                // evaluation callback.
                super.onSetupDataAfter();
            } else {
                evalFormulaList(aggField);
            }
        }
    }

    private void evalUpdateQueue(CardItemUpdateQueue queue) {
        if (queue.hasNext()) {
            queue.next();
            FormulaItem item = queue.get();
            // Each item is marked updated only when updateAggregatedValue returns true.
            queue.changeUpdated(this.mOriginalData.getDataSetByLabel(item.key, false).updateAggregatedValue(item.getDecimalValue()));
            evalUpdateQueue(queue);
            return;
        }
        super.onSetupDataAfter();
    }

    private void evalFormulaList(String formulaText) {
        String[] formulas = formulaText.split(";");
        FormulaCollector evaluator = new FormulaCollector(this);
        // Tells the collector how many formulas this batch contains.
        evaluator.setCount(formulas.length);
        for (String formula : formulas) {
            FormulaEvaluator fe = new FormulaEvaluator(evaluator, formula);
            if (!fe.evaluate()) {
                // A failing formula shows an alert with its error message, and the remaining
                // formulas are still evaluated.
                MessageHelper.showAlert(getContext(), "公式计算异常", fe.getErrorMessage());
            }
        }
    }

    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue queue) {
        evalUpdateQueue(queue);
    }

    @Override
    public String getFormulaData(String key) {
        // Returns the aggregated value of the dataset with this label as text.
        return this.mOriginalData.getDataSetByLabel(key, false).getAggregatedValue().toString();
    }
}
