/*
 * Accepts any entry whose name ends in ".crash" and ignores the directory argument.
 */
package com.welritor.erp.library.ui.preference;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
    public CrashFileFilter() {

    }

    @Override
    public boolean accept(File file, String str) {
        return str.endsWith(".crash");
    }
}
