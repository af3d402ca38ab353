/*
 * Stores gifts in the local database's gift table through the DAO session held by DataManager, and
 * reads them back as a full list or by gift id.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import com.mirovik.nuanyin.thirdparty.data.DataManager;
import com.mirovik.nuanyin.thirdparty.data.local.dao.GiftDao;
import com.mirovik.nuanyin.thirdparty.data.model.Gift;
import com.mirovik.nuanyin.thirdparty.data.repository.GiftRepository;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class GiftRepositoryImpl implements GiftRepository {
    private GiftRepositoryImpl() {
    }

    private static class InstanceHolder {
        private static GiftRepositoryImpl instance = new GiftRepositoryImpl();
    }

    public static GiftRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void saveGifts(List<Gift> gifts) {
        // A null list leaves the table untouched; an empty list still clears it, because deleteAll
        // runs before the insert.
        if (gifts == null) return;
        GiftDao giftDao = DataManager.getInstance().getLocalStore().getDaoSession().getGiftDao();
        // Saving replaces the whole table: old rows are removed first, then the new list is
        // inserted in one transaction.
        giftDao.deleteAll();
        giftDao.insertInTx(gifts);
    }

    @Override
    public @NotNull ArrayList<Gift> getAllGifts() {
        return (ArrayList<Gift>) DataManager.getInstance()
                .getLocalStore()
                .getDaoSession()
                .getGiftDao()
                .queryBuilder()
                .list();
    }

    @Override
    public Gift getGiftById(int giftId) {
        Gift gift = DataManager.getInstance()
                .getLocalStore()
                .getDaoSession()
                .getGiftDao()
                .queryBuilder()
                .where(GiftDao.Properties.giftId.eq(giftId)).unique();
        // When no row matches, a placeholder gift with the requested id and empty or zero fields
        // is returned, so callers never get null.
        if(gift == null) gift = new Gift(giftId, "", 0, "", "" , "", 0);
        return gift;
    }
}
