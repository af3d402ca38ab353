/*
 * Holds order state in memory: a current order, a selected order and the seller and buyer order
 * lists. All of these live in static fields that the setters overwrite by reference and the
 * getters return as is. The find methods search those lists, and two predicates classify orders by
 * goods type and service status.
 */
package com.mirovik.nuanyin.thirdparty.data.repository.impl;

import com.mirovik.nuanyin.thirdparty.data.model.Order;
import com.mirovik.nuanyin.thirdparty.data.repository.OrderRepository;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public class OrderRepositoryImpl implements OrderRepository {
    private OrderRepositoryImpl() {
    }

    private static class InstanceHolder {
        private static OrderRepositoryImpl instance = new OrderRepositoryImpl();
    }

    public static OrderRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    private static Order currentOrder;
    private static List<Order> sellerOrders;
    private static List<Order> buyerOrders;

    @Override
    public Order getCurrentOrder() {
        return currentOrder;
    }

    @Override
    public void setCurrentOrder(Order order) {
        currentOrder = order;
    }

    @Override
    public Order getSelectedOrder() {
        return selectedOrder;
    }

    @Override
    public void setSelectedOrder(Order order) {
        selectedOrder = order;
    }

    @Override
    public List<Order> getSellerOrders() {
        return sellerOrders;
    }

    @Override
    public void setSellerOrders(@Nullable List<Order> orders) {
        sellerOrders = orders;
    }

    @Override
    public List<Order> getBuyerOrders() {
        return buyerOrders;
    }

    @Override
    public void setBuyerOrders(@Nullable List<Order> orders) {
        buyerOrders = orders;
    }

    private static Order selectedOrder;

    @Override
    public boolean isValidOrderType(@Nullable Order order) {
        // True only for a non-null order whose goods type is 1 or 2; any other value, or null,
        // gives false.
        return order != null && (order.getGoodsType() == 1 ||
                order.getGoodsType() == 2);

    }

    @Override
    public boolean isOrderActive(int orderStatus) {
        // Active means the status equals WAITFORSERVICE, STARTED or SELLERCONFIRM; any other value
        // returns false.
        return orderStatus == Order.ServiceStatus.WAITFORSERVICE.getValue() ||
                orderStatus == Order.ServiceStatus.STARTED.getValue() ||
                orderStatus == Order.ServiceStatus.SELLERCONFIRM.getValue();
    }

    @Override
    public Order findOrderByBuyerId(String buyerId) {
        if (buyerOrders != null) {
            // Scans from the end, so when several orders share the buyer id the one nearest the
            // end of the list is returned: with buyers [a, b, a] and id a, index 2 wins.
            for (int i = buyerOrders.size() - 1; i >= 0; i--) {
                Order order = buyerOrders.get(i);
                if (order.getBuyerId().equals(buyerId))
                    return order;
            }

            // Null both when nothing matches and when the buyer list was never set.
            return null;
        }

        return null;
    }

    @Override
    public Order findOrderBySellerId(String sellerId) {
        if (sellerOrders != null) {
            for (int i = sellerOrders.size() - 1; i >= 0; i--) {
                Order order = sellerOrders.get(i);
                if (order.getSellerId().equals(sellerId))
                    return order;
            }

            return null;
        }

        return null;


    }
}
