/*
 * Reads category image URLs out of each category's JSON image field and collects names, with one
 * output entry per input category in the same order. It holds no state; the instance is a lazily
 * created singleton.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.thirdparty.data.model.Category;
import com.mirovik.nuanyin.thirdparty.data.repository.CategoryRepository;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class CategoryRepositoryImpl implements CategoryRepository {
    private CategoryRepositoryImpl() {
    }

    private static class InstanceHolder {
        private static CategoryRepositoryImpl instance = new CategoryRepositoryImpl();
    }

    public static CategoryRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public String[] getCategoryNames(@NotNull ArrayList<Category> categories) {
        // The array is sized to the input, so names[i] lines up with categories.get(i); an empty
        // list gives a zero-length array.
        int size = categories.size();
        String[] names = new String[size];

        for (int i = 0; i < categories.size(); i++)
            names[i] = categories.get(i).getName();

        return names;
    }

    @Override
    public ArrayList<String> getBHighlightUrls(@NotNull ArrayList<Category> categories) {
        ArrayList<String> urls = new ArrayList<>();

        for (Category category : categories) {
            // Each category's image field is parsed again on every call, and the b_highlight value
            // is added as is, so the result always has one entry per category.
            JSONObject imageUrls = JsonUtils2.JsonParser.parse(category.getImageUrls());
            String highlight = JsonUtils2.JsonParser.getString(imageUrls, "b_highlight");
            urls.add(highlight);
        }

        return urls;
    }

    /**
     * 从一个分类关键字得到单个图片路径字符串
     */
    @Override
    public String getHighlightUrl(@NotNull Category category) {
        // Uses the highlight key, not b_highlight as the list methods do.
        JSONObject jsonObject = JsonUtils2.JsonParser.parse(category.getImageUrls());
        String url = JsonUtils2.JsonParser.getString(jsonObject, "highlight");
        return url;
    }

    @Override
    public ArrayList<String> getBOriginalUrls(@NotNull ArrayList<Category> categories) {
        ArrayList<String> urls = new ArrayList<>();

        for (Category category : categories) {
            JSONObject imageUrls = JsonUtils2.JsonParser.parse(category.getImageUrls());
            // The variable is named highlight but holds the value stored under b_ori.
            String highlight = JsonUtils2.JsonParser.getString(imageUrls, "b_ori");
            urls.add(highlight);
        }

        return urls;
    }
}
