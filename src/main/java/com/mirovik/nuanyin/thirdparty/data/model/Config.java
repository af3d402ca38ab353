/*
 * Plain settings holder for an environment code, an H5 host and an H5 cache flag; env starts at -1
 * rather than 0.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

public class Config {
    public int env = -1;
    public String h5Host;
    public boolean useH5Cache;
}
