package com.pelrovia.lib;

import android.view.View;

/**
 * Usage: controller your layout more convieniently
 */
public class LayoutController {
	
	private ViewTarget target;
	
	/**
	 * DefaultViewTarget records the original view's parent and position on the first wrap or
	 * replace.
	 */
	public LayoutController(View original){
		this(new DefaultViewTarget(original));
	}
	
	public LayoutController(ViewTarget target){
		this.target = target;
	}
	
	/**
	 * inflate a layout from resource id, and replace the current layout to it, with a click listener
	 * @param resId
	 * @param listener
	 */
	public View inflateAndReplaceWithListener(int resId,View.OnClickListener listener){
		// The listener goes on the inflated root; a null listener leaves it without one.
		View v = target.inflate(resId);
		if(listener != null)
			v.setOnClickListener(listener);
		target.replaceWith(v);
		return v;
	}
	
	/**
	 * inflate a layout from resource id, wrap the current layout to it, with a click listener
	 * @param resId
	 * @param listener
	 */
	public View inflateAndWrapWithListener(int resId,View.OnClickListener listener){
		View v = target.inflate(resId);
		if(listener != null)
			v.setOnClickListener(listener);
		// Wrapping overlays the inflated view on the current layout instead of removing it.
		target.wrap(v);
		return v;
	}
	
	/**
	 * inflate a layout from resource id, and replace the current layout to it
	 * @param resId
	 * @return the replace view
	 */
	public View inflateAndReplace(int resId){
		View v = target.inflate(resId);
		target.replaceWith(v);
		return v;
	}
	
	/**
	 * show the original layout
	 */
	public void showOriginal(){
		target.showOriginal();
	}
	
	/**
	 * inflate a layout from resource id, and wrap the current layout to it
	 * @param resId
	 * @return the wrap view
	 */
	public View inflateAndWrap(int resId){
		View v = target.inflate(resId);
		target.wrap(v);
		return v;
	}
	
	/**
	 * unwrap from the last wrap view
	 */
	public void unwrap(){
		// This only reverses a wrap; a replaced layout comes back through showOriginal.
		target.unwrap();
	}
}
