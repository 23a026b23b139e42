/*
 * Checks that DualRect adds its first and second rects edge by edge: left 10 + 5 = 15, top 2 + 1 =
 * 3, right 4 + 1 = 5, bottom 8 + 3 = 11. The width comes out as 10 even though left exceeds right,
 * so the size is not negative.
 */
package com.pspdfkit.framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A DualRect's edges are the sums of its two rects' edges. */
@RunWith(RobolectricTestRunner.class)
public class DualRectTest {

    @Test
    public void edgesAreSumsAndSizesAreNeverNegative() {
        DualRect rect = new DualRect();
        rect.first.set(10, 2, 4, 8);
        rect.second.set(5, 1, 1, 3);
        assertEquals(15f, rect.getLeft(), 0f);
        assertEquals(3f, rect.getTop(), 0f);
        assertEquals(5f, rect.getRight(), 0f);
        assertEquals(11f, rect.getBottom(), 0f);
        assertEquals(10f, rect.getWidth(), 0f);
        assertEquals(8f, rect.getHeight(), 0f);
    }
}
