/*
 * Converts serve-card data into display values: names from a list of serves, Tag objects from
 * names or a comma-separated string, and the image URLs for one serve. It keeps no state.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import com.sytatia.lib.Tag;
import com.mirovik.nuanyin.core.utils.StringUtils;
import com.mirovik.nuanyin.thirdparty.data.model.Serve;
import com.mirovik.nuanyin.thirdparty.data.repository.ServeRepository;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服务卡存储
 */
public class ServeRepositoryImpl implements ServeRepository {
    private ServeRepositoryImpl() {
    }

    private static class InstanceHolder {
        private static ServeRepositoryImpl instance = new ServeRepositoryImpl();
    }

    public static ServeRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public List<String> getServeNames(@NotNull List<? extends Serve> serves) {
        List<String> serveNames = new ArrayList<>();

        for (Serve serve : serves)
            serveNames.add(serve.getName());

        return serveNames;
    }

    @Override
    public List<Tag> toTags(@NotNull List<String> names) {
        List<Tag> tags = new ArrayList<>();
        // Every tag gets the same "-1" and false arguments, whatever the name.
        for (String name : names) tags.add(new Tag(name, "-1", false));
        return tags;
    }

    @Override
    public List<Tag> parseTags(String titles) {
        List<String> tagStrings = new ArrayList<>();
        // A null string gives an empty list. String.split drops trailing empty pieces but keeps
        // inner ones, so "a,,b," yields tags a, empty and b, and an empty string yields one tag
        // with an empty name.
        if (titles != null)
            Collections.addAll(tagStrings, titles.split(","));

        return toTags(tagStrings);
    }

    @Override
    public List<String> getServeImageUrls(Serve serve) {
        List<String> urls = new ArrayList<>();

        // Voice card first, cover second; each is skipped when null or empty, and a null serve
        // gives an empty list.
        if (serve != null && serve.getVoiceCard() != null && !StringUtils.instance.isEmpty(serve.getVoiceCard()))
            urls.add(serve.getVoiceCard());

        if (serve != null && serve.getConverUrl() != null && !StringUtils.instance.isEmpty(serve.getConverUrl()))
            urls.add(serve.getConverUrl());

        return urls;
    }
}
