/*
 * Plain id and name pair with public fields and no annotations.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

public class ReportType {
    public int id;
    public String name;
}
