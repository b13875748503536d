// Stand-in for androidx EdgeToEdge of API 29.
package b;

public class q_2 extends p_2 {
    public void b(D_2 status, D_2 navigation, android.view.Window window, android.view.View view, boolean statusDark, boolean navigationDark) {
        super.b(status, navigation, window, view, statusDark, navigationDark);
        window.setStatusBarContrastEnforced(false);
    }
}
