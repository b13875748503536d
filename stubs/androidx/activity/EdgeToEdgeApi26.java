// Stand-in for androidx EdgeToEdge of API 26.
package androidx.activity;

import android.view.View;

public class EdgeToEdgeApi26 extends EdgeToEdgeApi21 {
    public void setUp(SystemBarStyle status, SystemBarStyle navigation, android.view.Window window, View view, boolean statusDark, boolean navigationDark) {
        int lightBars = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        int light = (statusDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                | (navigationDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~lightBars | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | light);
        window.setStatusBarColor(status.scrim(statusDark));
        window.setNavigationBarColor(navigation.scrim(navigationDark));
    }
}
