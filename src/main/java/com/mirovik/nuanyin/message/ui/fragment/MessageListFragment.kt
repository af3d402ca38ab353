/*
 * Shows the conversation list for one tab as the View side of an MVP contract. The presenter is
 * created in initPresenter, receives every Map posted on RxBus, and listens for both kinds of
 * refresh gesture. It loads conversations whenever the fragment becomes visible and pushes results
 * back through setData, updateData, refreshData and updateUsersStatus. The adapter holds the same
 * conversations list the fragment owns, so updates either change that list in place or only notify
 * the adapter.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import com.meltetec.lib.listener.OnPullToRefreshListener
import com.mirovik.nuanyin.core.decoration.DividerItemDecoration
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.chat.MessageListAdapter
import com.mirovik.nuanyin.message.contract.IMessageListContract
import com.mirovik.nuanyin.message.databinding.FragmentMessageListBinding
import com.mirovik.nuanyin.message.presenter.MessageListPresenter
import com.mirovik.nuanyin.thirdparty.data.model.Conversation
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment
import rx.Subscription

class MessageListFragment : BaseAppCompatFragment(), IMessageListContract.View {

    companion object {
        /**
         * The tab travels in the arguments bundle under "tab", which onCreate reads back, so it is
         * restored when the system recreates the fragment.
         */
        fun newInstance(tab: String): MessageListFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            val fragment = MessageListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var presenter: IMessageListContract.Presenter? = null
    private var binding: FragmentMessageListBinding? = null
    private var tab: String? = null
    private var adapter: MessageListAdapter? = null
    private var rxBusSubscribe: Subscription? = null
    /**
     * The adapter gets this exact instance in initialize, so it must be changed in place and never
     * reassigned, or the adapter keeps showing the old list.
     */
    private var conversations: ArrayList<Conversation> = ArrayList()

    private val decorationPaddingLeft = 74

    override fun getLayoutID(): Int {
        return R.layout.fragment_message_list
    }


    override fun initPresenter() {
        presenter = MessageListPresenter(mContext)
        presenter?.attachView(this)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tab = arguments?.getString("tab")
    }

    override fun initialize() {
        // The subscription outlives the view and is released only in onDestroy.
        rxBusSubscribe = RxBus.getInstance()
                .toObservable(Map::class.java)
                .subscribe({ presenter?.handleSubscribeEvent(it) })

        adapter = MessageListAdapter(R.layout.item_message_list, conversations, presenter)
        binding?.recyclerView?.addItemDecoration(DividerItemDecoration(mContext, R.drawable.divider_cecece_min, decorationPaddingLeft, 1))
        adapter?.setEmptyView(R.layout.empty_view, binding?.recyclerView)
        // After the adapter is attached, change animations are turned off so notifyItemChanged
        // from updateData redraws a row without a cross-fade; the cast requires the RecyclerView's
        // animator to be a SimpleItemAnimator.
        binding?.recyclerView?.adapter = adapter
        (binding?.recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun setEventAfterInit() {
        // Both casts require the presenter to implement these listener interfaces.
        binding?.swipeRefreshLayout?.setOnRefreshListener(presenter as SwipeRefreshLayout.OnRefreshListener?)
        binding?.refreshLayout?.setOnPullToRefreshListener(presenter as OnPullToRefreshListener?)
    }

    override fun onFirstUserVisible() {
        presenter?.loadAllConversations()
    }

    /**
     * Conversations are reloaded on every return to visibility, not only the first.
     */
    override fun onUserVisible() {
        presenter?.loadAllConversations()
    }

    override fun onUserInvisible() {

    }

    override fun convertViewDataBinding(binding: ViewDataBinding) {
        this.binding = binding as FragmentMessageListBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun detachView() {
        presenter?.detachView()
    }

    override fun onDestroy() {
        RxUtils.unsubscribe(rxBusSubscribe)
        super.onDestroy()
    }

    override fun setData(data: ArrayList<Conversation>) {
        conversations.clear()
        conversations.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    override fun updateData(index: Int, conversation: Conversation) {
        // index must be within the list's current size, because the element is replaced directly.
        conversations[index] = conversation
        adapter?.notifyItemChanged(index)
    }

    /**
     * The argument is not read; the adapter just redraws the current list.
     */
    override fun refreshData(mConversations: ArrayList<Conversation>) {
        adapter?.notifyDataSetChanged()
    }

    override fun refreshFinish() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }


    /**
     * Copies status by user id onto each conversation's fromUser and stops at the first match; for
     * example, with fromUser ids 1 and 2 and users holding only id 2, only the second conversation
     * changes, and conversations with a null fromUser are skipped.
     */
    override fun updateUsersStatus(users: ArrayList<User>) {
        for (conversation in conversations) {
            for (user in users) {
                if (conversation.fromUser != null && user != null && conversation.fromUser!!.id == user.id) {
                    conversation.fromUser!!.status = user.status
                    break
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }
}
