package com.lfbanner.lib.listener;

/**
 * Told of a tap on a banner page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
