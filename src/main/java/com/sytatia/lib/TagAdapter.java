/*
 * Holds a list of Tag items with their checked states and builds a view for each item through
 * getView. A listener, set only from the same package, is called by notifyDataChanged. replaceTags
 * triggers that listener after copying the new items into the existing list.
 */
package com.sytatia.lib;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T extends Tag>{
	
	private List<T> tags;
	private OnChangeListener changeListener;
	private LFTagLayout tagLayout;
	
	public TagAdapter(List<T> tags){
		this.tags = tags;
	}
	
	public void setTagLayout(LFTagLayout tagLayout){
		this.tagLayout = tagLayout;
	}
	
	void setChangeListener(OnChangeListener listener){
		this.changeListener = listener;
	}
	
	public void notifyDataChanged(){
		if(changeListener != null){
			changeListener.onChanged();
		}
	}
	
	public T getTag(int position){
        return tags.get(position);
    }
    
    public boolean isChecked(int position){
        return tags.get(position).isChecked();
    }
	
	public int getCount(){
		// Only getCount treats a null list as empty.
		return tags == null ? 0 : tags.size();
	}
	
	public int getCheckedCount(){
        int count = 0;
        for(int i=0;i<tags.size();i++){
            if(isChecked(i))
                count++;
        }
        return count;
    }

    public void clearChecked(){
        for(T t : tags)
            t.setChecked(false);
    } 
    
    public List<T> getTags(){
    	return tags;
    }

   public List<T> getCheckedTags(){
        List<T> res = new ArrayList<T>();
        for(T t : tags)
            if(t.isChecked())
                res.add(t);
        return res;
    }
    
    public void replaceTags(List<T> tags){
    	// Modifies the list given to the constructor in place, so the caller sees the change.
    	this.tags.clear();
    	this.tags.addAll(tags);
    	notifyDataChanged();
    }
    
    interface OnChangeListener{
    	
    	void onChanged();
    }
    
    /**
     * Unlike replaceTags, changes to checked state do not notify the listener.
     */
    public void setChecked(int position,boolean checked){
        tags.get(position).setChecked(checked);
    }

    public abstract View getView(SytaTia parent, View convertView, T t, int position);
}
