/*
 * Shows a waiting dialog that plays a gender-specific GIF with a caption, and styles its window to
 * be transparent, centered and screen-wide. The caller chooses the gender with setGender before
 * the dialog is first shown, because onCreate reads it only once to pick the animation and the
 * text. Without a call, the gender stays ALL.
 */
package com.mirovik.nuanyin.recommend.dialog

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.mirovik.nuanyin.core.utils.ImageLoader
import com.mirovik.nuanyin.recommend.R
import com.mirovik.nuanyin.thirdparty.data.model.Gender

class FilterWaitDialog(context: Context) : AlertDialog(context) {

    private var imageView : ImageView? = null

    private var textView: TextView? = null

    private var gender: Gender = Gender.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_screen_wait)

        setCanceledOnTouchOutside(false)

        imageView = findViewById(R.id.ivItem)
        textView = findViewById(R.id.tvItem)
        // Each branch loads its GIF and sets its caption only when the layout supplied ivItem. If
        // that view is missing, the caption is left unset as well.
        when (gender) {
            Gender.ALL -> {
                if (imageView != null) {
                    ImageLoader.instance.loadGif(context, R.drawable.gif_male_to_all, R.drawable.gif_male_to_all, imageView!!)
                    textView?.text = "男女通吃"
                }
            }
            Gender.FEMALE -> {
                if (imageView != null) {
                    ImageLoader.instance.loadGif(context, R.drawable.gif_all_to_female, R.drawable.gif_male_to_all, imageView!!)
                    textView?.text = "妹子来了"
                }
            }
            Gender.MALE -> {
                if (imageView != null) {
                    ImageLoader.instance.loadGif(context, R.drawable.gif_female_to_male, R.drawable.gif_male_to_all, imageView!!)
                    textView?.text = "汉纸来了"
                }
            }
        }

        // Clearing this flag lets the dialog window take input method focus, which AlertDialog may
        // otherwise block.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

        // 使用最简单透明 drawable 撑大 background
        window.setBackgroundDrawableResource(android.R.color.transparent)

        // 指定 Dialog 大小跟屏幕一样宽
        val params = window.attributes
        params.width = window.windowManager.defaultDisplay.width
        window.setGravity(Gravity.CENTER)

        // The enter and exit animations come from this style resource and apply each time the
        // window shows or hides.
        window.setWindowAnimations(R.style.UpInDownOutAnimation)
    }

    /**
     * This only takes effect if called before onCreate runs, which means before the first show. A
     * later call updates the field but not the GIF or text already shown.
     */
    fun setGender(gender: Gender) {
        this.gender = gender
    }

    override fun show() {
        super.show()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun dismiss() {
        super.dismiss()
    }
}
