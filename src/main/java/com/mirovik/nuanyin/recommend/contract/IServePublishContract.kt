package com.mirovik.nuanyin.recommend.contract

import android.os.Bundle
import com.sytatia.lib.LFTagLayout
import com.mirovik.nuanyin.core.presenter.BasePresenter
import com.mirovik.nuanyin.core.view.BaseView
import com.mirovik.nuanyin.thirdparty.data.model.Serve
import com.mirovik.nuanyin.thirdparty.data.model.ServeTag

interface IServePublishContract {

    interface View : BaseView {

        /**
         * The serve the form is bound to.
         */
        fun setServe(serve: Serve)

        /**
         * The tags of the picked category; the checked ones are the serve's.
         */
        fun setTags(tags: List<ServeTag>)

        /**
         * A recorded voice shows the player with its length; null brings back the recorder.
         */
        fun setVoice(during: String?)
    }

    /**
     * The presenter is the click listener of the tag layout.
     */
    interface Presenter : BasePresenter<View>, LFTagLayout.OnTagClickListener {

        /**
         * The bundle's "serve_id", when given, is the serve to edit.
         */
        fun initialize(bundle: Bundle?)

        fun onRecordFinish(time: Double, filePath: String)
    }
}
