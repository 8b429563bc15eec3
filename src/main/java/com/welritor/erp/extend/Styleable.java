/*
 * Re-exports the CircleFlowIndicator styleable array and its attribute indexes from R under this
 * class.
 */
package com.welritor.erp.extend;

/**
 * Attribute sets of the views in this package, as declared in res/values/attrs_extend.xml.
 */
public final class Styleable {
    /**
     * The array is what obtainStyledAttributes takes; each index constant below is the position of
     * one attribute in the TypedArray that call returns.
     */
    public static final int[] CircleFlowIndicator = R.styleable.CircleFlowIndicator;
    public static final int CircleFlowIndicator_activeType = R.styleable.CircleFlowIndicator_activeType;
    public static final int CircleFlowIndicator_activeColor = R.styleable.CircleFlowIndicator_activeColor;
    public static final int CircleFlowIndicator_inactiveType = R.styleable.CircleFlowIndicator_inactiveType;
    public static final int CircleFlowIndicator_inactiveColor = R.styleable.CircleFlowIndicator_inactiveColor;
    public static final int CircleFlowIndicator_radius = R.styleable.CircleFlowIndicator_radius;
    public static final int CircleFlowIndicator_fadeOut = R.styleable.CircleFlowIndicator_fadeOut;
    public static final int CircleFlowIndicator_centered = R.styleable.CircleFlowIndicator_centered;
}
