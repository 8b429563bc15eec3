/*
 * Mutable holder for a template menu entry's guid, titles, state and color.
 */
package com.welritor.erp.bi.model;

public class TemplateMenuItem {
    public String guid;
    public String title;
    public String state;
    public String subTitle;
    public int color;
}
