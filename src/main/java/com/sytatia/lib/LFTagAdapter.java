package com.sytatia.lib;

import java.util.List;

/**
 * The adapter of LFTagLayout under the name its callers use; all its work is TagAdapter's.
 */
public abstract class LFTagAdapter<T extends Tag> extends TagAdapter<T> {

    public LFTagAdapter(List<T> tags) {
        super(tags);
    }
}
