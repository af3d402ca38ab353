/*
 * Pairs a name with any value. toString quotes both parts, so it gives "n":"5" even for numbers.
 */
package com.nornetia.greport;

public class KeyValue<T> {

    public String key;
    public T value;

    public KeyValue(String key, T value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "\"" + key + "\":\"" + value + "\"";
    }
}
