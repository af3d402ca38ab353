/*
 * States that RecorderLayout's onDraw switches on to choose what to hide, highlight and paint.
 */
package com.evdenia.lib;

public enum RecorderStatus {
    INIT,
    LEFT,
    RIGHT,
    MIDDLE,
    FINISH
}
