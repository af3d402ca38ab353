package com.orhanobut.logger;

/**
 * This is used to change the log print strategy. Default printing strategy is logcat.
 */
public interface LogAdapter {

  /**
   * Called by Settings.getLogAdapter() users as the output sink; the default implementation is AndroidLogAdapter.
   */
  void d(String tag,String msg);

  void e(String tag,String msg);

  void w(String tag,String msg);
  void i(String tag,String msg);
  void v(String tag,String msg);
  void wtf(String tag,String msg);

}
