package com.lfbanner.lib.holder;

/**
 * Makes a new Holder for each page of a banner.
 */
public interface HolderCreator<H> {

    H createHolder();
}
