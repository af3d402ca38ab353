package com.orhanobut.logger;

/**
 * This is used to change the log print strategy. Default printing strategy is logcat.
 */
public interface LogAdapter {

  /**
   * Called by Settings.f() users as the output sink; the default implementation is AndroidLogAdapter.
   */
  void a(String tag,String msg);

  void b(String tag,String msg);

  void c(String tag,String msg);
  void d(String tag,String msg);
  void e(String tag,String msg);
  void f(String tag,String msg);

}
