package com.pritedor.module.decday.view.transformer;

import android.view.View;

/**
 * Card effect: pages scroll as usual (fixed position, no counter-translation); the page in
 * front is full size and pages beside it shrink about their centre down to 85% one page away.
 */
public class CardPageTransformer extends BasePageTransformer {

  private static final float MIN_SCALE = 0.85f;

  @Override
  protected boolean isFixedPosition() {
    return true;
  }

  @Override
  protected void onTransform(View page, float position) {
    float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1f, Math.abs(position)));
    page.setPivotX(page.getWidth() / 2f);
    page.setPivotY(page.getHeight() / 2f);
    page.setScaleX(scale);
    page.setScaleY(scale);
  }
}
