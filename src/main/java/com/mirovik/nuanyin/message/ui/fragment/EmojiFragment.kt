/*
 * Shows the emoji list from Emoji.getEmoji() in a grid RecyclerView through EmojiAdapter. The base
 * fragment hands over the data binding through convertViewDataBinding, and initialize then fills
 * the emojis list and wires the grid. The presenter is created and attached in initPresenter and
 * released in detachView, and the visibility callbacks do nothing here.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.chat.EmojiAdapter
import com.mirovik.nuanyin.message.contract.IEmojiContract
import com.mirovik.nuanyin.message.databinding.FragmentEmojiBinding
import com.mirovik.nuanyin.message.presenter.EmojiPresenterImpl
import com.mirovik.nuanyin.thirdparty.data.model.Emoji
import com.mirovik.nuanyin.thirdparty.data.model.EmojiIcon
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

class EmojiFragment : BaseAppCompatFragment(), IEmojiContract.View {
    companion object {
        /**
         * The tab goes into the arguments bundle under the key "tab" so onCreate can read it back,
         * also after the system recreates the fragment.
         */
        fun newInstance(tab: String): EmojiFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            val fragment = EmojiFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var presenter: IEmojiContract.Presenter? = null

    private var binding: FragmentEmojiBinding? = null
    private var tab: String? = null
    private var emojis: ArrayList<EmojiIcon> = ArrayList()
    // Number of grid columns
    private val cols = 8
    private val perSize = 24
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
    }

    override fun initPresenter() {
        presenter = EmojiPresenterImpl(mContext)
        presenter?.attachView(this)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_emoji
    }

    override fun initialize() {
        emojis.addAll(Emoji.getEmoji())
        // With cols at 8, 24 emojis lay out as three full rows; binding is null until
        // convertViewDataBinding runs, and the safe calls then skip the setup.
        binding?.recyclerView?.layoutManager = GridLayoutManager(mContext, cols)
        adapter = EmojiAdapter(R.layout.item_emoji, emojis)
        binding?.recyclerView?.adapter = adapter
    }

    private lateinit var adapter: EmojiAdapter
    override fun setEventAfterInit() {
    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        // Throws ClassCastException if the binding produced for the layout is not a
        // FragmentEmojiBinding.
        this.binding = binding as FragmentEmojiBinding
    }

    override fun onFirstUserVisible() {

    }

    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
    }

    override fun detachView() {
        presenter?.detachView()
    }
}
