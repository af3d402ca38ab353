/*
 * Contract for collectors that report their data as a list of KeyValue pairs.
 */
package com.nornetia.greport;

import java.util.List;

public interface InfoProvider {

    /**
     * 收集信息
     */
    public List<KeyValue> collect();
}
