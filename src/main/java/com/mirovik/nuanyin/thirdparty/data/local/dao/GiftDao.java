/*
 * Gift table with one filter column, gift_id, filled from getGiftId. It keeps the base getKey, so
 * save always inserts, and update or delete by entity matches no row.
 */
package com.mirovik.nuanyin.thirdparty.data.local.dao;

import android.database.sqlite.SQLiteDatabase;

import com.mirovik.nuanyin.thirdparty.data.model.Gift;

/**
 * 礼物表
 */
public class GiftDao extends EntityDao<Gift> {

    public static class Properties {
        public static final Property giftId = new Property("gift_id");
    }

    public GiftDao(SQLiteDatabase db) {
        super(db, "gift", Gift.class, Properties.giftId);
    }

    @Override
    protected Object[] columnValues(Gift gift) {
        return new Object[]{gift.getGiftId()};
    }
}
