package com.welritor.erp.extend.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a CollectionView: its sections in display order.
 */
public class SearchFilterItem {
    final List<SectionInfo> sections = new ArrayList<>();

    public void addSection(SectionInfo section) {
        sections.add(section);
    }

    public void addGroup(SearchFilterGroup group) {
        sections.add(group);
    }
}
