package com.lfautolayout.lib;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the auto-layout library; the app's screens extend it.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
