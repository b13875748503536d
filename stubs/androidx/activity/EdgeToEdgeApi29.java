// Stand-in for androidx EdgeToEdge of API 29.
package androidx.activity;

public class EdgeToEdgeApi29 extends EdgeToEdgeApi28 {
    public void setUp(SystemBarStyle status, SystemBarStyle navigation, android.view.Window window, android.view.View view, boolean statusDark, boolean navigationDark) {
        super.setUp(status, navigation, window, view, statusDark, navigationDark);
        // Navigation bar contrast is never set here, unlike androidx.
        window.setStatusBarContrastEnforced(false);
    }
}
