package com.pritedor.module.note.popup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHeightPopupTest {

  @Test
  public void reportsTheCoveredHeightUntilReleased() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View root = new FrameLayout(activity);
    activity.setContentView(root);
    shadowOf(Looper.getMainLooper()).idle();
    Set<Integer> heights = new LinkedHashSet<>();
    KeyboardHeightPopup popup = new KeyboardHeightPopup(activity);
    popup.setListener((height, orientation) -> heights.add(height));
    popup.show();
    shadowOf(Looper.getMainLooper()).idle();
    ViewTreeObserver observer = popup.getContentView().getViewTreeObserver();
    ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
    display.setHeight(root.getHeight() - 300);
    observer.dispatchOnGlobalLayout();
    popup.release();
    display.setHeight(root.getHeight() - 100);
    observer.dispatchOnGlobalLayout();
    assertEquals("[0, 300]", heights.toString());
  }
}
