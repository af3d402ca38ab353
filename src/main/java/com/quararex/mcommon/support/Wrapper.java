/*
 * Holds one mutable value plus an untyped extra, and turns arrays or lists into lists of such
 * wrappers.
 */
package com.quararex.mcommon.support;

import java.util.ArrayList;
import java.util.List;

public class Wrapper<T> {
    private T mValue;//值
    private Object mExtra;//额外参数

    public Wrapper(T value) {
        mValue = value;
    }

    public Wrapper(T value, Object extra) {
        mValue = value;
        mExtra = extra;
    }

    public void setValue(T value) {
        mValue = value;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    /**
     * False for a wrapper around null, including null elements wrapped by toWrapList.
     */
    public boolean hasValue() {
        return mValue != null;
    }

    public T value() {
        return mValue;
    }

    public Object getExtra() {
        return mExtra;
    }

    /**
     * Keeps element order and sets no extra, and an empty array gives an empty list.
     */
    public static <T> List<Wrapper<T>> toWrapList(T[] arr) {
        List<Wrapper<T>> ret = new ArrayList<>();
        for (T t : arr) {
            Wrapper<T> wrap = new Wrapper<>(t);
            ret.add(wrap);
        }
        return ret;
    }

    /**
     * Same as the array form, following the list's iteration order.
     */
    public static <T> List<Wrapper<T>> toWrapList(List<T> list) {
        List<Wrapper<T>> ret = new ArrayList<>();
        for (T t : list) {
            Wrapper<T> wrap = new Wrapper<>(t);
            ret.add(wrap);
        }
        return ret;
    }
}
