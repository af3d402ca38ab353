/*
 * Contract for a row that scrolls to either end and reports which.
 */
package com.vellalin.lib.slidelayout;

public interface Slidable {
    void scrollToStart();
    void scrollToEnd();
    Boolean isAtEnd();
}
