package com.welritor.erp.library.ui.bill;

/**
 * The config of one bill template as the template screen loads it: bill type and show type on top
 * of the template, title and right model its commands work with.
 */
public class BillTemplateConfig extends BillFormInfo {
    public int showType;
    public String billType;
}
