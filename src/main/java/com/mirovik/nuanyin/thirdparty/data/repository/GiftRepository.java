package com.mirovik.nuanyin.thirdparty.data.repository;

import com.mirovik.nuanyin.thirdparty.data.model.Gift;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift cache backed by the local database. Saving replaces every stored gift.
 */
public interface GiftRepository {
    /**
     * save gift list to local database
     * @param gifts
     */
    void saveGifts(List<Gift> gifts);

    /**
     * get all gifts local database
     */
    @NotNull ArrayList<Gift> getAllGifts();

    /**
     * 通过gift id 同步返回可能的礼物实例
     *
     * @param giftId
     */
    Gift getGiftById(int giftId);

    default @NotNull ArrayList<Gift> getGifts() {
        return getAllGifts();
    }
}
