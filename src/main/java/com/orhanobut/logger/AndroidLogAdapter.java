package com.orhanobut.logger;

import android.util.Log;

/**
 * Forwards each call unchanged to android.util.Log: a debug, b error, c warn, d info, e verbose, f
 * wtf.
 */
class AndroidLogAdapter implements LogAdapter {

  @Override public void a(String tag,String msg) {
    Log.d(tag, msg);
  }

  @Override public void b(String tag,String msg) {
    Log.e(tag, msg);
  }

  @Override
  public void c(String tag, String msg) {
    Log.w(tag, msg);
  }

  @Override
  public void d(String tag, String msg) {
    Log.i(tag, msg);
  }

  @Override
  public void e(String tag, String msg) {
    Log.v(tag, msg);
  }

  @Override
  public void f(String tag, String msg) {
    Log.wtf(tag, msg);
  }

}
