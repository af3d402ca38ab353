/*
 * Swaps or overlays views in place of an original view inside its parent. The parent, the
 * original's layout params and its child index are captured on the first wrap or replaceWith. The
 * showOriginal and unwrap methods rely on that captured state, so they must be called after one of
 * those. In a FrameLayout parent, wrap places the content above the other children. Otherwise it
 * inserts a new FrameLayout between the parent and the grandparent.
 */
package com.pelrovia.lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DefaultViewTarget implements ViewTarget{
	
	private View original;
	private FrameLayout frame;		//for functioning wrap
	private ViewGroup.LayoutParams parentParams;
	private ViewGroup.LayoutParams childParams;
	private int childIndex;
	private ViewGroup parentGroup;
	private ViewGroup grandParent;	//for functioning wrap
	
	public DefaultViewTarget(View original){
		this.original = original;
	}
	
	@Override
	public View inflate(int resId){
		return LayoutInflater.from(original.getContext()).inflate(resId,null);
	}
	
	
	/**
	 * save layout state for replacement
	 * @param layout
	 */
	private void saveLayoutState(View layout){
		childParams = layout.getLayoutParams();
		// A detached view falls back to the window's content frame as its parent.
		if(layout.getParent() != null)
			parentGroup = (ViewGroup)layout.getParent();
		else
			parentGroup = (ViewGroup)layout.getRootView().findViewById(android.R.id.content);
		parentParams = parentGroup.getLayoutParams();
		// childIndex stays 0 if the view is not found among the parent's children.
		for(int i=0,len=parentGroup.getChildCount();i<len;i++){
			if(layout == parentGroup.getChildAt(i)){
				childIndex = i;
				break;
			}
		}
	}
	
	@Override
	public void wrap(View content) {
		if(parentGroup == null)
			saveLayoutState(original);
		ViewGroup vg = (ViewGroup)content.getParent();
		if(vg != null)
			vg.removeView(content);
		if(original.getLayoutParams() instanceof FrameLayout.LayoutParams){
			parentGroup.addView(content, parentGroup.getChildCount());
		}else{
			grandParent = (ViewGroup)parentGroup.getParent();
			int index = grandParent.indexOfChild(parentGroup);
			grandParent.removeView(parentGroup);
			frame = new FrameLayout(content.getContext());
			frame.addView(parentGroup,parentParams);
			frame.addView(content,frame.getChildCount());
			grandParent.addView(frame, index, parentParams);
		}
	}

	@Override
	public void unwrap() {
		if(original.getLayoutParams() instanceof FrameLayout.LayoutParams){
			// Removes whichever child is currently last.
			parentGroup.removeViewAt(parentGroup.getChildCount()-1);
		}else{
			ViewGroup vg = (ViewGroup)parentGroup.getParent();
			if(vg != null){
				vg.removeView(parentGroup);
			}
			int index = grandParent.indexOfChild(frame);
			grandParent.removeView(frame);
			grandParent.addView(parentGroup,index,parentParams);
		}
	}

	@Override
	public void replaceWith(View target) {
		if(parentGroup == null)
			saveLayoutState(original);
		// Skips the swap when the target already occupies the slot, so repeated calls change
		// nothing.
		if(parentGroup.getChildAt(childIndex) != target){
			ViewGroup vg = (ViewGroup)target.getParent();
			if(vg != null)
				vg.removeView(target);
			parentGroup.removeViewAt(childIndex);
			parentGroup.addView(target,childIndex,childParams);
		}
	}

	@Override
	public void showOriginal() {
		if(parentGroup.getChildAt(childIndex) != original){
			ViewGroup vg = (ViewGroup)original.getParent();
			if(vg != null)
				vg.removeView(original);
			parentGroup.removeViewAt(childIndex);
			parentGroup.addView(original,childIndex,childParams);
		}
	}

}
