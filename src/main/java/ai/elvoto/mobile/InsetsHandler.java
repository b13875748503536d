package ai.elvoto.mobile;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsHandler implements View.OnApplyWindowInsetsListener {
    private final MainActivity activity;
    private final View webView;

    public InsetsHandler(MainActivity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        activity.appliedInset = Math.max(bars.bottom, insets.getInsets(WindowInsets.Type.ime()).bottom);
        webView.setPadding(bars.left, bars.top, bars.right, activity.appliedInset);
        return insets;
    }
}
