/*
 * Holds two string lists. A null argument becomes a new empty ArrayList, so neither final field is
 * ever null.
 */
package com.welritor.erp.library.ui;

import java.util.ArrayList;
import java.util.List;

public class StringListPair {
    public final List<String> first;
    public final List<String> second;

    public StringListPair(List<String> paramList1, List<String> paramList2) {
        this.first = (paramList1 == null ? new ArrayList<String>() : paramList1);
        this.second = (paramList2 == null ? new ArrayList<String>() : paramList2);
    }
}
