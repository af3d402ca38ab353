/*
 * Lays tags out on a sphere, spins them in 3D and flattens them to 2D with a simple perspective,
 * coloring each tag by its weight between a base and a highlight color. relayout (or refresh)
 * places every item, projects it with the current angles and recolors all items; updateRotation
 * and add reproject the whole list. Each projection writes the rotated 3D coordinates back into
 * the items, so rotations add up from call to call. Each projection ends by sorting the shared
 * list by scale, which changes item indices.
 */
package com.mirovik.nuanyin.thirdparty.widget.tagcloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SphereTagCloud {
    private static final int DEFAULT_RADIUS = 3;
    private static final float[] DEFAULT_HIGHLIGHT_COLOR = new float[]{0.886F, 0.725F, 0.188F, 1.0F};
    private static final float[] DEFAULT_BASE_COLOR = new float[]{0.3F, 0.3F, 0.3F, 1.0F};
    /**
     * Cached sines and cosines, set by updateTrig and read by projectPositions. They are 0 until
     * relayout or updateRotation runs, and a projection with all of them 0 maps every point to the
     * origin, so relayout should run before add.
     */
    private float sinX;
    private float cosX;
    private float sinY;
    private float cosY;
    private float sinZ;
    private float cosZ;
    /**
     * Rotation angles in degrees applied on each projection; angleZ is never changed here, so the
     * Z step leaves points unchanged.
     */
    private float angleZ = 0.0F;
    private float angleX = 0.0F;
    private float angleY = 0.0F;
    private boolean uniform = true;
    private List<TagItem> items;
    /**
     * Weight range found by the last relayout. Both start at 0, so a tag added before any relayout
     * gets fraction 1, the highlight color.
     */
    private int maxWeight;
    private int minWeight;
    private int radius;
    private float[] baseColor;
    private float[] highlightColor;

    /**
     * Keeps the list and color arrays by reference; nothing is placed or colored until relayout is
     * called.
     */
    public SphereTagCloud(List<TagItem> items, int radius, float[] baseColor, float[] highlightColor) {
        this.items = items;
        this.radius = radius;
        this.baseColor = baseColor;
        this.highlightColor = highlightColor;
    }

    public SphereTagCloud() {
        this(3);
    }

    /**
     * Starts with an empty mutable list so that add can append to it.
     */
    public SphereTagCloud(int radius) {
        this(new ArrayList(), radius);
    }

    public SphereTagCloud(List<TagItem> items) {
        this(items, 3);
    }

    public SphereTagCloud(List<TagItem> items, int radius) {
        this(items, radius, DEFAULT_BASE_COLOR, DEFAULT_HIGHLIGHT_COLOR);
    }

    public void relayout(boolean uniform) {
        this.uniform = uniform;
        this.placeEvenly(uniform);
        this.updateTrig(this.angleX, this.angleY, this.angleZ);
        this.projectPositions();
        // Range scan: weights 2, 6 and 10 give min 2 and max 10, while an empty list leaves min
        // 9999 and max 0 with nothing to color.
        this.minWeight = 9999;
        this.maxWeight = 0;

        int i;
        int weight;
        for (i = 0; i < this.items.size(); ++i) {
            weight = this.items.get(i).getWeight();
            this.maxWeight = Math.max(this.maxWeight, weight);
            this.minWeight = Math.min(this.minWeight, weight);
        }

        // Coloring runs after the full scan because normalizedWeight reads both ends of the range.
        for (i = 0; i < this.items.size(); ++i) {
            this.applyColor(this.items.get(i));
        }

    }

    public void clearItems() {
        this.items.clear();
    }

    public List<TagItem> getItems() {
        return this.items;
    }

    public void setItems(List<TagItem> items) {
        this.items = items;
    }

    /**
     * Indices follow the depth order from the last projection, not insertion order.
     */
    public TagItem getItem(int position) {
        return this.items.get(position);
    }

    public TagItem getLastItem() {
        // Throws IndexOutOfBoundsException on an empty list, since it asks for index -1.
        return this.getItem(this.items.size() - 1);
    }

    public int indexOf(TagItem item) {
        return this.items.indexOf(item);
    }

    public void refresh() {
        this.relayout(this.uniform);
    }

    public void updateRotation() {
        // Reprojects only when the X or Y angle exceeds 0.1 degrees in magnitude; because
        // positions are rewritten, each call rotates again by these angles.
        if (Math.abs(this.angleX) > 0.1D || Math.abs(this.angleY) > 0.1D) {
            this.updateTrig(this.angleX, this.angleY, this.angleZ);
            this.projectPositions();
        }

    }

    private void applyColor(TagItem tag) {
        float fraction = this.normalizedWeight(tag);
        tag.setColor(this.interpolateColor(fraction));
    }

    private float normalizedWeight(TagItem tag) {
        int weight = tag.getWeight();
        // Linear place in the weight range: with weights 2..10, weight 6 gives (6-2)/(10-2) = 0.5,
        // and a single distinct weight gives 1. The result is not clamped, so a weight outside the
        // last computed range falls outside 0..1.
        return this.minWeight == this.maxWeight ? 1.0F : ((float) weight - (float) this.minWeight) / ((float) this.maxWeight - (float) this.minWeight);
    }

    public void add(TagItem tag) {
        // Uses the range from the last relayout; the range is not widened for this tag.
        this.applyColor(tag);
        placeRandomly(uniform, tag);
        this.items.add(tag);
        // Reprojecting rotates every item, not only the new one, by the current angles and
        // re-sorts the list.
        this.projectPositions();
    }

    /**
     * 随机位置
     */
    private void placeRandomly(boolean uniform, TagItem tag) {
        double phi, theta;
        items.size();
        double i = Math.random();
        theta = Math.PI * i;
        phi = Math.random() * Math.PI * 2;
        // Random point on the sphere, with theta as the polar angle and phi as the azimuth; each
        // coordinate is truncated to an int, so at radius 3 it lands in -3..3.
        tag.setLocX((float) ((int) (this.radius * Math.cos(phi) * Math.sin(theta))));
        tag.setLocY((int) (this.radius * Math.sin(phi) * Math.sin(theta)));
        tag.setLocZ((int) (this.radius * Math.cos(theta)));
    }

    /**
     * 平均分布
     */
    private void placeEvenly(boolean uniform) {
        int size = items.size();
        for (int i = 1; i < size + 1; ++i) {
            double phi, theta;
            if (uniform) {
                // Spiral layout where the cosine of the polar angle steps evenly from -1 + 1/size
                // to 1 - 1/size and the azimuth grows with it. For example, size 2 and i 1 give
                // cos(phi) = -0.5, so z = (int)(3 * -0.5) = -1 at radius 3.
                phi = Math.acos(-1.0D + (2.0D * i - 1.0D) / size);
                theta = Math.sqrt(size * Math.PI) * phi;
            } else {
                // Non-uniform mode draws both angles at random on every relayout.
                phi = Math.random() * Math.PI;
                theta = Math.random() * Math.PI * 2;
            }

            items.get(i - 1).setLocX((float) ((int) (this.radius * Math.cos(theta) * Math.sin(phi))));
            items.get(i - 1).setLocY((int) (this.radius * Math.sin(theta) * Math.sin(phi)));
            items.get(i - 1).setLocZ((int) (this.radius * Math.cos(phi)));
        }
    }

    /**
     * 颜色插值处理
     *
     * @param fraction 插值率
     * @return 插值颜色
     */
    private float[] interpolateColor(float fraction) {
        // Slot 0 is fixed at 1.0, and slots 1 to 3 blend the first three components of the
        // highlight and base colors; the fourth input component is never read. Fraction 0.5 with
        // the defaults gives slot 1 = 0.5*0.886 + 0.5*0.3 = 0.593.
        return new float[]{
            1.0F,
            fraction * this.highlightColor[0] + (1.0F - fraction) * this.baseColor[0],
            fraction * this.highlightColor[1] + (1.0F - fraction) * this.baseColor[1],
            fraction * this.highlightColor[2] + (1.0F - fraction) * this.baseColor[2]
        };
    }

    /**
     * 更新中间计算需要用到的sin值和cos值
     *
     * @param angleX x轴旋转的角度
     * @param angleY y轴旋转的角度
     * @param angleZ z轴旋转的角度
     */
    private void updateTrig(float angleX, float angleY, float angleZ) {
        // Multiplies by π/180, so the angles are taken as degrees.
        this.sinX = (float) Math.sin(angleX * 0.017453292519943295D);
        this.cosX = (float) Math.cos(angleX * 0.017453292519943295D);
        this.sinY = (float) Math.sin(angleY * 0.017453292519943295D);
        this.cosY = (float) Math.cos(angleY * 0.017453292519943295D);
        this.sinZ = (float) Math.sin(angleZ * 0.017453292519943295D);
        this.cosZ = (float) Math.cos(angleZ * 0.017453292519943295D);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBaseColor(float[] baseColor) {
        this.baseColor = baseColor;
    }

    public void setHighlightColor(float[] highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setAngleX(float angleX) {
        this.angleX = angleX;
    }

    public void setAngleY(float angleY) {
        this.angleY = angleY;
    }

    public void sortByDepth() {
        // Ascending scale puts items with the smallest scale (largest z) first and the nearest
        // last.
        Collections.sort(this.items, new SphereTagCloud.DepthComparator());
    }

    private static class DepthComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Raw Comparator: any element that is not a TagItem makes the cast throw
            // ClassCastException.
            return this.compareDepth((TagItem) lhs, (TagItem) rhs);
        }

        public int compareDepth(TagItem t1, TagItem t2) {
            return t1.getScale() > t2.getScale() ? 1 : (t1.getScale() < t2.getScale() ? -1 : 0);
        }
    }

    /**
     * 计算每个小球的位置
     */
    private void projectPositions() {
        int size = items.size();

        for (int i = 0; i < size; ++i) {
            float x1 = items.get(i).getLocX();
            float y1 = items.get(i).getLocY();
            float z1 = items.get(i).getLocZ();

            // Rotates about X, then Y, then Z using the cached sines and cosines; the result is
            // written back, so the next call starts from the rotated point.
            float y2 = cosX * y1 + z1 * -sinX;
            float z2 = sinX * y1 + z1 * cosX;

            float x3 = cosY * x1 + sinY * z2;
            float z3 = -sinY * x1 + z2 * cosY;

            float x2 = cosZ * x3 + -sinZ * y2;
            float y3 = sinZ * x3 + y2 * cosZ;

            items.get(i).setLocX(x2);
            items.get(i).setLocY(y3);
            items.get(i).setLocZ(z3);

            // Perspective with viewer distance 2 * radius. At radius 3, z = -3 gives scale 2 and
            // opacity 1, z = 0 gives scale 1 and opacity 0.5, and z = 3 gives scale 0.667 and
            // opacity 0.333.
            float d = 2 * radius / 1.0F;
            float scale = d / (d + z3);
            items.get(i).setFlatX((int) (x2 * scale));
            items.get(i).setFlatY((int) (y3 * scale));

            items.get(i).setScale(scale);
            items.get(i).setOpacity(scale / 2.0F);
        }

        // Sorting here reorders the shared list after every projection.
        sortByDepth();
    }
}
