/*
 * Helpers for bill nodes: parsing a bill reference string, building one BillNodeItem per column of
 * a row from either BillTableData or RCPDataTable, and opening a bill detail screen from a node
 * through BillMessageNavigator.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;

public class BillNodeUtils {

    /**
     * 解析单据引用信息，格式为： number,code.field
     */
    public static BillRef parseBillRef(String billInfo) {
        if (TextUtils.isEmpty(billInfo)) {
            return null;
        }
        // Only the first parsed entry is used. It must split on commas into exactly two parts, and
        // its second part must split on dots into exactly two; e.g. "5,ORDER.ID" gives number 5,
        // code ORDER and field ID. Any other shape returns null, and the number part may be empty.
        ArrayList<String> filter = ItemFormatParser.parse(billInfo);
        if (filter == null || filter.size() <= 0) {
            return null;
        }
        String[] l1 = filter.get(0).split(",");
        if (l1 == null || l1.length != 2) {
            return null;
        }
        String orderNumber = l1[0];
        String config = l1[1];
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        String[] l2 = config.split("\\.");
        if (l2 == null || l2.length != 2) {
            return null;
        }
        String billCode = l2[0];
        String billField = l2[1];
        return new BillRef(orderNumber, billCode, billField);
    }

    public static ArrayList<BillNodeItem> buildNodesFromData(BillTableData data, int rowIdx) {
        ArrayList<BillNodeItem> nodes = new ArrayList<>();
        // rowIdx is passed straight to each BillNodeItem, so it must be a valid row of data.
        int colCount = data.getColumnCount();
        for (int i=0; i<colCount; i+=1) {
            BillNodeItem node = new BillNodeItem(data, rowIdx, i);
            nodes.add(node);
        }
        return nodes;
    }

    public static ArrayList<BillNodeItem> buildNodes(RCPDataTable table) {
        return buildNodesForRow(table, 0);
    }

    public static ArrayList<BillNodeItem> buildNodesForRow(RCPDataTable table, int rIdx) {
        ArrayList<BillNodeItem> nodes = new ArrayList<>();
        // A null table or an out-of-range row gives an empty list rather than an error.
        if (table != null && (rIdx >= 0 && rIdx < table.RowsCount())) {
            int colCount = table.ColumnsCount();
            for (int i=0; i<colCount; i+=1) {
                BillNodeItem node = new BillNodeItem(table, rIdx, i);
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * 打开单据详情
     */
    public static void openBillFromNode(Activity activity, BillNodeItem node) {
        // Node fields map onto the keys BillMessageNavigator reads. treeParent becomes the message
        // type, so only a treeParent of "BILL" opens a screen, and treeField becomes the template
        // id. title must be non-null.
        Bundle message = new Bundle();
        message.putString("message_name", node.treeField);
        message.putString("message_type", node.treeParent);
        message.putString("message_title", node.title.toString());
        message.putString("message_value", node.dataValue);
        BillMessageNavigator.openFromMessage(activity, message);
    }

}
