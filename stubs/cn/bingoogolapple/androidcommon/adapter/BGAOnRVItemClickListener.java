// Stand-in for bga-androidcommon's BGAOnRVItemClickListener: a click on a row of a RecyclerView.
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {

    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
