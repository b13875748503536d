// Stand-in for androidx EdgeToEdge of API 21, below minSdk 26: empty.
package androidx.activity;

import android.view.Window;

public class EdgeToEdgeApi21 implements EdgeToEdgeImpl {
    public void setUp(SystemBarStyle status, SystemBarStyle navigation, Window window, android.view.View view, boolean statusDark, boolean navigationDark) {
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
    }
}
