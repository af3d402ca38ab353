package com.mirovik.nuanyin.thirdparty.constant;

/**
 * 定时常量
 */

public class TimingConstants {
  //默认页码值
  public static final int INITIAL_PAGE = 0;
  //默认页码偏移量
  public static final int DEFAULT_OFFSET = 0;
  //默认页码大小
  public static final int PAGE_SIZE = 20;
  //超时时间
  public static final long TIMEOUT_MILLIS = 3000;
  //最大分钟数
  public static final int MAX_MINUTES=60;
}
