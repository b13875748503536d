// Stand-in for androidx EdgeToEdgeImpl.
package h2;

import android.view.Window;

public interface M4 {
    void b(b.D_2 status, b.D_2 navigation, Window window, android.view.View view, boolean statusDark, boolean navigationDark);

    void a(Window window);
}
