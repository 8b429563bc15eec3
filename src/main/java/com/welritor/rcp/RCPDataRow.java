/*
 * Stores one row's cell values keyed by upper-cased column name, so lookups ignore case. It also
 * tracks a change state: 2 by default on creation, 16 after any edit, and 4 kept through edits.
 */
package com.welritor.rcp;

import java.io.Serializable;
import java.util.HashMap;

public class RCPDataRow implements Serializable {

    private static final long serialVersionUID = 1L;
    private HashMap<String, Object> datas;
    private RCPDataTable table;

    public int state = 2;

    public RCPDataRow(RCPDataTable table) {
        this.table = table;
        this.state = 2;
        datas = new HashMap<String, Object>();
    }

    public RCPDataRow(RCPDataTable table, int state) {
        this.table = table;
        this.state = state;
        datas = new HashMap<String, Object>();
    }

    /**
     * 取数据
     *
     * @param id
     * @return
     */
    public Object getCellValue(int id) {
        // Index access looks up the owning table's column name for that index, then does the same
        // upper-cased lookup.
        return this.getCellValue(this.table.GetColumnName(id));
    }

    /**
     * 获得行中单元格数据
     *
     * @param key 以大写列名
     * @return
     */
    public Object getCellValue(String key) {
        key = key.toUpperCase();
        return this.datas.get(key);
    }

    /**
     * 返回数据集
     *
     * @return
     */
    public final HashMap<String, Object> getDatas() {
        // Returns the live map, so writes through it skip both the upper-casing and the state
        // change done by setCellValue.
        return this.datas;
    }

    /**
     * 设置数据
     *
     * @param id
     * @param value
     */
    public void setCellValue(int id, Object value) {
        this.setCellValue(this.table.GetColumnName(id), value);
    }

    /**
     * 设置数据
     *
     * @param key
     * @param obj
     */
    public void setCellValue(String key, Object obj) {
        key = key.toUpperCase();
        // 新增行(4)保持状态，其余标记为已修改(16)
        this.state = (this.state == 4) ? 4 : 16;
        // Storing the same value again still marks the row as 16.
        this.datas.put(key, obj);
    }


}
