/*
 * Shows one dialog at a time over whatever activity is on top of ActivityStack: a progress dialog,
 * an order offer, a message read from JSON whose confirm logs the user out, a low-balance recharge
 * prompt, or a plain notice. Each public show method follows the same steps: skip if there is no
 * live top activity, dismiss the dialog held from before, build a new one for the current activity
 * through its private builder, then show it. The single instance keeps only the last activity and
 * dialog, so a new request replaces rather than stacks on the previous one.
 */
package com.mirovik.nuanyin.thirdparty.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;

import com.hyphenate.chat.EMClient;
import com.mirovik.nuanyin.core.listener.CommonDialogListener;
import com.mirovik.nuanyin.core.manager.ActivityStack;
import com.mirovik.nuanyin.core.utils.JsonUtils2;
import com.mirovik.nuanyin.core.utils.SpanBuilder;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.constant.IntentKeys;
import com.mirovik.nuanyin.thirdparty.data.CacheCleaner;
import com.mirovik.nuanyin.thirdparty.data.model.Order;
import com.mirovik.nuanyin.thirdparty.plugins.gbao.GBaoLauncher;
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils;
import com.mirovik.nuanyin.thirdparty.widget.LoginDialog;
import com.mirovik.nuanyin.thirdparty.widget.OrderCancelDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 全局确认取消对话框
 */

public class DialogManager {
  /**
   * Held weakly so a destroyed activity can be collected; a null get() sends the next show call
   * down the fresh-build branch.
   */
  private WeakReference<Context> activityRef;
  /**
   * Replaced together with activityRef on each show call; the earlier one is dismissed first only
   * when activityRef still points at a live activity.
   */
  protected AlertDialog currentDialog;
  private DialogManager() {
  }
  /**
   * Lazily created on first call by the holder class, which the JVM initializes once, so
   * concurrent first calls share one instance.
   */
  public static DialogManager getInstance() {
    return DialogManager.InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {
    private static DialogManager INSTANCE = new DialogManager();
  }

  /**
   * 显示对话框
   */
  public void showProgressDialog() {
    // A missing or finishing activity cannot host a dialog window, so the call does nothing.
    Activity activity = ActivityStack.getInstance().getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // Fresh build when no activity was seen yet or it has been collected; the old dialog, if any,
    // is then replaced without a dismiss.
    if (activityRef == null || activityRef.get() == null) {
      activityRef = new WeakReference<>(activity);
      currentDialog = new LoginDialog(activityRef.get(),"");
    } else if (currentDialog != null) {
      currentDialog.dismiss();

      activityRef = new WeakReference<>(activity);
      currentDialog = new LoginDialog(activityRef.get(),"");
    }
    currentDialog.show();
  }

  /**
   * 显示订单对话框
   */
  public void showOrderDialog(Order order) {
    Activity activity = ActivityStack.getInstance().getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activityRef == null || activityRef.get() == null) {
      activityRef = new WeakReference<>(activity);
      currentDialog = buildOrderDialog(activityRef.get(), order);
    } else if (currentDialog != null) {
      currentDialog.dismiss();

      activityRef = new WeakReference<>(activity);
      currentDialog = buildOrderDialog(activityRef.get(), order);
    }
    currentDialog.show();
  }

