// Stand-in for the shrunk androidx ViewCompat: c asks for the window insets again.
package t0;

import android.view.View;

public final class z_2 {
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
