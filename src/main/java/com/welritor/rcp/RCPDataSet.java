/*
 * Holds an ordered list of data tables and finds them by position or by name.
 */
package com.welritor.rcp;

import java.io.Serializable;
import java.util.ArrayList;

public class RCPDataSet implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<RCPDataTable> DataTables;
	
	public RCPDataSet()
	{
		super();
		DataTables =new ArrayList<RCPDataTable>();
	}
	
	public Boolean containTable(String tableName)
	{
		// Names are matched ignoring case and the search stops at the first match, so with
		// duplicate names only the earliest table counts.
		for(RCPDataTable t :this.DataTables)
		{
			if(t.TableName.equalsIgnoreCase(tableName))
			{
				return true;
			}
		}
		return false;
	}
	/**
     * 得到数据
     *
     * @param id 表索引
     * @return
     */
    public RCPDataTable getTable(int id) {
        return this.DataTables.get(id); //返回数据表
    }

    /**
     * 采用名称來取得数据表
     *
     * @param name
     * @return
     */
    public RCPDataTable getTable(String name) {
        // Returns null when no table has the name, whereas getTable(int) throws on a bad index.
        for (RCPDataTable rt : this.DataTables)
        {
            if (rt.TableName.equalsIgnoreCase(name))
            {
                return rt;
            }
        }
        return null;
    }
	
	
	

}
