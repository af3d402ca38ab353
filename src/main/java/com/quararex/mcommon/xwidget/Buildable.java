package com.quararex.mcommon.xwidget;

/**
 * Buildable 告诉视图如何生成一个view，为便于重复利用，这里采用了范型
 * 
 * 
 * @param <D>
 * @param <IV>
 */
public interface Buildable<D, IV extends Bindable<D>> {

	/**
	 * Creates a view for the given data; the view binds data of the same type.
	 */
	IV build(D data);

}
