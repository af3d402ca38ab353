/*
 * Fixed int ids, one per bindable property name, that data-binding code uses to say which property
 * changed. The ids run from 0 to 29 without gaps, in alphabetical order of the names, so no two
 * names share an id.
 */
package com.mirovik.nuanyin.thirdparty;

/**
 * Bindable property ids, as a data-binding compiler would generate them: each id is the name's position in
 * the table of android.databinding.DataBinderMapper, which the generated bindings hard-code.
 */
public class BR {
    /**
     * By data-binding convention, a change notice for id 0 refreshes all bound properties at once.
     */
    public static final int _all = 0;
    public static final int categoryId = 1;
    public static final int categoryName = 2;
    public static final int categoryType = 3;
    public static final int converUrl = 4;
    public static final int data = 5;
    public static final int dealNum = 6;
    public static final int gameLevel = 7;
    public static final int headPicUrl = 8;
    public static final int id = 9;
    public static final int itemEventHandler = 10;
    public static final int model = 11;
    public static final int name = 12;
    public static final int presenter = 13;
    public static final int quantity = 14;
    public static final int remark = 15;
    public static final int score = 16;
    public static final int sellerAge = 17;
    public static final int sellerGender = 18;
    public static final int sellerId = 19;
    public static final int sellerName = 20;
    public static final int sellerOnline = 21;
    public static final int serveType = 22;
    public static final int tags = 23;
    public static final int type = 24;
    public static final int unit = 25;
    public static final int unitPrice = 26;
    public static final int viewHolder = 27;
    public static final int voiceCard = 28;
    public static final int voiceUrl = 29;
}
