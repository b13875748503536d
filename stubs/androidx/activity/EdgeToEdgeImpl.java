// Stand-in for androidx EdgeToEdgeImpl.
package androidx.activity;

import android.view.Window;

public interface EdgeToEdgeImpl {
    void setUp(SystemBarStyle status, SystemBarStyle navigation, Window window, android.view.View view, boolean statusDark, boolean navigationDark);

    void adjustLayoutInDisplayCutoutMode(Window window);
}
