package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import material.R;

/** An overlay that applies an elevation value to a surface/background color to create the resulting color. */
public final class ElevationOverlay {
  public final boolean enabled;
  public final int overlayColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlay(Context context) {
    TypedValue elevationOverlayEnabledTypedValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
    // Enabled only when the attribute resolves to a boolean true. A missing or non-boolean value
    // leaves it off.
    this.enabled = 
        elevationOverlayEnabledTypedValue != null
            && elevationOverlayEnabledTypedValue.type == TypedValue.TYPE_INT_BOOLEAN
            && elevationOverlayEnabledTypedValue.data != 0;
    // Both colors default to 0 when the theme lacks the attribute.
    this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * If the given surfaceColor (ignoring alpha) is the theme's surface color, the overlay color is
   * layered over it at an alpha that grows with the given {@code elevation}; the original alpha of
   * surfaceColor is kept.
   *
   * <p>If this {@link ElevationOverlay} is not enabled then color will pass through untouched.
   *
   * @param surfaceColor the color that may get an overlay applied.
   * @param elevation elevation value the view should be using in pixels
   * @return the color with the overlay applied
   */
  public int colorForElevation(int surfaceColor, float elevation) {
    // Only the exact theme surface color, alpha ignored, gets an overlay. E.g. 8px at density 2 is
    // 4dp, ln(5)*4.5+2 ≈ 9.24, giving fraction 0.0924. Zero or negative elevation or density gives
    // 0.
    if (enabled && ColorUtils.setAlphaComponent(surfaceColor, 255) == this.surfaceColor) {
      // Overlay fraction grows logarithmically with elevation in dp, capped at 1
      float overlayAlphaFraction = !(displayDensity <= 0.0f) && !(elevation <= 0.0f)
          ? Math.min(((float) Math.log1p(elevation / displayDensity) * 4.5f + 2f) / 100f, 1f)
          : 0.0f;
      // Layering is done fully opaque and the original alpha is restored, so a translucent surface
      // stays equally translucent.
      int surfaceAlpha = Color.alpha(surfaceColor);
      surfaceColor = ColorUtils.setAlphaComponent(
          MaterialColors.layer(ColorUtils.setAlphaComponent(surfaceColor, 255), overlayColor, overlayAlphaFraction),
          surfaceAlpha);
    }
    return surfaceColor;
  }
}
