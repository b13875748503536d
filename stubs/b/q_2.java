// Stand-in for androidx EdgeToEdge of API 29.
package b;

import android.view.View;
import android.view.Window;

public class q_2 extends p_2 {
    @Override
    public void b(D_2 status, D_2 navigation, Window window, View view, boolean statusDark, boolean navigationDark) {
        super.b(status, navigation, window, view, statusDark, navigationDark);
        window.setStatusBarContrastEnforced(false);
    }
}
