/*
 * Tests that ViewPaddingUtils.applyInitialPadding with a PaddingInsetsListener adds the left,
 * right and bottom system window insets to the padding the view had at setup, leaving the top
 * padding alone.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InsetsPaddingTest {

    @Test
    public void bottomStartAndEndInsetsAddToTheInitialPaddingOnEveryDispatch() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(1, 2, 3, 4);
        ViewPaddingUtils.applyInitialPadding(view, new PaddingInsetsListener(true, true, true, null));
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();

        ViewCompat.dispatchApplyWindowInsets(view, insets);
        // Dispatching twice must not stack: left ends at 1 + 10 = 11, not 21, because each pass
        // starts from the saved padding.
        ViewCompat.dispatchApplyWindowInsets(view, insets);

        assertEquals(11, view.getPaddingLeft());
        // The 20 top inset is not applied.
        assertEquals(2, view.getPaddingTop());
        assertEquals(33, view.getPaddingRight());
        assertEquals(44, view.getPaddingBottom());
    }
}
