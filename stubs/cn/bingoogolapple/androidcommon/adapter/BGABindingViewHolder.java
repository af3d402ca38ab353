// Stand-in for bga-baseadapter's BGABindingViewHolder: the row holder a data-binding item names as a variable.
package cn.bingoogolapple.androidcommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BGABindingViewHolder extends RecyclerView.ViewHolder {

    public BGABindingViewHolder(View itemView) {
        super(itemView);
    }
}
