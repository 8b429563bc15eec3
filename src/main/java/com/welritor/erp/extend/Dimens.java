package com.welritor.erp.extend;

/**
 * Dimension resources of the views in this package.
 */
public final class Dimens {
    public static final int hashtag_line_height = R.dimen.hashtag_line_height;
}
