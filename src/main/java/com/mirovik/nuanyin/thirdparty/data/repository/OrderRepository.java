package com.mirovik.nuanyin.thirdparty.data.repository;

import com.mirovik.nuanyin.thirdparty.data.model.Order;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * In-memory order state. Setters accept null to clear a slot. The find methods return the last
 * matching order in the stored list, or null when the list is unset or has no match.
 */
public interface OrderRepository {
    /**
     * 当前订单(卖家/买家)
     *
     * @return 当前订单
     */
    Order getCurrentOrder();

    /**
     * 保存当前订单
     *
     * @param order 订单
     */
    void setCurrentOrder(@Nullable Order order);

    /**
     * 订单列表(卖家)
     *
     * @return 订单列表
     */
    List<Order> getSellerOrders();

    /**
     * 保存订单列表(卖家)
     *
     * @param orders 订单列表
     */
    void setSellerOrders(@Nullable List<Order> orders);

    /**
     * 订单列表(买家)
     *
     * @return 订单列表
     */
    List<Order> getBuyerOrders();

    /**
     * 保存订单列表(买家)
     *
     * @param orders 订单列表
     */
    void setBuyerOrders(@Nullable List<Order> orders);

    /**
     * 是否为有效的订单类型
     *
     * @param order 订单
     * @return 是否有效
     */
    boolean isValidOrderType(@Nullable Order order);

    /**
     * 是否为进行中的订单状态
     *
     * @param orderStatus 订单状态值
     * @return 是否激活状态
     */
    boolean isOrderActive(int orderStatus);

    /**
     * 当前选择的订单
     *
     * @return 选择的订单
     */
    Order getSelectedOrder();

    /**
     * 查找买家最新订单
     *
     * @param buyerId 买家id
     * @return 买家最新订单
     */
    Order findOrderByBuyerId(String buyerId);

    /**
     * 查找卖家最新订单
     *
     * @param sellerId 卖家id
     * @return 卖家最新订单
     */
    Order findOrderBySellerId(String sellerId);

    /**
     * 保存选择的订单
     */
    void setSelectedOrder(@Nullable Order order);
}
