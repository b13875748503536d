// Stand-in for the shrunk androidx ViewCompat: u sets the view's window insets listener.
package t0;

import android.view.View;

public final class B_2 {
    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
