package com.pritedor.module.decday.view.transformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("NewApi")
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
  /**
   * Apply a property transformation to the given page.
   *
   * @param page     Apply the transformation to this page
   * @param position Position of page relative to the current front-and-center position of the pager. 0 is front
   *                 and
   *                 center. 1 is one full page position to the right, and -1 is one page position to the left.
   */
  @Override
  public void transformPage(View page, float position) {
    // Order matters: transformBase resets every property first, so onTransform and transformExtra
    // start from a neutral page and not from values left by earlier frames.
    transformBase(page, position);
    onTransform(page, position);
    transformExtra(page, position);
  }

  /**
   * Hook for extra adjustments, called after transformBase() and onTransform().
   */
  protected void transformExtra(View page, float position) {

  }

  protected abstract boolean isFixedPosition();

  /**
   * If true, child view will have the degree of transparency to blend smoothly with adjacent
   * views. This is done by changing the alpha property value according to position which has value
   * -1 being left and 1 being right. If false, child view will be always opaque
   */
  protected boolean hasAlphaFade() {
    return true;
  }

  /**
   * Resets rotation, scale, pivot and translation, and applies alpha fading.
   */
  @SuppressLint("NewApi")
  protected void transformBase(View page, float position) {
    final float width = page.getWidth();

    page.setRotationX(0);
    page.setRotationY(0);
    page.setRotation(0);
    page.setScaleX(1);
    page.setScaleY(1);
    // Pivot is the top-left corner; subclasses that scale or rotate about another point must set
    // their own pivot in onTransform.
    page.setPivotX(0);
    page.setPivotY(0);
    page.setTranslationY(0);
    // When isFixedPosition() is false this cancels the pager's scroll so the page stays put: width
    // 1080 at position 0.5 gives -540. When true, the page scrolls normally.
    page.setTranslationX(isFixedPosition() ? 0f : -width * position);

    if (hasAlphaFade()) {
      // Only pages entirely off-screen (|position| >= 1) are hidden; partly visible pages stay
      // fully opaque.
      page.setAlpha((position <= -1.0f || position >= 1.0f) ? 0f : 1);
    } else {
      page.setAlpha(1);
    }
  }

  /**
   * Override this method to define page transformation.
   */
  protected abstract void onTransform(View page, float position);
}
