// Stand-in for androidx EdgeToEdge of API 21.
package androidx.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class EdgeToEdgeApi21 implements EdgeToEdgeImpl {
    static final int LAYOUT_BEHIND_BARS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    public void setUp(SystemBarStyle status, SystemBarStyle navigation, Window window, View view, boolean statusDark, boolean navigationDark) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | LAYOUT_BEHIND_BARS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
    }
}
