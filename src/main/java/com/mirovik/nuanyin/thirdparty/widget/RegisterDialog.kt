/*
 * Shows a registration dialog that collects a nickname, a sex, a birth date and a head portrait,
 * then hands them to RegisterDialogPresenter when Next is tapped. onCreate binds the views and
 * wires all listeners. show attaches the dialog to the presenter as its view, and dismiss detaches
 * it, hides the keyboard and closes any open date picker. The presenter reports back through
 * setHeadPortrait and setPrompt, and the stored portrait path is sent with the next submission.
 * The close button's slide-down animation starts from show if ivClose already has a height, and
 * otherwise from the layout listener.
 */
package com.mirovik.nuanyin.thirdparty.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mirovik.nuanyin.core.listener.CommonDialogListener
import com.mirovik.nuanyin.core.ui.activity.BaseDialog
import com.mirovik.nuanyin.core.utils.DateUtils
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.core.utils.KeyboardUtils
import com.mirovik.nuanyin.core.utils.StringUtils
import com.mirovik.nuanyin.thirdparty.R
import com.mirovik.nuanyin.thirdparty.contract.RegisterDialogContract
import com.mirovik.nuanyin.thirdparty.data.CacheCleaner
import com.mirovik.nuanyin.thirdparty.data.model.User
import com.mirovik.nuanyin.thirdparty.photo.RegisterDialogPresenter
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoProxy
import com.mirovik.nuanyin.thirdparty.plugins.takephoto.TakePhotoUtils
import com.mirovik.nuanyin.thirdparty.utils.ToastUtils
import java.util.Calendar
import java.util.Random

