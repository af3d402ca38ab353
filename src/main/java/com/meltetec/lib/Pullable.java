package com.meltetec.lib;

/**
 * The content view of MelteTec: says whether it may be pulled down (refresh) or up (load more).
 */
public interface Pullable {

    boolean canPullDown();

    boolean canPullUp();
}
