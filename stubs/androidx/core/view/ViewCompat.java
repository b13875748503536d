// Stand-in for androidx ViewCompat's window insets calls.
package androidx.core.view;

import android.view.View;

public final class ViewCompat {
    /**
     * Takes the platform listener, not the androidx one built on WindowInsetsCompat.
     */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