class RegisterDialog(context: Context, user: User?, type: String?) :
    BaseDialog(context, R.style.common_transparent_dialog_style),
    RegisterDialogContract.View2 {

    private var etName: EditText? = null
    private var tvNext: TextView? = null
    private var tvDate: TextView? = null
    private var tvPrompt: TextView? = null
    private var ivClose: ImageView? = null
    private var cbGirl: CheckBox? = null
    private var cbBoy: CheckBox? = null
    private var ivHeadPortrait: ImageView? = null

    /**
     * Stays zero until startAnim reads a non-zero height from ivClose, and the layout listener
     * only starts the animation while it is zero.
     */
    private var mIvCloseHeight: Int = 0
    /**
     * Holds whatever setHeadPortrait last received, and is passed unchanged to updateUserInfo; it
     * stays empty if no portrait was set.
     */
    private var mHeadPortrait: String = ""
    private var mUser: User? = user
    private var mContext: Context? = context
    private var mType: String? = type
    private var mDatePickerDialog: DatePickerDialog? = null
    private var mPresenter: RegisterDialogPresenter? = RegisterDialogPresenter(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_regist_dialog)
        etName = findViewById(R.id.etName)
        tvNext = findViewById(R.id.tvNext)
        tvDate = findViewById(R.id.tvDate)
        tvPrompt = findViewById(R.id.tvPrompt)
        ivClose = findViewById(R.id.ivClose)
        cbGirl = findViewById(R.id.cbGirl)
        cbBoy = findViewById(R.id.cbBoy)
        ivHeadPortrait = findViewById(R.id.ivHeadPortrait)
        // 初始化时 去掉FLAG_ALT_FOCUSABLE_IM 属性,允许弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        //软键盘弹出时平移窗口
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        //对话框居中
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(R.style.DownInUpOutAnimation)
        setCanceledOnTouchOutside(false)

        etName?.setText(mUser?.nickName ?: "")
        // Puts the cursor after the prefilled nickname.
        etName?.let { it.setSelection(it.text.length) }

        // Default birth date uses an offset of -17 to -26 years, because nextInt(10) returns 0 to
        // 9; for example, 3 gives -20.
        tvDate?.text =
            DateUtils.getInstance().getDateAfterYears(-17 - Random().nextInt(10))

        tvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // An empty nickname blocks submission. Otherwise the old prompt is cleared first,
                // so only a message set during this request is shown.
                if (StringUtils.isEmpty(etName?.text.toString())) {
                    ToastUtils.getInstance().showError("提示", "请输入昵称~").show()
                } else {
                    tvPrompt?.text = ""
                    mPresenter?.updateUserInfo(
                        mType,
                        mUser,
                        mHeadPortrait,
                        etName?.text.toString(),
                        getSex().toString(),
                        tvDate?.text.toString()
                    )
                }
            }

        })

        // Dialog key dispatch calls this listener before onKeyDown. Back therefore dismisses here,
        // and because false is returned, onKeyDown still runs and clears user data.
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                }
                return false
            }
        })

        // This listener is never removed and runs on every layout pass, but it only animates while
        // mIvCloseHeight is still zero.
        ivClose?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mIvCloseHeight == 0) {
                    startAnim()
                }
            }
        })

        // Clears user data before closing, the same as a back press.
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                CacheCleaner.clearUserData()
                dismiss()
            }
        })

        tvDate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // A new picker is built on each tap and kept in a field so that dismiss can close
                // it.
                mDatePickerDialog =
                    DatePickerDialog(view!!.context, object : CommonDialogListener {
                        override fun onCancel(t: Map<String, Any>) {
                        }

                        override fun onConfirm(t: Map<String, Any>) {
                            // If the confirmed map has no "value", the date text is cleared.
                            if (t["value"] != null) {
                                tvDate?.text = t["value"].toString()
                            } else {
                                tvDate?.text = ""
                            }
                        }
                    })
                mDatePickerDialog?.show()
                // Once shown, the picker is seeded with the current date text and limited to the
                // years from 1900 to the current year.
                mDatePickerDialog?.setDate(tvDate?.text?.toString())
                mDatePickerDialog?.setMinYear(1900)
                mDatePickerDialog?.setMaxYear(Calendar.getInstance().get(Calendar.YEAR))
            }

        })

        // The two boxes behave as a radio pair. Checking one unchecks the other, and unchecking
        // one while the other is also unchecked rechecks it. For example, tapping a checked girl
        // box unchecks it, sees that boy is unchecked, and rechecks girl.
        cbGirl?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    cbBoy?.isChecked = false
                } else {
                    if (cbBoy?.isChecked == false) {
                        cbGirl?.isChecked = true
                    }
                }
            }
        })

        cbBoy?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    cbGirl?.isChecked = false
                } else {
                    if (cbGirl?.isChecked == false) {
                        cbBoy?.isChecked = true
                    }
                }
            }
        })

        // Only the file argument of the result is uploaded; path is ignored.
        mTakePhotoProxy.setCallback(object : TakePhotoUtils.TakePhotoCallback {
            override fun onResult(path: String, file: String) {
                mPresenter?.uploadHeadImage(file)
            }
        })
        ivHeadPortrait?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The cast requires the dialog to have been built with an Activity context.
                mTakePhotoProxy.takePhoto(mContext as Activity, true)
            }
        })
    }

    /**
     * Initialised during construction, so it is ready before onCreate sets its callback.
     */
    private val mTakePhotoProxy = TakePhotoProxy()

    override fun setHeadPortrait(img: String) {
        mHeadPortrait = img
        ivHeadPortrait?.let {
            ImageLoader.load(context,img, it)

        }
    }

    /**
     * Returns 0 if the girl box is checked, and 1 in every other case, including when neither box
     * is checked.
     */
    private fun getSex(): Int {
        if (cbGirl?.isChecked == true) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Slides ivClose down by its own height over 1000 ms. For example, a height of 48 animates
     * translationY from 0 to 48. The height is stored first, so the layout listener stops
     * triggering once it is non-zero.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnim() {
        ivClose?.let {
            mIvCloseHeight = it.height
            val set = ObjectAnimator.ofFloat(
                it,
                "translationY",
                0f,
                mIvCloseHeight.toFloat()
            )
            //设置动画时长
            set.duration = 1000
            //执行动画
            set.start()
        }
    }

    override fun setPrompt(txt: String) {
        tvPrompt?.text = txt
    }

    /**
     * The dialog is attached before super.show, so presenter callbacks have a view. If ivClose is
     * still null or has no height, the call below does nothing or is skipped, and the layout
     * listener starts the animation instead.
     */
    override fun show() {
        mPresenter?.attachView(this@RegisterDialog)
        super.show()
        // 高度已知时直接执行动画，否则等待布局完成后执行
        if (ivClose?.height != 0) {
            startAnim()
        }
    }

    /**
     * Consumes the back key's ACTION_DOWN after clearing user data, and passes every other key to
     * the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            CacheCleaner.clearUserData()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Hides the keyboard and detaches from the presenter before super.dismiss, and also closes a
     * date picker that may still be open.
     */
    override fun dismiss() {
        if (etName != null) {
            KeyboardUtils.hideKeyboard(etName)
        }
        mPresenter?.detachView()
        KeyboardUtils.hideKeyboard(etName)
        mDatePickerDialog?.dismiss()
        super.dismiss()
    }

}
