/*
 * Holds one tag's state. The constructor sets only the view and weight; every other field stays 0,
 * or null for color, until a setter runs. TagCloudView's onLayout reads the flat coordinates,
 * scale and opacity to place, size and fade the view.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud;

import android.view.View;

/**
 * 球面上的一个标签：球面坐标、投影后的平面坐标、缩放、透明度、颜色与权重，以及显示它的 View
 */
public class TagItem {
    /**
     * 3D position on the sphere, separate from the 2D flat coordinates used for layout.
     */
    private float locX;
    private float locY;
    private float locZ;
    /**
     * Offsets from the view centre; TagCloudView adds them to half its width and height.
     */
    private float flatX;
    private float flatY;
    private float scale;
    private float opacity;
    /**
     * Null unless setColor is called; the array is kept as given, not copied.
     */
    private float[] color;
    /**
     * Final in practice: there is no setter.
     */
    private int weight;
    private View view;

    public TagItem(View view, int weight) {
        this.view = view;
        this.weight = weight;
    }

    public float getLocX() {
        return locX;
    }

    public void setLocX(float locX) {
        this.locX = locX;
    }

    public float getLocY() {
        return locY;
    }

    public void setLocY(float locY) {
        this.locY = locY;
    }

    public float getLocZ() {
        return locZ;
    }

    public void setLocZ(float locZ) {
        this.locZ = locZ;
    }

    public float getFlatX() {
        return flatX;
    }

    public void setFlatX(float flatX) {
        this.flatX = flatX;
    }

    public float getFlatY() {
        return flatY;
    }

    public void setFlatY(float flatY) {
        this.flatY = flatY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float[] getColor() {
        return color;
    }

    public void setColor(float[] color) {
        this.color = color;
    }

    public int getWeight() {
        return weight;
    }

    public View getView() {
        return view;
    }
}
