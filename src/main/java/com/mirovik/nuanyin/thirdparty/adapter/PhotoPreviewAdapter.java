/*
 * Feeds a ViewPager one zoomable image page per path, built in createPage and removed in
 * destroyItem. Each page passes taps to the listener given at construction and long presses to
 * deleteListener with the page's position. removeItem edits the caller's list in place, and since
 * getItemPosition answers POSITION_NONE, notifyDataSetChanged then rebuilds every page so the
 * captured positions match the shorter list.
 */
package com.mirovik.nuanyin.thirdparty.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;
import cn.bingoogolapple.photopicker.util.BGABrowserPhotoViewAttacher;
import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;
import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.mirovik.nuanyin.thirdparty.R;

import java.util.ArrayList;

/**
 * 预览界面
 */
public class PhotoPreviewAdapter extends android.support.v4.view.PagerAdapter {

  private uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener tapListener;
  private ArrayList<String> imagePaths;
  private OnItemDeleteListener deleteListener;
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return createPage(container, position);
  }

  public PhotoPreviewAdapter(uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener exitListener, ArrayList<String> imagePaths, OnItemDeleteListener deleteListener) {
    this.tapListener = exitListener;
    this.imagePaths = imagePaths;
    this.deleteListener = deleteListener;
  }

  @Override
  public int getCount() {
    // A null list counts as zero pages, so the pager never asks createPage for a path in that
    // case.
    return imagePaths == null ? 0 : imagePaths.size();
  }

  public View createPage(ViewGroup container, final int position) {
    BGAImageView photoView = new BGAImageView(container.getContext());
    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    final BGABrowserPhotoViewAttacher attacher = new BGABrowserPhotoViewAttacher(photoView);
    attacher.setOnViewTapListener(tapListener);
    attacher.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // position is fixed when the page is built and stays right only because pages are rebuilt
        // after each removal; returning true consumes the long press even with no listener set.
        if (deleteListener != null) {
          deleteListener.onItemDelete(position);
        }
        return true;
      }
    });
    photoView.setDelegate(new BGAImageView.Delegate() {
      @Override
      public void onDrawableChanged(Drawable drawable) {
        // Only a drawable taller than it is wide, and taller than the screen, takes the first
        // branch. A null drawable goes to update().
        if (drawable != null && drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() && drawable.getIntrinsicHeight() > BGAPhotoPickerUtil.getScreenHeight(photoView.getContext())) {
          attacher.setIsSetTopCrop(true);
          attacher.setUpdateBaseMatrix();
        } else {
          attacher.update();
        }
      }
    });

    // Casts the container's context to Activity, so the pager must live in one; the same holder
    // image serves for loading and failure, and the load is sized to the screen.
    BGAImage.displayImage((Activity) container.getContext(), photoView, imagePaths.get(position), R.mipmap.bga_pp_ic_holder_dark, R.mipmap.bga_pp_ic_holder_dark,
            BGAPhotoPickerUtil.getScreenWidth(container.getContext()), BGAPhotoPickerUtil.getScreenHeight(container.getContext()), null);
    return photoView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }

  public void removeItem(int position) {
    // Out-of-range positions are ignored, leaving the list and pages unchanged.
    if (imagePaths.size() > position) {
      imagePaths.remove(position);
      notifyDataSetChanged();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public String getImagePath(int position) {
    // Returns an empty string rather than throwing for a null list or a position past the end.
    return imagePaths != null && imagePaths.size() > position ? imagePaths.get(position) : "";
  }

  public interface OnItemDeleteListener {
    void onItemDelete(int position);
  }
}
