// Stand-in for bga-androidcommon's BGARecyclerViewAdapter (not served; bga-photopicker's own adapters extend it too): the view type is the row's layout, fillData binds it.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewHolder> {

    protected final RecyclerView mRecyclerView;
    private final int mDefaultItemLayoutId;
    protected List<M> mData = new ArrayList<>();
    private BGAOnItemChildClickListener mOnItemChildClickListener;
    private BGAOnRVItemClickListener mOnRVItemClickListener;

    public BGARecyclerViewAdapter(RecyclerView recyclerView, int defaultItemLayoutId) {
        mRecyclerView = recyclerView;
        mDefaultItemLayoutId = defaultItemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /**
     * Called once per new row, to name the child views whose clicks go to the item-child listener.
     */
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
    }

    /**
     * The layout of the row; the default one unless overridden.
     */
    @Override
    public int getItemViewType(int position) {
        return mDefaultItemLayoutId;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public M getItem(int position) {
        return mData.get(position);
    }

    public List<M> getData() {
        return mData;
    }

    /**
     * The list given is the one shown; null shows nothing.
     */
    public void setData(List<M> data) {
        mData = data == null ? new ArrayList<M>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(BGAOnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        mOnRVItemClickListener = listener;
    }

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BGARecyclerViewHolder holder = new BGARecyclerViewHolder(this, itemView);
        setItemChildListener(holder.getViewHolderHelper(), viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BGARecyclerViewHolder holder, int position) {
        fillData(holder.getViewHolderHelper(), position, getItem(position));
    }

    void onItemChildClick(View childView, int position) {
        if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(mRecyclerView, childView, position);
        }
    }

    void onRVItemClick(View itemView, int position) {
        if (mOnRVItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnRVItemClickListener.onRVItemClick(mRecyclerView, itemView, position);
        }
    }
}
