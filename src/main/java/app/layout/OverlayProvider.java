package app.layout;

/**
 * The overlay of a view's content root, as ViewPaddingUtils.getOverlay returns it.
 */
public interface OverlayProvider {
}
