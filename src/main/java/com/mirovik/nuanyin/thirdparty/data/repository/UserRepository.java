/*
 * Contract for the logged-in user session and the local user table: reading and saving the current
 * user, login and role checks, lookups by external or internal id, upserts and deletes, and
 * comma-joined id strings. The default methods at the end only forward to abstract ones.
 */
package com.mirovik.nuanyin.thirdparty.data.repository;

import com.mirovik.nuanyin.thirdparty.data.model.Conversation;
import com.mirovik.nuanyin.thirdparty.data.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息接口
 */
public interface UserRepository {
    /**
     * 当前登陆用户或空
     *
     * @return 当前登陆用户或空
     */
    User getCurrentUser();

    /**
     * 保存当前用户
     *
     * @param user 当前用户
     */
    void setCurrentUser(User user);

    /**
     * 清除当前用户
     */
    void clearCurrentUser();

    /**
     * 是否已经登录
     *
     * @return 是否已登录
     */
    boolean isLoggedIn();

    /**
     * 用户是否为商家角色
     *
     * @return 是否商家角色
     */
    boolean isMerchant(User user);

    /**
     * 用id查找用户
     */
    User getUserByExternalId(String id);

    /**
     * Looks up a user by its own id, as opposed to the external id above.
     */
    User getUserByUserId(String id);

    /**
     * 更新当前用户的在线状态
     *
     * @param isOnline
     */
    void setOnlineStatus(boolean isOnline);

    /**
     * 保存用户
     */
    void upsertUser(User user);

    /**
     * 保存用户
     */
    void saveUser(User user);

    /**
     * 删除用户
     */
    void deleteUser(User user);

    /**
     * 以逗号分隔的一组用户id
     */
    String joinUserIds(List<User> users);

    /**
     * 以逗号分隔的一组用户id
     */
    String joinConversationUserIds(ArrayList<Conversation> conversations);

    // 以下为调用处使用的别名

    default User getUser() {
        return getCurrentUser();
    }

    default User loginUser() {
        return getCurrentUser();
    }

    /**
     * Same result as joinConversationUserIds for the given list.
     */
    default String getUserIds(ArrayList<Conversation> conversations) {
        return joinConversationUserIds(conversations);
    }
}
