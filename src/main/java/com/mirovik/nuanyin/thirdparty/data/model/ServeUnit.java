/*
 * Pairs each unit code with its Chinese display name and looks units up in either direction by
 * scanning every constant.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

import android.text.TextUtils;

public enum ServeUnit {
    BY_HOUR(1, "小时"), BY_MINUTE(2, "分钟"), BY_SECOND(3, "秒"), BY_TIMES(4, "次"), BY_COUNT(5, "个"), BY_ROUND(6, "局"), BY_DAY(7, "天");

    private int value;
    private String unitName;

    ServeUnit(int value, String unitName) {
        this.value = value;
        this.unitName = unitName;
    }

    public static ServeUnit getServeUnitByName(String unitName) {
        for (ServeUnit type : values()) {
            // TextUtils.equals treats null as equal only to null, and no constant has a null name,
            // so a null or unmatched name returns null.
            if (TextUtils.equals(unitName, type.unitName)) {
                return type;
            }
        }
        return null;
    }

    public static String getNameByUnit(int unit) {
        for (ServeUnit type : values()) {
            if (unit == type.value) {
                return type.unitName;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    /**
     * Changing value or unitName alters the shared constant process-wide, and later lookups match
     * the new values.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
