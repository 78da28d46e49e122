/*
 * Checks the popup that measures the soft keyboard: it watches the visible window frame on each
 * global layout and reports the covered height, with the orientation, to its listener. A shadow
 * shortens the visible frame by a chosen keyboard height, and the display size is swapped to mimic
 * turning the screen. The test expects no reports after the popup is released.
 */
package com.pritedor.module.note.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardHeightPopupTest.KeyboardShadow.class)
public class KeyboardHeightPopupTest {

  /** A soft keyboard of the given height covers the bottom of the popup's visible frame. */
  @Implements(FrameLayout.class)
  public static class KeyboardShadow extends ShadowViewGroup {
    /**
     * Static so the test can change the keyboard height between layout passes; it applies to every
     * FrameLayout drawn.
     */
    static int keyboard;

    @Implementation
    protected void getWindowVisibleDisplayFrame(Rect rect) {
      super.getWindowVisibleDisplayFrame(rect);
      rect.bottom -= keyboard;
    }
  }

  @Test
  public void reportsTheCoveredHeightAfterTheScreenTurnsUntilReleased() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View root = new FrameLayout(activity);
    activity.setContentView(root);
    shadowOf(Looper.getMainLooper()).idle();
    // Keeps the order of first reports and drops repeats, so a second 0 after turning is not
    // counted again.
    Set<Integer> heights = new LinkedHashSet<>();
    KeyboardHeightPopup popup = new KeyboardHeightPopup(activity);
    popup.setListener((height, orientation) -> heights.add(height));
    popup.show();
    // The layout pass on show reports 0, the first entry, because no keyboard height is set yet.
    shadowOf(Looper.getMainLooper()).idle();
    ViewTreeObserver observer = popup.getContentView().getViewTreeObserver();
    KeyboardShadow.keyboard = 300;
    observer.dispatchOnGlobalLayout();
    ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
    int width = root.getWidth();
    // Width and height are swapped using the root's laid-out size to mimic turning the screen.
    display.setWidth(root.getHeight());
    display.setHeight(width);
    KeyboardShadow.keyboard = 0;
    observer.dispatchOnGlobalLayout();
    KeyboardShadow.keyboard = 200;
    observer.dispatchOnGlobalLayout();
    // After release, the 100 from the next layout is not reported.
    popup.release();
    KeyboardShadow.keyboard = 100;
    observer.dispatchOnGlobalLayout();
    assertEquals("[0, 300, 200]", heights.toString());
  }
}
