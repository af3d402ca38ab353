/*
 * Three filter choices with fixed numbers: ALL is -1, MALE 1 and FEMALE 0.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

/**
 * 性别筛选，value 为接口的 sex 参数
 */
public enum Gender {
    ALL(-1),
    MALE(1),
    FEMALE(0);
    private int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
