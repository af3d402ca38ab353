/*
 * Runs a phone-login dialog where the user enters a phone number and a verification code and must
 * tick an agreement box before going on. The dialog is the view side of a LoginPresenterImpl: the
 * presenter receives phone text changes and clicks on the next and send buttons, and reports back
 * through the contract methods that set the prompt, focus and send button. Showing the dialog
 * attaches the presenter and asks it for a code with the given type, and dismissing detaches it
 * again. The next button is enabled only once the code is fully entered and the agreement box is
 * checked.
 */
package com.mirovik.nuanyin.thirdparty.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.lornenix.lib.InputCodeView
import com.mirovik.nuanyin.core.ui.activity.BaseActivity
import com.mirovik.nuanyin.core.ui.activity.BaseDialog
import com.mirovik.nuanyin.core.utils.KeyboardUtils
import com.mirovik.nuanyin.core.utils.SpanBuilder
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.contract.ILoginDialogContract
import com.mirovik.nuanyin.thirdparty.data.DataManager
import com.mirovik.nuanyin.thirdparty.photo.LoginPresenterImpl
import com.mirovik.nuanyin.thirdparty.webview.WebViewLauncher

/**
 * The type given here is passed unchanged to the presenter's requestCode each time the dialog is
 * shown.
 */
class LoginDialog(context: Context, private val type: String?) :
    BaseDialog(context, R.style.common_transparent_dialog_style), InputCodeView.PasswordListener,
    ILoginDialogContract.View {


    private var phoneEdit: EditText? = null
    private var nextView: TextView? = null
    private var promptView: TextView? = null
    private var codeView: InputCodeView? = null
    private var sendButton: Button? = null
    private var closeView: ImageView? = null
    //协议
    private var applyCheckBox: CheckBox? = null
    private var applyView: TextView? = null

    //关闭图标移动高度
    private var closeHeight: Int = 0

    /**
     * Holds the constructor's context; show casts it to BaseActivity, so the dialog has to be
     * built with such an activity as its context.
     */
    private var hostContext: Context? = null

    /**
     * Created once at construction, but it only acts as this dialog's view between attachView in
     * show and detachView in dismiss.
     */
    private var presenter: ILoginDialogContract.Presenter? = null

    override fun getCodeView(): InputCodeView? {
        return codeView
    }

    override fun getPhone(): String? {
        return phoneEdit?.text.toString()
    }

    init {
        hostContext = context
        presenter = LoginPresenterImpl(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login)
        initViews()
        initListeners()
    }

    private fun initViews() {
        phoneEdit = findViewById<View>(R.id.etPhone) as EditText?
        nextView = findViewById<View>(R.id.tvNext) as TextView?
        closeView = findViewById<View>(R.id.ivClose) as ImageView?
        codeView = findViewById<View>(R.id.etCodeView) as InputCodeView?
        sendButton = findViewById<View>(R.id.btnSend) as Button?
        promptView = findViewById<View>(R.id.tvPrompt) as TextView?

        applyCheckBox = findViewById<View>(R.id.cbApply) as CheckBox?
        applyView = findViewById<View>(R.id.tvApply) as TextView?
        //回填手机号
        phoneEdit?.setText(DataManager.getInstance().prefs.getStringWithDefault("user_phone", ""))
        // The agreement label is built from two 10-size spans, a grey lead word and the agreement
        // title in the primary color; tapping it opens a page through WebViewLauncher.
        applyView?.text = SpanBuilder.getBuilder(context, "")
            .append("同意")
            .setForegroundColor(
                ContextCompat.getColor(
                    hostContext!!,
                    R.color.c_A1A1A1
                )
            ) //设置文本颜色
            .setFontSize(10) //设置文本字体大小，
            .append("《半边鱼用户协议和隐私策略》")
            .setForegroundColor(ContextCompat.getColor(hostContext!!, R.color.colorPrimary)) //设置文本颜色
            .setFontSize(10) //设置文本字体大小，
            .create()
        //清除Window范围标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        //软键盘防止遮挡问题
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //添加窗口的重力，位置
        window.setGravity(Gravity.CENTER)
        //设置窗口动画Style
        window.setWindowAnimations(R.style.DownInUpOutAnimation)
        // Touches outside do nothing, so the dialog closes only through the close icon or the back
        // key.
        setCanceledOnTouchOutside(false)
        phoneEdit?.isFocusable = true
        phoneEdit?.isFocusableInTouchMode = true
        phoneEdit?.requestFocus()
    }

    private fun initListeners() {
        applyCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            checkEmpty()
        }
        applyView?.setOnClickListener {
            WebViewLauncher.openHomePage(
                hostContext
            )
        }
        // 返回键拦截
        setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Dismissing here runs the keyboard and presenter cleanup in dismiss.
                dismiss()
            }
            // Returning false leaves the back key unconsumed, so the dialog's default back
            // handling still runs after this.
            false
        }
        closeView?.setOnClickListener { dismiss() }
        // The same presenter object is used as the text watcher and as the click listener for both
        // the next and send buttons, so it tells them apart itself.
        phoneEdit?.addTextChangedListener(presenter as TextWatcher?)
        codeView?.setPasswordListener(this)
        nextView?.setOnClickListener(presenter as View.OnClickListener?)
        sendButton?.setOnClickListener(presenter as View.OnClickListener?)
        //当View重新布局的时候移动关闭图标
        closeView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // closeHeight works as a "done" marker: once startCloseAnim records a non-zero height,
            // later layout passes no longer restart the animation. While the icon still measures
            // 0, each layout pass tries again.
            if (closeHeight == 0) {
                startCloseAnim()
            }
        }
    }

    /**
     * 关闭图标移动动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startCloseAnim() {
        // The icon slides down by its own height over one second, so a 48 px icon moves from
        // translationY 0 to 48.
        closeHeight = closeView!!.height
        val animator = ObjectAnimator.ofFloat(
            closeView, "translationY", 0f,
            closeHeight.toFloat()
        )
        animator.duration = 1000L
        animator.start()
    }

    override fun show() {
        // Shows nothing while the host activity is finishing.
        if (!(hostContext as BaseActivity).isFinishing) {
            synchronized(this) {
                // Repeated show calls while visible do not re-attach the presenter or request
                // another code.
                if (!isShowing) {
                    super.show()
                    resetBtnSend()
                    // 高度为0时由布局监听负责启动动画
                    if (closeView?.height != 0) {
                        startCloseAnim()
                    }
                    // Attaching must come before requestCode so the presenter already has this
                    // view to report back to.
                    presenter?.attachView(this)
                    presenter?.requestCode(type)
                }
            }
        }
    }

    override fun onSubmit(textContent: String?, isComplete: Boolean) {

    }

    /**
     * Rechecked on every code change so the next button follows the input as the user types or
     * deletes.
     */
    override fun onCodeChanged(password: String?) {
        checkEmpty()
    }

    override fun onComplete() {

    }

    override fun setPrompt(txt: String) {
        promptView?.text = txt
    }

    override fun setBtnSendEnabled(enabled: Boolean) {
        sendButton?.isEnabled = enabled
    }

    override fun setCodeViewFocus() {
        codeView?.requestFocus()
    }

    override fun setBtnSendText(txt: String) {
        sendButton?.text = txt
    }

    override fun dismiss() {
        if (phoneEdit != null) {
            KeyboardUtils.hideSoftInput(phoneEdit)
        }
        // Detached before the window closes, so later presenter updates stop reaching this dialog.
        presenter?.detachView()
        super.dismiss()
    }

    private fun checkEmpty() {
        // With a code length of 6, entering all six digits while the box is checked enables next;
        // deleting one digit or unticking the box disables it again.
        nextView?.isEnabled = codeView?.password?.length == codeView?.codeLength &&
                applyCheckBox != null && applyCheckBox!!.isChecked
    }


    /**
     * Restores the send button's initial label and enabled state; show calls it each time before
     * requesting a code.
     */
    override fun resetBtnSend() {
        setBtnSendText("发送验证码")
        setBtnSendEnabled(true)
    }
}
