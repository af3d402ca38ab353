/*
 * Plain holder for a jump target: URL, type, path code, Android path and parameter.
 */
package com.mirovik.nuanyin.thirdparty.data.model;

public class JumpModel {

    public String url;
    public int type;
    public int pathCode;
    public String androidPath;
    public String androidParam;


}
