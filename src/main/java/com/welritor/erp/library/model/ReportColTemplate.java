/*
 * Flat template record for one report column, built from a grid ColumnProperty by copying each
 * field across.
 */
package com.welritor.erp.library.model;

import com.welritor.erp.library.ui.report.ReportGrid.ColumnProperty;

public class ReportColTemplate {
    public int colIndex;
    public String colName;
    public boolean isHidden = false;
    public boolean isFix = false;
    public float width;
    public int position;

    /**
     * Field names differ between the two types: position becomes colIndex, order becomes position,
     * and display is inverted, so a displayed column gets isHidden false.
     */
    public static ReportColTemplate propertyToTemplate(ColumnProperty property) {
        ReportColTemplate template = new ReportColTemplate();
        template.colIndex = property.position;
        template.colName = property.name;
        template.isHidden = !property.display;
        template.isFix = property.pin;
        template.width = property.widthRatio;
        template.position = property.order;
        return template;
    }
}
