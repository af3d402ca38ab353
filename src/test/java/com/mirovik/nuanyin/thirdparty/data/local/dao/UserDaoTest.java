/*
 * Checks the generated local user table on an in-memory SQLite database. It inserts rows, finds
 * them by user id or by chat id through the query builder, updates a row by copying in its primary
 * key, and deletes it. unique() throws when a query matches more than one row.
 */
package com.mirovik.nuanyin.thirdparty.data.local.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.mirovik.nuanyin.thirdparty.data.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.mirovik.nuanyin.AppTestRunner;

/** The local user store: rows found by user id or chat id, updated in place by their key. */
@RunWith(AppTestRunner.class)
public class UserDaoTest {

    private static User user(String id, String hxId, String nick) {
        User user = new User();
        user.setId(id);
        user.setHxUserId(hxId);
        user.setNickName(nick);
        return user;
    }

    @Test
    public void insertQueryAndUpdateByKey() {
        // SQLiteDatabase.create(null) gives an in-memory database, so each test starts with an
        // empty table.
        UserDao dao = new UserDao(SQLiteDatabase.create(null));
        dao.insert(user("1", "hx1", "a"));
        dao.insert(user("2", "hx2", "b"));

        // The externalId property matches the value set with setHxUserId.
        User found = dao.queryBuilder().where(UserDao.Properties.externalId.eq("hx2")).unique();
        assertEquals("2", found.getId());

        User changed = user("2", "hx2", "c");
        // update targets the row by its primary key, so the fresh object must carry the key of the
        // stored row.
        changed.setPrimaryKey(found.getPrimaryKey());
        dao.update(changed);
        assertEquals("c", dao.queryBuilder().where(UserDao.Properties.id.eq("2")).unique().getNickName());
        // Still two rows: the update changed a row in place and did not add one.
        assertEquals(2, dao.queryBuilder().list().size());

        dao.delete(changed);
        assertNull(dao.queryBuilder().where(UserDao.Properties.id.eq("2")).unique());
    }

    @Test(expected = IllegalStateException.class)
    public void uniqueRefusesTwoRows() {
        UserDao dao = new UserDao(SQLiteDatabase.create(null));
        dao.insert(user("1", "hx1", "a"));
        // Inserting the same user twice makes two rows, since nothing rejects a repeated id; that
        // is what makes unique() fail below.
        dao.insert(user("1", "hx1", "a"));
        dao.queryBuilder().where(UserDao.Properties.id.eq("1")).unique();
    }
}
