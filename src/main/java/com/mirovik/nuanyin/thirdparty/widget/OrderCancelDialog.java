/*
 * Shows an order prompt built from an args map and turns its two buttons into server calls. The
 * confirm button accepts the order at once, while the cancel button opens a second confirmation
 * dialog whose confirm action refuses it. Both paths send order_id as a request on the IO
 * scheduler and handle the reply on the main thread; on success they look up the user named by
 * user_id and send that user's chat id a hint text. The dialog dismisses itself as soon as either
 * button is tapped, so replies and hints arrive after it has closed, using the stored Context and
 * orderApi.
 */
package com.mirovik.nuanyin.thirdparty.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.mirovik.nuanyin.core.listener.CommonDialogListener;
import com.mirovik.nuanyin.core.utils.ImageLoader;
import com.mirovik.nuanyin.core.utils.JsonUtils2.JsonParser;
import com.mirovik.nuanyin.core.utils.SpanBuilder;
import com.mirovik.nuanyin.thirdparty.R;
import com.mirovik.nuanyin.thirdparty.data.DataManager;
import com.mirovik.nuanyin.thirdparty.data.model.User;
import com.mirovik.nuanyin.thirdparty.http.api.ApiService;
import com.mirovik.nuanyin.thirdparty.http.client.RetrofitClient;
import com.mirovik.nuanyin.thirdparty.integration.request.api.PersonRequest;
import com.mirovik.nuanyin.thirdparty.integration.request.api.UserRelationRequest;
import com.mirovik.nuanyin.thirdparty.response.UserListResponse;
import com.mirovik.nuanyin.thirdparty.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Expects args to hold non-null cancel and confirm values, since onCreate calls toString on them,
 * and order_id and user_id for the requests; content may be absent.
 */
public class OrderCancelDialog extends android.support.v7.app.AlertDialog {

    private Context context;
    /**
     * Stored by reference, not copied, so the click handlers and hint lookups read whatever the
     * caller's map holds at that time.
     */
    private Map<String, Object> args;
    private TextView contentText;  //提示
    private TextView cancelText;
    private TextView confirmText;
    private ImageView headPortrait;

    /**
     * One service instance per dialog, taken from the shared RetrofitClient when the dialog object
     * is constructed and used for accept, refuse and user lookups.
     */
    private ApiService orderApi = RetrofitClient.getInstance().create(ApiService.class);

