package ai.elvoto.mobile;

import android.view.View;

public final class ScanAttachListener implements View.OnAttachStateChangeListener {
    private final View webView;
    private final ScanAttachAction action;

    public ScanAttachListener(View webView, ScanAttachAction action) {
        this.webView = webView;
        this.action = action;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        webView.removeOnAttachStateChangeListener(this);
        action.a();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
