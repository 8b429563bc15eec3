package com.welritor.erp.library.ui.preference;

import java.io.File;
import java.io.FilenameFilter;

final class CrashFileFilter implements FilenameFilter {
    CrashFileFilter() {

    }

    @Override
    public boolean accept(File file, String str) {
        // Only names ending in ".crash" (case-sensitive) pass; the directory argument is ignored.
        return str.endsWith(".crash");
    }
}
