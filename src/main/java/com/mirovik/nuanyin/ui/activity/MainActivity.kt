/*
 * Runs the app's main screen: a ViewPager of three lazy fragments under a custom tab bar, with
 * page order shared by the titles and icon arrays. setEventBeforeInit builds the pages, adapter
 * and tab data, subscribes to RxBus map events, passes the launch bundle to the presenter and
 * starts three background services, binding to the heart-beat one. The presenter drives navigation
 * back through IMainContract.View callbacks such as setCurrentItem, setCurrentTabStyle and
 * showMessageTab, and setEventAfterInit makes it the tab-select listener. releaseResources undoes
 * the subscription, binding and services and detaches the presenter.
 */
package com.mirovik.nuanyin.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.lftablayout.lib.listener.CustomTabEntity
import com.lftablayout.lib.listener.OnTabSelectListener
import com.mirovik.nuanyin.R
import com.mirovik.nuanyin.contract.IMainContract
import com.mirovik.nuanyin.core.anim.ElasticInterpolator
import com.mirovik.nuanyin.core.ui.fragment.LazyFragment
import com.mirovik.nuanyin.core.utils.RxBus
import com.mirovik.nuanyin.core.utils.RxUtils
import com.mirovik.nuanyin.databinding.ActivityMainBinding
import com.mirovik.nuanyin.encounter.ui.fragment.EncounterFragment
import com.mirovik.nuanyin.message.ui.fragment.MessageFragment
import com.mirovik.nuanyin.mine.ui.fragment.MineFragment
import com.mirovik.nuanyin.recommend.ui.fragment.RecommendFragment
import com.mirovik.nuanyin.splash.MainPresenter
import com.mirovik.nuanyin.thirdparty.data.model.TabEntity
import com.mirovik.nuanyin.thirdparty.plugins.deeplink.DeepLinkRouter
import com.mirovik.nuanyin.thirdparty.service.EMVoiceService
import com.mirovik.nuanyin.thirdparty.service.HeartBeatService
import com.mirovik.nuanyin.thirdparty.service.MessageService
import com.mirovik.nuanyin.thirdparty.ui.activity.BaseAppCompatActivity
import com.mirovik.nuanyin.thirdparty.utils.RedDotUtils
import com.mirovik.nuanyin.thirdparty.widget.showcaseview.ShowcaseView

import rx.Subscription
import rx.functions.Action1

/**
 * Registers this activity with ARouter under this path so other modules can navigate to it by
 * path.
 */
@Route(path = "/nuanyin/ui/activity/MainActivity")
class MainActivity : BaseAppCompatActivity(), IMainContract.View {

    /**
     * Created in initPresenter and null before that, so every call goes through a safe call.
     */
    private var presenter: IMainContract.Presenter? = null
    private var binding: ActivityMainBinding? = null

    /**
     * The pages in tab order; the adapter and showMessageTab read it with !!, so it must be set
     * before the ViewPager asks for pages.
     */
    private var fragments: Array<LazyFragment>? = null
    private var recommendFragment: RecommendFragment? = null

    private var rxBusSubscription: Subscription? = null

    /**
     * Kept so releaseResources can stop exactly the services started here.
     */
    private var heartBeatIntent: Intent? = null
    private var messageIntent: Intent? = null
    private var emVoiceIntent: Intent? = null

    private var heartBeatConnection: ServiceConnection? = null
    /**
     * Set and cleared by the connection callbacks, so it is null until the service connects and
     * again after a disconnect.
     */
    private var heartBeatBinder: HeartBeatService.HeartBeatBinder? = null
    private val tabEntities = ArrayList<CustomTabEntity>()

    /**
     * Index-matched with the three icon arrays and the fragments: 0 encounter, 1 message, 2 mine.
     */
    private val titles = arrayOf("邂逅", "消息", "我的")
    private val iconSelectIds = intArrayOf(R.drawable.icon_menu_xiehou_sel, R.drawable.icon_menu_message_sel, R.drawable.icon_menu_wode_sel)
    private val iconUnselectIds = intArrayOf(R.drawable.icon_menu_xiehou, R.drawable.icon_menu_message, R.drawable.icon_menu_wode)
    /**
     * Unselected icons used while page 0 is showing on its dark background; entry 0 is the same as
     * in iconUnselectIds.
     */
    private val iconUnselectIds2 = intArrayOf(R.drawable.icon_menu_xiehou, R.drawable.icon_menu_message2, R.drawable.icon_menu_wode2)

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initPresenter() {
        presenter = MainPresenter(this)
        presenter?.attachView(this)
    }

    override fun convertViewDataBinding(binding: ViewDataBinding?) {
        // A null binding or one of another type makes this cast throw.
        this.binding = binding as ActivityMainBinding
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }

    override fun getLoadingTargetView(): View? {
        return null
    }


    override fun initialize() {
    }

