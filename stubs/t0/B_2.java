// Stand-in for androidx ViewCompat.setOnApplyWindowInsetsListener.
package t0;

import android.view.View;

public final class B_2 {
    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
