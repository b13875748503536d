/*
 * Pads the web view by the system bars' insets, using the keyboard's bottom inset instead when it
 * is larger, and stores that bottom value in the activity's appliedInset.
 */
package ai.elvoto.mobile;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsHandler implements View.OnApplyWindowInsetsListener {
    private final MainActivity activity;

    public InsetsHandler(MainActivity activity, View webView) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View webView, WindowInsets insets) {
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        // With a bars bottom of 48 and a keyboard bottom of 300, the page gets 300 of bottom
        // padding.
        activity.appliedInset = Math.max(bars.bottom, insets.getInsets(WindowInsets.Type.ime()).bottom);
        // setPadding lays the page out again only when a padding changed.
        webView.setPadding(bars.left, bars.top, bars.right, activity.appliedInset);
        return insets;
    }
}