    override fun setEventBeforeInit() {
        // Must come before the adapter is attached, since getItem and getCount dereference
        // fragments with !!.
        fragments = createFragments()
        initRxBus()
        val adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments!![position]

            }

            override fun getCount(): Int {
                return fragments!!.size
            }
        }

        binding?.viewPager?.adapter = adapter

        // With three pages, a limit of 3 covers the at most two other pages, so the state adapter
        // never destroys any of them.
        binding?.viewPager?.offscreenPageLimit = 3
        // Each title gets the icons at the same index, so the icon arrays must be at least as long
        // as titles.
        for (index in titles.indices) {
            tabEntities.add(TabEntity(titles[index], iconSelectIds[index], iconUnselectIds[index]))
        }
        binding?.tabLayout?.setTabData(tabEntities)

        // The presenter receives the bundle first, then loads data, then starts.
        presenter?.initBundle(bundle)
        presenter?.initData()
        presenter?.start()
        // Posting defers the red-dot refresh until the tab layout has been attached and laid out.
        createTabClickAnimationTarget()
        startMessageService()
        startHeartBeatService()
        startEMVoiceService()
    }

    private fun createTabClickAnimationTarget() {
        binding?.tabLayout?.post(TabLayoutPostTask)
    }

    private object TabLayoutPostTask : Runnable {
        override fun run() {
            RedDotUtils.refreshAllDots()

        }
    }

    private fun initRxBus() {

        // Only events posted as a Map reach this subscriber; the handle is kept so
        // releaseResources can unsubscribe.
        rxBusSubscription = RxBus.getInstance().toObservable(Map::class.java)
                .subscribe(object : Action1<Any> {
                    override fun call(o: Any) {
                        handleMap(o as Map<*,*>)
                    }

                    // Shows or hides the dots on tab 1 and tab 2; other messages go to the presenter
                    private fun handleMap(map: Map<*,*>) {
                        // A "value" whose string form is "0" hides the dot and anything else shows
                        // it; a missing value becomes "null" and so shows the dot.
                        if(map.get("type") == "type_msg_follow_dots") {
                            val followValue = map.get("value").toString()
                            if (TextUtils.equals("0", followValue)){
                                binding?.tabLayout?.hideMsg(1)
                            }else{
                                binding?.tabLayout?.showDot(1)
                                binding?.tabLayout?.setMsgMargin(1, 0f, -9f)
                            }
                        } else if(map.get("type") == "type_order_task_dots"){
                            val orderValue = map.get("value").toString()
                            if (TextUtils.equals("0", orderValue)){
                                binding?.tabLayout?.hideMsg(2)
                            }else{
                                binding?.tabLayout?.showDot(2)
                                binding?.tabLayout?.setMsgMargin(2, 0f, -9f)
                            }
                        }else {
                            // Any other type, including a missing "type" key, is forwarded to the
                            // presenter.
                            presenter?.handleRxBusMessage(map)
                        }
                    }
                })
    }

    // Selects the tab and item passed as "tabId" and "itemId" extras
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // -1 is the default when the extra is absent, so both extras must be present to select a
        // tab and item.
        val tabId = intent?.getIntExtra("tabId", -1)
        val itemId = intent?.getIntExtra("itemId", -1)
        if (tabId != null && itemId != null && tabId != -1 && itemId != -1) {
            presenter?.selectTab(tabId)
            recommendFragment?.setCurrentItemById(itemId)
        }
        // 消息通知(MessageService)只带 "tab"
        intent?.getIntExtra("tab", -1)?.takeIf { it != -1 }?.let { presenter?.selectTab(it) }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun createTabClickAnimation(): AnimatorSet {
        // Targets are left null here, which is why the ObjectAnimatorBinding lint check is
        // suppressed.
        val animator1 = ObjectAnimator.ofFloat(null, "scaleY", *floatArrayOf(1f, 1.2f, 1f))
        val animator2 = ObjectAnimator.ofFloat(null, "scaleX", *floatArrayOf(1f, 1.2f, 1f))
        val tabClickAnimation = AnimatorSet()
        // Both axes scale from 1 to 1.2 and back over 500 ms together, eased by the elastic
        // interpolator.
        tabClickAnimation.setDuration(500)
        tabClickAnimation.interpolator = ElasticInterpolator()
        tabClickAnimation.play(animator2).with(animator1)
        return tabClickAnimation
    }

    private fun startHeartBeatService() {
        heartBeatIntent = Intent(this, HeartBeatService::class.java)
        // Started as well as bound, so the service does not depend only on this binding and is
        // stopped explicitly in releaseResources.
        startService(heartBeatIntent)
        bindHeartBeatService()
    }

    private fun bindHeartBeatService() {
        heartBeatConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                heartBeatBinder = null
            }

            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                // Assumes the service returns its own HeartBeatBinder from onBind.
                heartBeatBinder = binder as HeartBeatService.HeartBeatBinder
            }
        }
        bindService(heartBeatIntent, heartBeatConnection, Context.BIND_AUTO_CREATE)
    }

    private fun startMessageService() {
        messageIntent = Intent(this, MessageService::class.java)
        startService(messageIntent)
    }

    private fun startEMVoiceService() {
        emVoiceIntent = Intent(this, EMVoiceService::class.java)
        startService(emVoiceIntent)
    }

    private fun createFragments(): Array<LazyFragment> {
        // Order must match titles; showMessageTab expects the MessageFragment at index 1.
        return arrayOf(EncounterFragment.newInstance(),
                MessageFragment.newInstance(""),
                MineFragment.newInstance())
    }

    private fun showGuide() {
        val builder = ShowcaseView.Builder(this).singleShot(MainActivity::class.java.simpleName).setStyle(0)
        val view = binding?.tabLayout?.getIconView(2)
        builder.setTarget(view).setTargetImage(R.drawable.defalut_recommend_publish_black, 5f, 8f, 1f, true)
                .build().show()
    }

    override fun setEventAfterInit() {
        // The presenter is cast to OnTabSelectListener; a presenter that does not implement it
        // makes the cast throw.
        binding?.tabLayout?.setOnTabSelectListener(presenter as OnTabSelectListener?)
        binding?.tabLayout?.setTabClickAnimation(createTabClickAnimation())
    }

    override fun viewWillAppear() {
        presenter?.viewWillAppear()
        // Pending deep links are handled each time the screen appears, after the presenter has
        // been told.
        DeepLinkRouter.handlePendingIntent(this)
    }

    override fun viewWillDisappear() {

    }

    // Back key moves the task to the background instead of finishing
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun releaseResources() {
        // Unbinds before stopping, and each step is skipped when the matching start never ran.
        RxUtils.unsubscribe(rxBusSubscription)
        heartBeatConnection?.let {
            unbindService(heartBeatConnection)
        }
        heartBeatIntent?.let {
            stopService(heartBeatIntent)
        }
        messageIntent?.let {
            stopService(messageIntent)
        }
        emVoiceIntent?.let {
            stopService(emVoiceIntent)
        }
        presenter?.detachView()
    }

    override fun setCurrentItem(position: Int, isSmooth: Boolean) {
        // Page 0 gets the dark background and iconUnselectIds2; every other page restores the
        // default background and icons.
        if (position == 0){
            binding?.tabLayout?.setBackground(ContextCompat.getDrawable(this,R.drawable.batten_bg_black))
            updateTabUnSelectIcon(iconUnselectIds2)
        }
        else{
            binding?.tabLayout?.setBackground(ContextCompat.getDrawable(this,R.drawable.icon_menu_bg))
            updateTabUnSelectIcon(iconUnselectIds)
        }
        binding?.viewPager?.setCurrentItem(position, isSmooth)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // getInt returns 0 when "tab" is absent, so such a bundle selects the first tab.
        savedInstanceState?.getInt("tab")?.let {
            presenter?.selectTab(it)
        }
        super.onRestoreInstanceState(savedInstanceState)

    }

    override fun onSaveInstanceState(outState: Bundle?) {
        val tabLayout = binding?.tabLayout
        tabLayout?.let {
            it.currentTab
            // Stored under "tab" so onRestoreInstanceState can reselect it through the presenter.
            outState?.putInt("tab", it!!.currentTab)
        }
        super.onSaveInstanceState(outState)
    }

    private fun updateTabUnSelectIcon(array: IntArray){
        var count = 0
        for (icon in array){
            // Walks the given array by index, so tabEntities must hold at least that many entries;
            // only TabEntity items can take a new icon.
            if (tabEntities[count] is TabEntity){
                (tabEntities[count] as TabEntity).setUnSelectedIcon(array[count])
            }
            count++
        }
         // Redraws the tabs so the swapped unselected icons take effect.
         binding?.tabLayout?.notifyDataSetChanged()

    }

    /**
     * Orientation is not changed here; it only restyles the current tab.
     */
    override fun setScreenOrientation(currentTab: Int) {
        setCurrentTabStyle(currentTab)
    }

    override fun setCurrentTabStyle(currentTab: Int) {
        binding?.tabLayout?.setCurrentTabStyle(currentTab)
    }


    override fun showMessageTab() {
        // Switches to page 1 without animation, then moves the MessageFragment itself to its own
        // page 1.
        setCurrentItem(1, false)
        setCurrentTabStyle(1)
        val msgFragment = fragments!![1]
        if (msgFragment is MessageFragment) {
            msgFragment.setCurrentItem(1, false)
        }
    }

    override fun refreshHeartBeat() {
        // Does nothing while the heart-beat service is not bound.
        heartBeatBinder?.refresh()

    }
}
