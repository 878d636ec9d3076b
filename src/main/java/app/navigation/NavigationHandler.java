package app.navigation;

import androidx.fragment.app.Fragment;

/**
 * Shows a drawer option's fragment in the home screen's container.
 */
public interface NavigationHandler {
    void openFragment(Fragment fragment);
}
