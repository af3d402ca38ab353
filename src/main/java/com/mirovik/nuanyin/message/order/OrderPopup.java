/*
 * Shows a drop-down panel with an order's service name, price and remaining time, and picks which
 * action buttons to show from the order type, its service status and whether the current user is
 * the seller. Each action button posts a map with a "type" key on RxBus and then dismisses the
 * panel, so the host reacts to bus events rather than to callbacks; the follow button instead
 * toggles local follow state and posts the new value. For started type-1 orders a countdown keeps
 * the time text current and posts an event when 300 remains. setOrder and refresh stop the running
 * countdown before rebuilding texts and buttons, and release drops every subscription, which
 * dismiss leaves running.
 */
package com.mirovik.nuanyin.message.order;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirovik.nuanyin.core.utils.DateUtils;
import com.mirovik.nuanyin.core.utils.RxBus;
import com.mirovik.nuanyin.core.utils.RxUtils;
import com.mirovik.nuanyin.core.utils.SpanBuilder;
import com.mirovik.nuanyin.message.R;
import com.mirovik.nuanyin.thirdparty.data.DataManager;
import com.mirovik.nuanyin.thirdparty.data.model.Order;
import com.mirovik.nuanyin.thirdparty.data.model.Order.ServiceStatus;
import com.mirovik.nuanyin.thirdparty.data.model.User;
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class OrderPopup extends PopupWindow {

    private LinearLayout parentLayout;
    private TextView complaintText;
    private LinearLayout contractLayout;
    private TextView cancelText;
    private TextView confirmText;
    private TextView followText;
    private TextView continuedText;
    private TextView completeText;
    private TextView buyText;
    private TextView freeChatText;
    private TextView waitText;

    private TextView serveText;
    private TextView priceText;
    private TextView timeText;

    /**
     * -1 makes a follow click show a toast and dismiss, other negative values ignore the click
     * silently, and 1 or 3 draw the followed style.
     */
    private int followState = 0;
    /**
     * Read only when fillTexts builds the placeholder order, where it becomes that order's unit
     * name.
     */
    private int unitType = 0;
    private Context context;
    /**
     * Never null after fillTexts has run, because a null order or one without a seller id is
     * replaced there by a placeholder.
     */
    private Order order;
    private User currentUser;

    /**
     * Held so that resetCountdown and release can unsubscribe; the five click subscriptions are
     * created once in bindListeners and live until release.
     */
    private Subscription countdownSubscription;
    private Subscription followSubscription;
    private Subscription continueSubscription;
    private Subscription completeSubscription;
    private Subscription submitSubscription;
    private Subscription freeChatSubscription;


    /**
     * With no order, fillTexts builds a completed type-1 placeholder with seller id "-1", so a
     * user whose id is not "-1" reaches showFreeChatButtons through showByOrder.
     */
    public OrderPopup(Context context) {
        this(context, null);
    }

    public OrderPopup(Context context, Order order) {
        super(context);
        this.context = context;
        this.order = order;
        // initView must run first, because bindListeners attaches to the views it looks up;
        // reversed, every listener call would hit a null view.
        initView();
        bindListeners();
    }

    @Override
    public void showAsDropDown(View anchor) {
       // On platforms above N the height is set to the space below the anchor instead of
       // WRAP_CONTENT, e.g. a 1920-pixel-high screen and an anchor whose visible bottom is at 300
       // give a 1620-pixel panel.
       if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(h - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    private void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_order, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable together with a background drawable and outside touch lets a touch outside the
        // panel dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(
                ContextCompat.getColor(context, R.color.popwindow_shadow_translate_background)));
        setAnimationStyle(R.style.popupwindow_right_up_anim);
        setTouchable(true);
        // Returning false consumes nothing, so every touch still goes through normal dispatch to
        // the content and the outside-touch handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        parentLayout = (LinearLayout) view.findViewById(R.id.llParent);
        serveText = (TextView) view.findViewById(R.id.tvServe);
        priceText = (TextView) view.findViewById(R.id.tvPrice);
        timeText = (TextView) view.findViewById(R.id.tvTime);
        cancelText = (TextView) view.findViewById(R.id.tvCancel);
        confirmText = (TextView) view.findViewById(R.id.tvConfirm);
        complaintText = (TextView) view.findViewById(R.id.tvComplaint);
        followText = (TextView) view.findViewById(R.id.tvFollow);
        contractLayout = (LinearLayout) view.findViewById(R.id.llContract);
        continuedText = (TextView) view.findViewById(R.id.tvContinued);
        completeText = (TextView) view.findViewById(R.id.tvComplete);
        waitText = (TextView) view.findViewById(R.id.tvWait);
        buyText = (TextView) view.findViewById(R.id.tvBuy);
        freeChatText = (TextView) view.findViewById(R.id.tvFreeChat);

        // Runs before bindListeners, so the first button layout and any countdown exist before any
        // click can arrive.
        refreshStatus();
    }

    /**
     * 刷新数据和按钮状态
     */
    private void refreshStatus() {
        // Re-read on every refresh so that the seller check uses the user logged in now.
        currentUser = DataManager.getInstance().getUserRepository().getCurrentUser();
        // Must precede the seller check and status read below, because it is the step that swaps a
        // null or seller-less order for the placeholder.
        fillTexts();
        boolean isSeller = isCurrentUserSeller();
        ServiceStatus statusValue = ServiceStatus.getStatusValue(order.getServiceStatus());
        int type = order.getType();
        // Only types 1 and 4 choose buttons; for any other type the buttons keep whatever
        // visibility the layout or an earlier refresh left them with.
        if (type == 1) {
            showByOrder(isSeller, order);
        } else if (type == 4) {
            showByStatus(isSeller, statusValue);
        }

    }

    /**
     * 填充数据
     */
    private void fillTexts() {
        // 没有订单数据时，使用一个默认的已完成订单
        if (order == null || order.getSellerId() == null) {
            // The placeholder uses seller id "-1" and item id -1; showByOrder checks the first to
            // offer free chat, and the countdown checks the second before posting its event.
            order = new Order();
            order.setBuyerId("-1");
            order.setSellerId("-1");
            order.setItemName("");
            order.setUnitPrice(0);
            order.setUnitName(unitType + "");
            order.setRemainTime(0);
            order.setServiceStatus(ServiceStatus.COMPLETED.getValue());
            order.setType(1);
            order.setItemId(-1);
        }
        // Each chain appends an empty label segment and then the value, each followed by its own
        // colour call, and the three results are set on the text views at the end.
        SpannableStringBuilder serveContent = SpanBuilder.create(context, "")
                .append((CharSequence) "")
                .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
                .append((CharSequence) order.getItemName())
                .setForegroundColor(ContextCompat.getColor(context, R.color.c_666666))
                .build();
        // The value reads as price, the unit_name string, a slash and the order's unit name, e.g.
        // price 30 and unit name "1" give 30, unit_name, "/1".
        SpannableStringBuilder priceContent = SpanBuilder.create(context, "")
                .append((CharSequence) "")
                .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
                .append((CharSequence) (order.getUnitPrice() + context.getResources().getString(R.string.unit_name) + "/" + order.getUnitName()))
                .setForegroundColor(ContextCompat.getColor(context, R.color.c_DE49AA))
                .build();
        // The remaining time is cast to int because formatDuration and the countdown both take an
        // int.
        int remain = order != null ? (int) order.getRemainTime() : 0;
        String time = DateUtils.getInstance().formatDuration(remain);
        SpannableStringBuilder timeContent = SpanBuilder.create(context, "")
                .append((CharSequence) "")
                .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
                .append((CharSequence) time)
                .setForegroundColor(ContextCompat.getColor(context, R.color.c_666666))
                .build();
        serveText.setText(serveContent);
        priceText.setText(priceContent);
        timeText.setText(timeContent);
    }

    private boolean isCurrentUserSeller() {
        // With no logged-in user the seller id is compared against "", so such a user counts as
        // seller only when the seller id is "".
        return order.getSellerId().equals(currentUser == null ? "" : currentUser.getId());
    }

    /**
     * 根据order状态来显示底下的自定义button
     * <p>
     * type==4
     */
    private void showByStatus(boolean isSeller, ServiceStatus status) {
        // A status not listed here leaves every button as it was.
        switch (status) {
            case WAITFORSERVICE: {
                if (isSeller) {
                    showContractButton();
                } else {
                    showWaitText("");
                }
                break;
            }
            case STARTED: {
                if (isSeller) {
                    showCompleteButton();
                } else {
                    showCompleteButton();
                }
                break;
            }
            case PROVIDERREFUSE: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    showBuyButton();
                }
                break;
            }
            case PROVIDERTIMEOUT: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    showBuyButton();
                }
                break;
            }
            case SELLERCONFIRM: {
                if (isSeller) {
                    showWaitText("");
                } else {
                    showCompleteButton();
                }
                break;
            }
            case COMPLETED: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    showBuyButton();
                }
                break;
            }
        }
    }

    /**
     * 根据order状态来显示底下的自定义button
     * <p>
     * type==1的情况下
     */
    private void showByOrder(boolean isSeller, Order order) {
        ServiceStatus status = ServiceStatus.getStatusValue(order.getServiceStatus());
        switch (status) {
            case WAITFORSERVICE: {
                if (isSeller) {
                    showContractButton();
                } else {
                    showWaitText("");
                }
                break;
            }
            case STARTED: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    // Item id -1 marks an order with no item to continue, such as the placeholder,
                    // so the buyer is offered a new purchase instead.
                    if (order.getItemId() == -1) {
                        showBuyButton();
                    } else {
                        showContinuedButton();
                    }
                }
                // Started for seller and buyer alike; refresh must have stopped any earlier
                // countdown, because this overwrites countdownSubscription.
                int remain = this.order != null ? (int) this.order.getRemainTime() : 0;
                startCountdown(remain);
                break;
            }
            case PROVIDERREFUSE: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    showBuyButton();
                }
                break;
            }
            case PROVIDERTIMEOUT: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    showBuyButton();
                }
                break;
            }
            case SELLERCONFIRM: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    showBuyButton();
                }
                break;
            }
            case COMPLETED: {
                if (isSeller) {
                    showDisabledCompleteButton();
                } else {
                    // Seller id "-1" appears only on the placeholder built in fillTexts, so free
                    // chat is offered only when no real order is set.
                    if ("-1".equals(order.getSellerId())) {
                        showFreeChatButtons();
                    } else {
                        showBuyButton();
                    }
                }
                break;
            }
        }
    }

    /**
     * 显示免费聊天button
     */
    private void showFreeChatButtons() {
        freeChatText.setVisibility(View.VISIBLE);
        completeText.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        continuedText.setVisibility(View.GONE);
        contractLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        // The complete button is hidden here, so this active styling shows only if a later call
        // makes it visible without restyling it.
        completeText.setTextColor(ContextCompat.getColor(context, R.color.c_DE49AA));
        completeText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_solid_ffffff_stroke_de49aa_semi_circle_26));
        completeText.setClickable(true);
    }

    /**
     * show 完成 button
     */
    private void showCompleteButton() {
        freeChatText.setVisibility(View.GONE);
        completeText.setVisibility(View.VISIBLE);
        waitText.setVisibility(View.GONE);
        continuedText.setVisibility(View.GONE);
        contractLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        completeText.setTextColor(ContextCompat.getColor(context, R.color.c_DE49AA));
        completeText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_solid_ffffff_stroke_de49aa_semi_circle_26));
        completeText.setClickable(true);
    }

    /**
     * show 购买 button
     */
    private void showBuyButton() {
        freeChatText.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        continuedText.setVisibility(View.GONE);
        contractLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.VISIBLE);
    }

    /**
     * Also greys out and disables the hidden complete button, so it stays inert until
     * showCompleteButton restyles it.
     */
    private void showContinuedButton() {
        freeChatText.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        continuedText.setVisibility(View.VISIBLE);
        contractLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        completeText.setTextColor(ContextCompat.getColor(context, R.color.c_A1A1A1));
        completeText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_solid_ffffff_stroke_a1a1a1_semi_circle_26));
        completeText.setClickable(false);
    }

    /**
     * 方法描述：显示灰色完成button
     */
    private void showDisabledCompleteButton() {
        completeText.setVisibility(View.VISIBLE);
        freeChatText.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        continuedText.setVisibility(View.GONE);
        contractLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        completeText.setTextColor(ContextCompat.getColor(context, R.color.c_A1A1A1));
        completeText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_solid_ffffff_stroke_a1a1a1_semi_circle_26));
        completeText.setClickable(false);
    }

    /**
     * 显示等待服务button
     */
    private void showWaitText(String text) {
        freeChatText.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        waitText.setVisibility(View.VISIBLE);
        continuedText.setVisibility(View.GONE);
        contractLayout.setVisibility(View.GONE);
        buyText.setVisibility(View.GONE);
        waitText.setText(text);
    }

    /**
     * 签约
     */
    private void showContractButton() {
        freeChatText.setVisibility(View.GONE);
        completeText.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        continuedText.setVisibility(View.GONE);
        contractLayout.setVisibility(View.VISIBLE);
        buyText.setVisibility(View.GONE);
    }

    /**
     * Stops the running countdown and shows a zero duration, so stale ticks cannot overwrite the
     * text refreshStatus is about to set.
     */
    private void resetCountdown() {
        RxUtils.INSTANCE.unsubscribe(countdownSubscription);
        timeText.setText("" + DateUtils.getInstance().formatDuration(0));
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(final int initRemain) {
        // Each emitted value is the new remaining amount, cast to Integer in onNext; completion
        // and errors are ignored, and the subscription runs until resetCountdown or release.
        countdownSubscription = RxUtils.INSTANCE
                .countDown(initRemain)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object countDown) {
                        updateRemain((Integer) countDown);
                    }

                    @Override
                    public void onStart() {

                    }

                    // When the count reaches exactly 300 for an order with a real item, an event
                    // is posted and the panel closes, but the countdown keeps running and still
                    // writes back to the order and the time text.
                    public void updateRemain(Integer remain) {
                        // 剩余 300 秒时发送提醒事件并关闭弹窗
                        if (remain == 300 && OrderPopup.this.order != null && OrderPopup.this.order.getItemId() != -1) {
                            Map<String, String> map = new HashMap<>();
                            map.put("type", "type_order_only_five_minute");
                            RxBus.getInstance().post(map);
                            OrderPopup.this.dismiss();
                        }
                        // Writing the value back to the order means a later refresh restarts the
                        // countdown from where it stopped instead of from the original time.
                        OrderPopup.this.order.setRemainTime(remain);
                        timeText.setText("" + DateUtils.getInstance().formatDuration(remain));
                    }
                });
    }

    /**
     * The order matters: the old countdown is stopped before refreshStatus may start a new one,
     * otherwise the old subscription would be lost and both would update the time text.
     */
    public void refresh() {
        resetCountdown();
        refreshStatus();
    }

    /**
     * Replaces the order and rebuilds texts, buttons and countdown through refresh.
     */
    public void setOrder(Order order) {
        this.order = order;
        refresh();
    }

    public void setFollowState(int state) {
        followState = state;
        updateFollowButton();
    }

    /**
     * Only texts are rebuilt, and the unit type affects only a newly built placeholder; an order
     * already set keeps its unit name.
     */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
        fillTexts();
    }

    /**
     * States 1 and 3 get the selected drawable with grey text, and every other state the normal
     * drawable with the accent colour.
     */
    private void updateFollowButton() {
        if (followState == 1 || followState == 3) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.msg_btn_sel);
            // setCompoundDrawables draws with the drawable's own bounds, so without this setBounds
            // call the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followText.setCompoundDrawables(null, drawable, null, null);
            followText.setText("");
            followText.setTextColor(context.getResources().getColor(R.color.c_666666));
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.msg_btn_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            followText.setCompoundDrawables(null, drawable, null, null);
            followText.setText("");
            followText.setTextColor(context.getResources().getColor(R.color.c_DE49AA));
        }
    }

    private void bindListeners() {
        // A tap on the outer layout closes the panel; the action buttons below each post one event
        // and then close it.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "type_order_refuse");
                RxBus.getInstance().post(map);
                dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "type_order_accepted");
                RxBus.getInstance().post(map);
                dismiss();
            }
        });
        complaintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "type_order_complain");
                RxBus.getInstance().post(map);
                dismiss();
            }
        });

        /**
         * 关注按钮
         */
        followSubscription = RxUtils.INSTANCE.click(followText)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return checkFollowable(aVoid);
                    }

                    public Boolean checkFollowable(Void aVoid) {
                        if (followState == -1) {
                            ToastUtils.getInstance().showError("", context.getResources().getString(R.string.hint_forbid_by_defriend)).show();
                            OrderPopup.this.dismiss();
                            return false;
                        }
                        return followState >= 0;
                    }
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Toggles the state, e.g. 3 becomes 2 and posts value "0", while 0 or 2
                        // becomes 1 and posts "1"; unlike the other buttons the panel stays open.
                        if (followState == 1 || followState == 3) {
                            setFollowState(2);
                        } else {
                            setFollowState(1);
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "type_follow");
                        // Read after setFollowState, so the posted value reflects the new state,
                        // not the one before the click.
                        map.put("value", (followState == 1 || followState == 3) ? "1" : "0");
                        RxBus.getInstance().post(map);
                    }
                });

        /**
         * 延续
         */
        continueSubscription = RxUtils.INSTANCE.click(continuedText)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "type_order_continue");
                        RxBus.getInstance().post(map);
                        dismiss();
                    }
                });

        /**
         * 完成 button
         */
        completeSubscription = RxUtils.INSTANCE.click(completeText)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "type_order_complete");
                        RxBus.getInstance().post(map);
                        dismiss();
                    }
                });

        /**
         * 购买 button
         */
        submitSubscription = RxUtils.INSTANCE.click(buyText)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "type_order_submit");
                        RxBus.getInstance().post(map);
                        dismiss();
                    }
                });
        /**
         * 免费聊天button
         */
        freeChatSubscription = RxUtils.INSTANCE.click(freeChatText)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "type_order_free_chat");
                        RxBus.getInstance().post(map);
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Must be called once the panel is no longer needed, because these six subscriptions stay
     * active otherwise; after it, the buttons post nothing.
     */
    public void release() {
        RxUtils.INSTANCE.unsubscribe(countdownSubscription);
        RxUtils.INSTANCE.unsubscribe(freeChatSubscription);
        RxUtils.INSTANCE.unsubscribe(submitSubscription);
        RxUtils.INSTANCE.unsubscribe(completeSubscription);
        RxUtils.INSTANCE.unsubscribe(continueSubscription);
        RxUtils.INSTANCE.unsubscribe(followSubscription);
    }

}
