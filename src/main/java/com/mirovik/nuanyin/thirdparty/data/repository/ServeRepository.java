package com.mirovik.nuanyin.thirdparty.data.repository;

import com.sytatia.lib.Tag;
import com.mirovik.nuanyin.thirdparty.data.model.Serve;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 服务卡存储接口
 */
public interface ServeRepository {
    /**
     * 获取一组服务卡的名字集合
     *
     * @param serves 服务卡
     * @return 服务卡的名字集合
     */
    List<String> getServeNames(@NotNull List<? extends Serve> serves);

    /**
     * 将一组标签名转换为标签对象
     *
     * @param names 一组标签名
     * @return 一组标签列表
     */
    List<Tag> toTags(@NotNull List<String> names);

    /**
     * 得到一串字符串表示的多个标签
     *
     * @param titles 以逗号分隔的一组文本
     * @return 一组标签
     */
    List<Tag> parseTags(@Nullable String titles);

    /**
     * 得到服务卡的一组图片链接（语音卡、封面图）
     *
     * @param serve 服务卡
     * @return 一组图片链接
     */
    List<String> getServeImageUrls(Serve serve);

    // 以下为调用处使用的别名

    default List<Tag> createTags(@NotNull List<String> names) {
        return toTags(names);
    }

    default List<Tag> mapToTags(@Nullable String titles) {
        return parseTags(titles);
    }

    default List<Tag> toTagList(@Nullable String titles) {
        return parseTags(titles);
    }

    /**
     * 详情页展示的图片：声音卡片在前，封面在后
     */
    default List<String> getVoiceCard(Serve serve) {
        return getServeImageUrls(serve);
    }
}
