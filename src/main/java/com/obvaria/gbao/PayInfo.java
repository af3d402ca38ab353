package com.obvaria.gbao;

public class PayInfo {
	public String orderId;       //订单号
    public String payAmount;     //订单总费用
    public String orderType;     //订单类型
    public String subject;       //订单标题
    /**
       游戏传入的道具信息
 　　 */
    public String itemId;        //道具编号
    public String itemType;      //道具类型
    public String itemDetail;    //道具详情
    
    public String price;         //道具单价
    public String quantity;      //道具数量
    public String userIdDest;    //充值用户ID
}
