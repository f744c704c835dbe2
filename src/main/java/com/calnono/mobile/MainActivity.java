/*
 * Launcher activity that replaces the manifest's splash theme with the app theme before the base
 * onCreate runs.
 */
package com.calnono.mobile;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The splash theme from the manifest gives way to the app theme.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}
