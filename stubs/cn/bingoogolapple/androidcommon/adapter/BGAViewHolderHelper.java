// Stand-in for bga-androidcommon's BGAViewHolderHelper: a row's views, found by id once, with setters.
package cn.bingoogolapple.androidcommon.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BGAViewHolderHelper {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final BGARecyclerViewAdapter<?> mAdapter;
    private final BGARecyclerViewHolder mHolder;

    BGAViewHolderHelper(BGARecyclerViewAdapter<?> adapter, BGARecyclerViewHolder holder) {
        mAdapter = adapter;
        mHolder = holder;
    }

    public View getConvertView() {
        return mHolder.itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mHolder.itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int imageResId) {
        getImageView(viewId).setImageResource(imageResId);
        return this;
    }

    public BGAViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * A click on the child view goes to the adapter's item-child listener, with the row's position.
     */
    public void setItemChildClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.onItemChildClick(view, mHolder.getAdapterPosition());
            }
        });
    }
}
