/*
 * Measures the soft keyboard's height and reports it to one listener. The popup resizes with the
 * input method, and every layout pass of its content view triggers a check. The check subtracts
 * the bottom of the visible window frame from the display height. It stores a nonzero result for
 * the current orientation and then reports the value with that orientation. Call show() once the
 * activity's content view is attached to a window, and call release() to stop reports and dismiss.
 */
package com.pritedor.module.note.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.pritedor.module.note.NoteLayouts;

/**
 * Zero-width, full-height popup used to measure how much of the window the soft keyboard covers.
 */
public class KeyboardHeightPopup extends PopupWindow {

  private Activity activity;
  private View contentView;
  private FrameLayout contentFrame;


  /**
   * Last nonzero inset measured in each orientation. A zero reading leaves both unchanged.
   */
  private int portraitHeight;
  private int landscapeHeight;

  private OnInsetChangedListener listener;


  public KeyboardHeightPopup(final Activity activity) {
    super(activity);
    this.activity = activity;
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.contentView = inflater.inflate(NoteLayouts.note_popupwindow, null, false);
    this.setContentView(contentView);
    // Adjust-resize makes this window shrink when the keyboard opens, which is what lets its
    // visible frame show the keyboard's height.
    this.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    // Used as the anchor in show(). Its window token tells whether the activity window is attached
    // yet.
    contentFrame = activity.findViewById(android.R.id.content);
    setWidth(0);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // Fires on each layout of the popup's content, including when the keyboard opens or closes.
    this.contentView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public void onGlobalLayout() {
            if (contentView != null) {
              checkKeyboard();
            }
          }
        });
  }

  private void checkKeyboard() {

    Point point = new Point();
    activity.getWindowManager().getDefaultDisplay().getSize(point);
    Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);

    int orientation = getOrientation();
    // Both are screen coordinates in the current orientation. Example: screen height 2000 and
    // visible frame bottom 1200 give an inset of 800.
    int height = point.y - rect.bottom;

    // A zero inset means no keyboard. It is reported without touching the stored per-orientation
    // heights.
    if (height == 0) {
      height = 0;
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      portraitHeight = height;
      height = portraitHeight;
    } else {
      landscapeHeight = height;
      height = landscapeHeight;
    }
    notifyListener(height, orientation);
  }

  private int getOrientation() {
    return activity.getResources().getConfiguration().orientation;
  }

  private void notifyListener(int height, int orientation) {
    if (listener != null) {
      listener.onInsetChanged(height, orientation);
    }
  }

  /**
   * Clears the listener before dismissing so no further insets are delivered.
   */
  public void release() {
    listener = null;
    dismiss();
  }

  public void setListener(OnInsetChangedListener listener) {
    this.listener = listener;
  }

  public void show() {

    // Skips a second show. The token check prevents showing the popup before the activity window
    // is attached.
    if (!isShowing() && contentFrame.getWindowToken() != null) {
      // Transparent background, so the zero-width popup draws nothing.
      setBackgroundDrawable(new ColorDrawable(0));
      showAtLocation(contentFrame, Gravity.NO_GRAVITY, 0, 0);
    }

  }
}
