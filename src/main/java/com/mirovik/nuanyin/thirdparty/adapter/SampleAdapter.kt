package com.mirovik.nuanyin.thirdparty.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Description 带entity 的封装adapter
 */
abstract class SampleAdapter<T>(layoutId: Int, data: List<T>) : BaseQuickAdapter<T, BaseViewHolder>(layoutId, data)
