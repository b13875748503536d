// Stand-in for androidx ViewCompat.requestApplyInsets.
package t0;

import android.view.View;

public final class z_2 {
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
