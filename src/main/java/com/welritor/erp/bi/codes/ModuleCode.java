/*
 * Claims one id as ordinal from the counter that NotificationIds exposes, then moves nextOrdinal
 * one past it.
 */
package com.welritor.erp.bi.codes;

import com.welritor.erp.library.notification.NotificationIds;

public class ModuleCode extends NotificationIds {
//模块代码

    // 接续父类的编号继续分配
    private static int nextOrdinal = NotificationIds.nextValue;
    public static final int ordinal = nextOrdinal++;

}
