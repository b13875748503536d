// Stand-in for androidx EdgeToEdge of API 30.
package androidx.activity;

import android.view.Window;
import android.view.WindowInsetsController;

public final class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    public void setUp(SystemBarStyle status, SystemBarStyle navigation, Window window, android.view.View view, boolean statusDark, boolean navigationDark) {
        window.setDecorFitsSystemWindows(false);
        // Auto styles get the plain scrim here; androidx gives them a transparent bar and enforced
        // navigation contrast.
        window.setStatusBarColor(status.scrim(statusDark));
        window.setNavigationBarColor(navigation.scrim(navigationDark));
        window.setStatusBarContrastEnforced(false);
        int statusLight = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        int navigationLight = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        window.getInsetsController().setSystemBarsAppearance((statusDark ? 0 : statusLight)
                | (navigationDark ? 0 : navigationLight), statusLight | navigationLight);
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
