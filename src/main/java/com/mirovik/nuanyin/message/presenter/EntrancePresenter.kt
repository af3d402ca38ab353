/*
 * Presenter for the message entrance page. It needs no setup, and its single action opens a
 * GiftPickerDialog.
 */
package com.mirovik.nuanyin.message.presenter

import android.content.Context
import com.mirovik.nuanyin.message.contract.IMessageEntranceContract
import com.mirovik.nuanyin.message.widget.GiftPickerDialog
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp

/**
 * 消息入口页：按钮打开底部表情框
 */
class EntrancePresenter(context: Context) : BasePresenterImp<IMessageEntranceContract.View>(context), IMessageEntranceContract.Presenter {

    override fun initialize() {
    }

    fun onActionClick() {
        // Builds a new dialog on each click, with null as the second argument.
        GiftPickerDialog(mActivityContext, null).show()
    }
}
