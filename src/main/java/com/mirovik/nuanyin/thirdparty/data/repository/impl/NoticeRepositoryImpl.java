/*
 * Keeps the latest notice and notice list in memory only, in static fields shared by every caller
 * of the singleton.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import com.mirovik.nuanyin.thirdparty.data.model.Notice;
import com.mirovik.nuanyin.thirdparty.data.repository.NoticeRepository;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 公告信息具体实现
 */
public class NoticeRepositoryImpl implements NoticeRepository {
    private NoticeRepositoryImpl() {
    }

    private static class InstanceHolder {
        private static NoticeRepositoryImpl instance = new NoticeRepositoryImpl();
    }

    public static NoticeRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    private static Notice currentNotice;

    /**
     * Static, so it can be read without the instance; it returns null until setNotice is called.
     */
    public static Notice getCurrentNotice() {
        return currentNotice;
    }


    @Override
    public void setNotice(Notice notice) {
        // Passing null clears the stored notice.
        currentNotice = notice;
    }

    private static List<Notice> notices;

    @Override
    public void setNotices(@Nullable List<Notice> notices) {
        NoticeRepositoryImpl.notices = notices;
    }
}
