/*
 * Robolectric test that launches MainActivity and checks that its runtime theme resolves
 * colorPrimary to the app color. It then checks the manifest's launcher entry for the class,
 * label, icon and splash theme.
 */
package com.calnono.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherOpensMainActivityInTheAppTheme() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    TypedValue value = new TypedValue();
    // resolveAttribute with resolveRefs true follows references, so value.data holds the final
    // color int rather than a resource id.
    assertTrue(activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true));
    assertEquals(activity.getColor(R.color.colorPrimary), value.data);

    PackageManager pm = activity.getPackageManager();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(activity.getPackageName());
    // Only the first launcher match in this package is read, and an empty result makes get(0)
    // throw.
    ActivityInfo info = pm.queryIntentActivities(launcher, 0).get(0).activityInfo;
    assertEquals(MainActivity.class.getName(), info.name);
    assertEquals(activity.getString(R.string.app_name), info.loadLabel(pm).toString());
    assertEquals(R.mipmap.ic_launcher, info.getIconResource());
    assertEquals(R.style.Theme_App_SplashScreen, info.getThemeResource());
  }
}
