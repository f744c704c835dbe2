/*
 * Robolectric checks over the app's compiled resources, walking the generated R classes by
 * reflection so every string, raw file, drawable and mipmap is loaded by id. Each field's static
 * int is read with getInt(null), and its name becomes the failure message. A shared helper applies
 * a style to a fresh theme and reports which resource an attribute resolves to.
 */
package com.calnono.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.TypedValue;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Resources res = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void settingsResolveById() throws Exception {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
    assertEquals("Mobile", res.getString(R.string.app_name));
    assertEquals(0xFF023C69, res.getColor(R.color.colorPrimary, null));
    assertEquals(0xFFFFFFFF, res.getColor(R.color.splashscreen_background, null));
    assertEquals(0xFFFFFFFF, res.getColor(R.color.iconBackground, null));
    for (Field field : R.string.class.getFields()) {
      // Every string resource, not just those named above, must be non-empty.
      assertFalse(field.getName(), res.getString(field.getInt(null)).isEmpty());
    }
  }

  @Test
  public void everyRawFontIsAFontFile() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        if (field.getName().equals("keep")) {
          // The keep resource is exempt from the font check and only needs to hold one byte.
          assertTrue(in.read() >= 0);
          continue;
        }
        // readInt takes the first four bytes big-endian and throws EOFException on a shorter file,
        // which also fails the test.
        int tag = new DataInputStream(in).readInt();
        assertTrue(field.getName(), tag == 0x00010000 || tag == 0x4F54544F || tag == 0x74727565);
      }
    }
  }

  @Test
  public void everyDrawableAndMipmapLoads() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void themesResolveTheirAttributes() {
    assertEquals(R.color.colorPrimary, resolve(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(R.drawable.rn_edit_text_material,
        resolve(R.style.AppTheme, android.R.attr.editTextBackground));
    assertEquals(R.color.splashscreen_background,
        resolve(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenBackground));
    assertEquals(R.drawable.splashscreen_logo,
        resolve(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenAnimatedIcon));
  }

  /**
   * Returns the resource id the attribute finally points at, not its data; for example, AppTheme
   * with colorPrimary gives R.color.colorPrimary. A new theme for each call keeps styles from
   * leaking between checks.
   */
  private int resolve(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value.resourceId;
  }
}
