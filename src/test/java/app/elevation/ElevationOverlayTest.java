/*
 * Tests that ElevationOverlay, built on a Material Components theme, blends an overlay only into
 * its dark surface colour, by an amount that grows with elevation.
 */
package app.elevation;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayTest {

    @Test
    public void darkSurfaceGetsTheOverlayForItsElevationOtherColoursPassThrough() {
        ElevationOverlay overlay = new ElevationOverlay(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents));
        assertEquals(0xFF121212, overlay.surfaceColor);

        // 8 px at density 1: (4.5 ln 9 + 2) % = 11.9 %, alpha 30 of white over 0x12 gives 0x2D
        assertEquals(0xFF2D2D2D, overlay.colorForElevation(0xFF121212, 8f));
        // The 0x80 alpha is kept while the RGB is blended, so matching the surface colour ignores
        // alpha.
        assertEquals(0x802D2D2D, overlay.colorForElevation(0x80121212, 8f));
        assertEquals(0xFF121212, overlay.colorForElevation(0xFF121212, 0f));
        // Any other colour, here an opaque one, comes back unchanged.
        assertEquals(0xFF336699, overlay.colorForElevation(0xFF336699, 8f));
    }
}
