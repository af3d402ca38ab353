package com.mirovik.nuanyin.thirdparty.data.repository;

import com.mirovik.nuanyin.thirdparty.data.model.Notice;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 公告信息接口
 */
public interface NoticeRepository {
    /**
     * 单条公告信息
     * @param notice
     */
    void setNotice(@Nullable Notice notice);

    /**
     * 公告信息列表
     * @param notices
     */
    void setNotices(@Nullable List<Notice> notices);
}
