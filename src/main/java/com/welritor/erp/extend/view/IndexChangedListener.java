/*
 * Single-method callback that receives an int index.
 */
package com.welritor.erp.extend.view;

public interface IndexChangedListener {
    public void onIndexChanged(int index);
}
