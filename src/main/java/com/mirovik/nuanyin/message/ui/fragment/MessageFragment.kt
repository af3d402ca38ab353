/*
 * Message page with two swipeable tabs, the conversation list ("0") and the follow list ("1"), in
 * a ViewPager fed by a FragmentStatePagerAdapter on the child fragment manager, with the tab strip
 * labelled 消息 and 关注. setCurrentItem lets the contract switch tabs; there is no presenter and the
 * lifecycle hooks are empty.
 */
package com.mirovik.nuanyin.message.ui.fragment

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.message.R
import com.mirovik.nuanyin.message.contract.IMessageContract
import com.mirovik.nuanyin.message.databinding.FragmentMessageBinding
import com.mirovik.nuanyin.thirdparty.ui.base.BaseAppCompatFragment

/**
 * 消息页：会话列表(0)与关注列表(1)
 */
class MessageFragment : BaseAppCompatFragment(), IMessageContract.View {

    companion object {
        fun newInstance(tab: String): MessageFragment {
            val bundle = Bundle()
            bundle.putString("tab", tab)
            val fragment = MessageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: FragmentMessageBinding? = null
    /**
     * Page instances in page order; a page's index in this list is its ViewPager position.
     */
    private var fragments: ArrayList<LazyFragment> = ArrayList()

    override fun getLayoutID(): Int {
        return R.layout.fragment_message
    }

    override fun convertViewDataBinding(binder: ViewDataBinding) {
        binding = binder as FragmentMessageBinding
    }

    override fun initPresenter() {
    }

    override fun initialize() {
        // Built in initialize, so each call creates fresh page fragments.
        fragments = arrayListOf(MessageListFragment.newInstance("0"), FollowListFragment.newInstance("1"))
        // The child fragment manager is used because the pages are nested in this fragment;
        // getItem hands back the prebuilt instances rather than creating new ones.
        binding?.viewPager?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        // Titles must match the list's count and order: position 0 is 消息, position 1 is 关注.
        binding?.tabLayout?.setViewPager(binding?.viewPager, arrayOf("消息", "关注"))
    }

    override fun setCurrentItem(index: Int, bool: Boolean) {
        // bool is ViewPager's smoothScroll flag; index is 0 or 1 for the two pages.
        binding?.viewPager?.setCurrentItem(index, bool)
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun setEventAfterInit() {
    }

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun detachView() {
    }
}
