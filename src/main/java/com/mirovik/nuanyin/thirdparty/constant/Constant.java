package com.mirovik.nuanyin.thirdparty.constant;

import com.mirovik.nuanyin.core.utils.SDCardUtils;

/**
 * 相对外部存储根目录的路径
 */
public class Constant {
    /**
     * 图片目录：IntentKeys.IMAGE_DIR 去掉 SD 卡路径
     */
    public static final String IMAGE_DIR = IntentKeys.IMAGE_DIR.substring(SDCardUtils.INSTANCE.getSDCardPath().length());
}
