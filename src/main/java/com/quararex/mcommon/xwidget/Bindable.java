package com.quararex.mcommon.xwidget;

/**
 * Bindable 告诉视图如何绑定数据D，为便于重复利用，这里采用了范型
 * 
 * 
 * @param <D>
 */
public interface Bindable<D> {
	/** 将数据d绑定到当前视图中 */
	void bind(D d);
}