    public OrderCancelDialog(Context context, Map<String, Object> args) {
        super(context, R.style.common_transparent_dialog_style);
        this.context = context;
        this.args = args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order);
        contentText = (TextView) findViewById(R.id.tvContent);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        confirmText = (TextView) findViewById(R.id.tvConfirm);
        headPortrait = (ImageView) findViewById(R.id.ivHeadPortrait);
        // Whatever HEAD_PORTRAIT holds is passed to ImageLoader as it stands, with no type check.
        ImageLoader.INSTANCE.load(context, args.get("HEAD_PORTRAIT"), headPortrait);
        cancelText.setText(args.get("cancel").toString());
        // A SpannableStringBuilder is itself a CharSequence, so the first branch only picks out
        // styled text; any other type, or a missing key, leaves tvContent with the layout's own
        // text.
        if (args.get("content") instanceof SpannableStringBuilder) {
            contentText.setText((SpannableStringBuilder) args.get("content"));
        } else if (args.get("content") instanceof CharSequence) {
            contentText.setText((CharSequence) args.get("content".toString()));
        }
        confirmText.setText(args.get("confirm").toString());
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments for the second, confirmation dialog: a styled message, button labels
                // and the order id carried over from args.
                Map<String, Object> paramMap = new HashMap<>();
                // Heading "提示" (notice) in c_FF515A at size 17, a blank line, then a body at size
                // 14 warning that refusing affects reputation and promotion and asking for
                // confirmation.
                SpannableStringBuilder content = SpanBuilder.with(context, "")
                        .append("提示")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.c_FF515A))
                        .setFontSize(17)
                        .append("\n\n")
                        .append("拒绝订单将会影响您的声誉与晋级，确认拒绝吗？")
                        .setForegroundColor(ContextCompat.getColor(context, R.color.c_212020))
                        .setFontSize(14)
                        .create();
                // Here the confirmation dialog's confirm button carries the refusal and its cancel
                // button backs out.
                paramMap.put("confirm", "残忍拒绝");
                paramMap.put("cancel", "再想想");
                paramMap.put("order_id", args.get("order_id"));
                paramMap.put("content", content);
                DialogUtils.INSTANCE.showCommonDialog(context, new CommonDialogListener() {
                    @Override
                    public void onCancel(Map<String, ? extends Object> paramMap) {

                    }

                    @Override
                    public void onConfirm(final Map<String, ? extends Object> paramMap) {
                        // Reads order_id from the map handed to onConfirm, not from args, then
                        // swaps it for the refuseOrder request; work runs on the IO scheduler and
                        // the reply is observed on the main thread so Toast can be shown.
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                subscriber.onNext(paramMap.get("order_id").toString());
                            }
                        }).flatMap(new Func1<String, Observable<?>>() {
                            @Override
                            public Observable<?> call(String orderId) {
                                return orderApi.refuseOrder(PersonRequest.refuseOrderParams(orderId));
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(context, "拒绝订单失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // The hint goes out only when the refuse call delivers a
                                        // result with a return_code of 0. Errors reach onError,
                                        // which shows a failure message and sends no hint.
                                        if (JsonParser.getInt(JsonParser.parse(o.toString()), "return_code") != 0) {
                                            Toast.makeText(context, "拒绝订单失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        sendRefuseHint();
                                    }
                                });
                    }
                }, paramMap);
                // Runs right after the confirmation is shown, so only the confirmation stays on
                // screen.
                dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 接受订单
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(args.get("order_id").toString());
                    }
                }).flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String orderId) {
                        return orderApi.acceptOrder(PersonRequest.acceptOrderParams(orderId));
                    }
                }).map(new Func1<Object, Integer>() {
                    @Override
                    public Integer call(Object o) {
                        return JsonParser.getInt(JsonParser.parse(o.toString()), "return_code");
                    }
                }).filter(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "接受订单失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(Object configBean) {
                                // The accept hint depends on the accept call delivering a result.
                                // Failures reach onError, which shows a failure message.
                                sendAcceptHint();
                            }
                        });
                // Dismisses without waiting for the accept reply; the toast and hint still work
                // afterwards because they use the stored Context.
                dismiss();
            }
        });

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许窗口与输入法交互
        // The window pans instead of resizing when the keyboard opens, and the dialog is centred
        // with the down-in/up-out animation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(com.mirovik.nuanyin.thirdparty.R.style.DownInUpOutAnimation);
        // A tap outside the dialog does not close it.
        this.setCanceledOnTouchOutside(false);
    }

    // 发送拒绝提示消息
    private void sendRefuseHint() {
        // Looks up the user named by args user_id, parses the reply into a User and sends that
        // user's chat id the refuse-order string; lookup failures are dropped by the empty
        // onError, so nothing is shown.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(args.get("user_id").toString());
            }
        }).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String userId) {
                UserRelationRequest request = new UserRelationRequest();
                return orderApi.queryUserDetails(request.userIdParams(userId));
            }
        }).map(new Func1<Object, User>() {
            @Override
            public User call(Object o) {
                // UserListResponse parses the raw reply text; the User it returns supplies
                // getHxUserId as the message recipient.
                return new UserListResponse().getUser(o.toString());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        // The hint text is resolved from resources on the main thread, where this
                        // callback is observed.
                        sendHintMessage(context.getResources().getString(R.string.hint_refuse_order), user.getHxUserId());
                    }
                });
    }

    // 发送接受提示消息
    private void sendAcceptHint() {
        // Same lookup chain as sendRefuseHint, differing only in the accept-order string that is
        // sent.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(args.get("user_id").toString());
            }
        }).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String userId) {
                UserRelationRequest request = new UserRelationRequest();
                return orderApi.queryUserDetails(request.userIdParams(userId));
            }
        }).map(new Func1<Object, User>() {
            @Override
            public User call(Object o) {
                return new UserListResponse().getUser(o.toString());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        sendHintMessage(context.getResources().getString(R.string.hint_accept_order), user.getHxUserId());
                    }
                });
    }

    /**
     * Sends nothing when the chat id is null or createTextMessage returns null; otherwise the
     * message is created and sent through the same app-info object from DataManager.
     */
    private void sendHintMessage(String content, String userId) {
        if (userId != null) {
            EMMessage message = DataManager.getInstance().getAppInfo().createTextMessage(content, userId);
            if (message != null) {
                DataManager.getInstance().getAppInfo().sendMessage(message);
            }
        }
    }
}
