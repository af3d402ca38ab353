// Stand-in for video-list-player's ScaleType (not served): how TextureVideoView fits the video to the view.
package com.waynell.videolist.widget;

public enum ScaleType {
    /** Fills the view, keeping the video's proportions and cutting off what overflows. */
    CENTER_CROP
}
