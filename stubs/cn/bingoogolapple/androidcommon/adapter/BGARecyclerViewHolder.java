// Stand-in for bga-androidcommon's BGARecyclerViewHolder: a row of a BGARecyclerViewAdapter; a click on it goes to the adapter's item listener.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGARecyclerViewHolder extends RecyclerView.ViewHolder {

    private final BGAViewHolderHelper mViewHolderHelper;

    BGARecyclerViewHolder(final BGARecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        mViewHolderHelper = new BGAViewHolderHelper(adapter, this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.onRVItemClick(view, getAdapterPosition());
            }
        });
    }

    public BGAViewHolderHelper getViewHolderHelper() {
        return mViewHolderHelper;
    }
}
