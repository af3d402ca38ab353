package com.mirovik.nuanyin.thirdparty.data.model;

/**
 * 系统通知
 */
public class Notice {
}
