package com.orhanobut.logger;

import android.util.Log;

/**
 * Forwards each call unchanged to android.util.Log: d debug, e error, w warn, i info, v verbose, wtf
 * wtf.
 */
class AndroidLogAdapter implements LogAdapter {

  @Override public void d(String tag,String msg) {
    Log.d(tag, msg);
  }

  @Override public void e(String tag,String msg) {
    Log.e(tag, msg);
  }

  @Override
  public void w(String tag, String msg) {
    Log.w(tag, msg);
  }

  @Override
  public void i(String tag, String msg) {
    Log.i(tag, msg);
  }

  @Override
  public void v(String tag, String msg) {
    Log.v(tag, msg);
  }

  @Override
  public void wtf(String tag, String msg) {
    Log.wtf(tag, msg);
  }

}
