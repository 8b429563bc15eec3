package com.welritor.erp.library.ui.bill;

/**
 * The bill form a command menu acts on: its title, template and bill GUIDs, data source code,
 * right model, form type (0 main form, 1 detail form) and subtitle.
 */
public class BillFormInfo {
    public String title;
    public String subtitle;
    public String templateGuid;
    public String dataSourceCode;
    public String billGuid;
    public String rightModel;
    public int formType;
}
