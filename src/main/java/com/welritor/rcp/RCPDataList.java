/*
 * Holds a table's rows as two lists. Live rows are the ones that add, get and size work on.
 * Deleted rows are kept in state 8 so that deletions are still known. sizeAll and getAll treat
 * both lists as one sequence, live rows first.
 */
package com.welritor.rcp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCPDataList implements Serializable {

    private List<RCPDataRow> DataRows;
    private List<RCPDataRow> DeleteRows;

    public RCPDataList() {
        super();
        DataRows = new ArrayList<RCPDataRow>();
        DeleteRows = new ArrayList<RCPDataRow>();
    }

    /**
     * 向列表中添加一行数据
     *
     * @param dr 数据行对象
     * @return true 添加成功 | 添加失败
     */
    public boolean add(RCPDataRow dr) {
        return this.DataRows.add(dr);
    }

    /**
     * 將數據列表添加到當前列表中
     *
     * @param dl 數據列表
     */
    public void addAll(RCPDataList dl) {
        // Only the other list's live rows are copied; its deleted rows are not carried over.
        this.DataRows.addAll(dl.DataRows);
    }

    /**
     * 将一个列表添加到当前列表
     *
     * @param al 数据结合
     * @return true 添加成功 | 添加失败
     */
    public boolean addAll(ArrayList<RCPDataRow> al) {
        return this.DataRows.addAll(al);
    }

    /**
     * 删除指定索引位置的数据
     *
     * @param index 索引
     * @return true 删除成功 | 删除失败
     */
    public boolean delete(int index) {
        boolean result = false;
        int len = this.DataRows.size();
        // An index out of range returns false without throwing. A removed row in state 4 is
        // dropped outright, while any other row is set to 8 and kept in DeleteRows.
        if (len > 0 && index >= 0 && index < len) {
            try {
                RCPDataRow dr = this.DataRows.remove(index);
                // 4: 新增行, 8: 已删除行
                if (dr.state == 4) {
                    result = true;
                } else {
                    dr.state = 8;
                    result = this.DeleteRows.add(dr);
                }
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获得指定索引位置的数据
     *
     * @param index 索引
     * @return
     */
    public RCPDataRow get(int index) {
        return this.DataRows.get(index);
    }

    /**
     * 返回所有内容
     *
     * @param index 索引
     * @return
     */
    protected RCPDataRow getAll(int index) {
        // Indexes past the live rows continue into the deleted rows: with 3 live and 2 deleted,
        // index 4 returns DeleteRows.get(1), and an index at or beyond sizeAll() throws.
        int lenR = DataRows.size();
        RCPDataRow dr = null;
        if (index < lenR) {
            dr = DataRows.get(index);
        } else {
            int idel = index - lenR;
            dr = DeleteRows.get(idel);
        }
        return dr;
    }

    /**
     * 集合大小
     *
     * @return
     */
    public int size() {
        return this.DataRows.size();
    }

    /**
     * 返回所有集合长度，包括已删除的行
     *
     * @return
     */
    protected int sizeAll() {
        return DataRows.size() + DeleteRows.size();
    }


}
