/*
 * Passes each fragment to the target's openFragment; the target must be a SearchBusActivity, or
 * the cast throws ClassCastException.
 */
package navigation;

import androidx.fragment.app.Fragment;

import app.navigation.NavigationHandler;

import com.selvivia.activity.SearchBusActivity;

/**
 * Hands a drawer option's fragment to the home screen.
 */
public final class HomeNavigator implements NavigationHandler {

    public final Object target;

    public HomeNavigator(Object target) {
        this.target = target;
    }

    @Override
    public final void openFragment(Fragment fragment) {
        ((SearchBusActivity) target).openFragment(fragment);
    }
}
