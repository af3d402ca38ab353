/*
 * Pairs a view that shows a voice card, enables or disables remaking it, or shows an empty state,
 * with a presenter that queries the card and also handles plain and media button clicks.
 */
package com.mirovik.nuanyin.mine.contract

import com.dradero.lib.LFCircleMediaButton
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView

interface IMineVoiceCardContract {
    interface View : BaseView {
        fun showVoiceCard(voiceCard: String?)
        fun setRemadeEnable(generateEnable: Boolean?)
        fun showEmptyView()
    }

    // The nested View shadows android.view.View here, hence the qualified name
    interface Presenter : BasePresenter<View>,
            android.view.View.OnClickListener, LFCircleMediaButton.OnMediaButtonClickListener {
        fun queryVoiceCard()
    }

}
