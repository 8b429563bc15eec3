package com.welritor.erp.library.ui.widget;

/**
 * What a Panel is doing: at rest, about to slide, following a finger, flung, or sliding.
 */
enum PanelState {
    READY, ABOUT_TO_ANIMATE, TRACKING, FLYING, ANIMATING
}