  /**
   * 创建订单对话框
   * @param context Context
   * @param order Order
   * @return AlertDialog
   */
  private AlertDialog buildOrderDialog(final Context context, final Order order) {
    // Null strings from the order become empty ones, so the text and map never hold null for these
    // fields.
    String name = order.getUserName() == null ? "" : order.getUserName();
    String title = order.getItemName() == null ? "" : order.getItemName();
    // getUnitPrice is an int, so the price needs no null check and prints as a whole number.
    int price = order.getUnitPrice();
    String unit = order.getUnitName() == null ? "" : order.getUnitName();
    // The content reads buyer name, the purchase sentence with the item title, then on a new line
    // price, unit_name string, slash and unit; price 30 with unit X shows as 30, the unit_name
    // text, then /X.
    final SpannableStringBuilder ssb = SpanBuilder.getBuilder(context, "")
            .append(name)
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_DE49AA))
            .append("购买了您的服务" + title)
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
            .append("\n")
            .append(price + context.getResources().getString(R.string.unit_name) + "/" + unit)
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_DE49AA))
            .create();

    HashMap<String, Object> dataMap = new HashMap<>();
    dataMap.put(IntentKeys.CONFIRM, "接受");
    dataMap.put(IntentKeys.CANCEL, "拒绝");
    dataMap.put(IntentKeys.CONTENT, ssb);
    // The dialog receives accept and refuse labels plus the portrait, buyer id and order id, each
    // empty when the order lacks it; TOUCH_CANCEL is false.
    dataMap.put(IntentKeys.HEAD_PORTRAIT_KEY, order.getUserHeadPortraitUrl() == null ? "" : order.getUserHeadPortraitUrl());
    dataMap.put(IntentKeys.USER_ID, order.getBuyerId() == null ? "" : order.getBuyerId());
    dataMap.put(IntentKeys.TOUCH_CANCEL, false);
    dataMap.put(IntentKeys.ORDER_ID, order.getId() == null ? "" : order.getId());
    return new OrderCancelDialog(context, dataMap);
  }

  /**
   * 显示对话框
   * @param msg String
   */
  public void showMessageDialog(String msg) {
    Activity activity = ActivityStack.getInstance().getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activityRef == null || activityRef.get() == null) {
      activityRef = new WeakReference<>(activity);
      currentDialog = buildMessageDialog(activityRef.get(), msg);
    } else if (currentDialog != null) {
      currentDialog.dismiss();

      activityRef = new WeakReference<>(activity);
      currentDialog = buildMessageDialog(activityRef.get(), msg);
    }
    currentDialog.show();
  }

  /**
   * 创建对话框
   * @param context Context
   * @param msg String
   * @return AlertDialog
   */
  private AlertDialog buildMessageDialog(Context context, String msg) {

    // msg must be non-null; the shown text is whatever JsonUtils2 returns for the key
    // return_message.
    String retmsg = JsonUtils2.JsonParser.parse(JsonUtils2.JsonParser.toJson(msg.toString()), "return_message");

    SpannableStringBuilder ssb = SpanBuilder.getBuilder(context, "")
            .append("提示")
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_FF515A))
            .setFontSize(17)
            .append("\n\n")
            .append(retmsg)
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
            .setFontSize(14)
            .create();

    Map<String, Object> currentMap = new HashMap<>();
    currentMap.put(IntentKeys.CONFIRM, "确定");
    currentMap.put(IntentKeys.CONTENT, ssb);
    currentMap.put(IntentKeys.TOUCH_CANCEL, false);
    return DialogUtils.INSTANCE.createDialog(context, new CommonDialogListener() {
      @Override
      public void onCancel(Map<String, ?> params) {
      }
      @Override
      public void onConfirm(Map<String, ?> params) {
        // On confirm the user data is cleared, the chat client logged out, every activity finished
        // and the login screen opened by route path, in that order; cancel does nothing.
        CacheCleaner.clearUserData();
        EMClient.getInstance().logout(true);
        ActivityStack.getInstance().finishAll();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/thirdparty/ui/activity/LoginActivity").navigation();
      }
    }, currentMap);
  }

  /**
   * 显示充值提示对话框
   */
  public void showRechargeDialog() {
    Activity activity = ActivityStack.getInstance().getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activityRef == null || activityRef.get() == null) {
      activityRef = new WeakReference<>(activity);
      currentDialog = buildRechargeDialog(activityRef.get());
    } else if (currentDialog != null) {
      currentDialog.dismiss();

      activityRef = new WeakReference<>(activity);
      currentDialog = buildRechargeDialog(activityRef.get());
    }
    currentDialog.show();
  }

  /**
   * 创建充值提示对话框
   * @param context Context
   * @return AlertDialog
   */
  private AlertDialog buildRechargeDialog(final Context context) {

    SpannableStringBuilder ssb = SpanBuilder.getBuilder(context, "")
            .append("哇呜，" + context.getString(R.string.unit_name) + "不足了")
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_FF515A))
            .setFontSize(17)
            .append("\n\n")
            .append("需要充值才能继续哦~")
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
            .setFontSize(14)
            .create();

    Map<String, Object> currentMap = new HashMap();
    currentMap.put(IntentKeys.TYPE, IntentKeys.SYSTEM);
    currentMap.put(IntentKeys.CONTENT, ssb);
    currentMap.put(IntentKeys.CONFIRM, "立即充值");

    // The dialog is created on activityRef's activity, the same object showRechargeDialog passes
    // in as context.
    return DialogUtils.INSTANCE.createDialog(activityRef.get(),
            new CommonDialogListener() {
              @Override
              public void onCancel(Map<String, ?> params) {
              }

              @Override
              public void onConfirm(Map<String, ?> params) {
                // The cast holds because context is the top activity taken in showRechargeDialog.
                new GBaoLauncher((Activity) context).openDeposit();
              }
            },
            currentMap);
  }



  /**
   * 显示对话框
   * @param msg String
   */
  @NotNull
  public void showNoticeDialog(String msg) {
    Activity activity = ActivityStack.getInstance().getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activityRef == null || activityRef.get() == null) {
      activityRef = new WeakReference<>(activity);
      currentDialog = buildNoticeDialog(activityRef.get(), msg);
    } else if (currentDialog != null) {
      currentDialog.dismiss();

      activityRef = new WeakReference<>(activity);
      currentDialog = buildNoticeDialog(activityRef.get(), msg);
    }
    currentDialog.show();
  }

  /**
   * 创建对话框
   * @param context Context
   * @param msg String
   * @return AlertDialog
   */
  private AlertDialog buildNoticeDialog(Context context, String msg) {

    // The notice text is shown as given, with no title line and no JSON parsing, unlike the
    // message dialog.
    SpannableStringBuilder ssb = SpanBuilder.getBuilder(context, "")
            .append(msg)
            .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
            .setFontSize(14)
            .create();

    Map<String, Object> currentMap = new HashMap<>();
    currentMap.put(IntentKeys.TYPE, IntentKeys.SYSTEM);
    currentMap.put(IntentKeys.CONTENT, ssb);
    currentMap.put(IntentKeys.CONFIRM, "我知道了");
    // Both handlers are empty, so pressing the button triggers nothing in this class.
    return DialogUtils.INSTANCE.createDialog(activityRef.get(), new CommonDialogListener() {
      @Override
      public void onCancel(Map<String, ?> params) {
      }

      @Override
      public void onConfirm(Map<String, ?> params) {
      }
    }, currentMap);
  }
}
