/*
 * One template row of the menu. getWord exposes the title as the word for WordProvider, and
 * section holds the initial that setItems assigns.
 */
package com.welritor.erp.bi.ui.fragment;

import com.welritor.erp.library.config.WordProvider;

class TemplateMenuEntry implements WordProvider {
    public String guid;
    public String title;
    public String subTitle;
    private String section;
    public int color;
    public String state;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Override
    public String getWord() {
        return title;
    }
}
