/*
 * Checks the pager card transform: the centred page is full size and opaque, neighbours shrink and
 * fade out, and any leftover rotation and sideways shift is cleared.
 */
package com.pritedor.module.decday.view.transformer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CardPageTransformerTest {

    private static String state(View page, float position) {
        new CardPageTransformer().transformPage(page, position);
        return page.getScaleX() + " " + page.getScaleY() + " " + page.getAlpha() + " "
                + page.getTranslationX() + " " + page.getRotation() + " " + page.getPivotX() + " " + page.getPivotY();
    }

    @Test
    public void frontPageFullSideCardsShrinkAndHide() {
        View page = new View(RuntimeEnvironment.getApplication());
        // A 100 by 200 layout puts the expected pivot at the centre, 50 and 100; the preset
        // rotation and shift show that transformPage resets both to 0.
        page.layout(0, 0, 100, 200);
        page.setRotation(30);
        page.setTranslationX(70);
        assertEquals("1.0 1.0 1.0 0.0 0.0 50.0 100.0", state(page, 0));
        // Scale falls from 1 at position 0 to 0.85 at position 1 (0.5 gives 0.925) and stays at
        // 0.85 beyond that, as at -1.5.
        assertEquals("0.925 0.925 1.0 0.0 0.0 50.0 100.0", state(page, 0.5f));
        assertEquals("0.85 0.85 0.0 0.0 0.0 50.0 100.0", state(page, 1));
        assertEquals("0.85 0.85 0.0 0.0 0.0 50.0 100.0", state(page, -1.5f));
    }
}
