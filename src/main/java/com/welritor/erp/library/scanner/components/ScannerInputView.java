package com.welritor.erp.library.scanner.components;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The field that takes a typed or scanned code: a Material-style edit text.
 */
public class ScannerInputView extends MaterialEditText {

    public ScannerInputView(Context context) {
        super(context);
    }

    public ScannerInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
