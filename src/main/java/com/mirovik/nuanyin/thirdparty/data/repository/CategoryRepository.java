/*
 * Declares how category records are turned into display names and image URLs; getCategoryUrl
 * forwards to getHighlightUrl, so both give the same result.
 */
package com.mirovik.nuanyin.thirdparty.data.repository;

import com.mirovik.nuanyin.thirdparty.data.model.Category;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public interface CategoryRepository {
    /**
     * 从一组分类关键字得到一组分类名称字符串数组
     */
    String[] getCategoryNames(@NotNull ArrayList<Category> keywords);

    /**
     * 从一组分类关键字得到一组分类图片大路径
     */
    ArrayList<String> getBOriginalUrls(@NotNull ArrayList<Category> categories);

    /**
     * 从一组分类关键字得到一组分类图片高亮的大路径
     */
    ArrayList<String> getBHighlightUrls(@NotNull ArrayList<Category> categories);

    /**
     * 从一个分类关键字得到单个高亮图片路径字符串
     */
    String getHighlightUrl(@NotNull Category category);

    /**
     * Alias for callers; overriding getHighlightUrl changes this too.
     */
    default String getCategoryUrl(@NotNull Category category) {
        return getHighlightUrl(category);
    }
}
