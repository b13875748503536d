/*
 * Runs the attach action on the web view's first attach to a window, removing itself first so a
 * later re-attach adds no second button; detach is ignored.
 */
package ai.elvoto.mobile;

import android.view.View;

public final class ScanAttachListener implements View.OnAttachStateChangeListener {
    private final ScanAttachAction action;

    public ScanAttachListener(View webView, ScanAttachAction action) {
        this.action = action;
    }

    @Override
    public final void onViewAttachedToWindow(View webView) {
        webView.removeOnAttachStateChangeListener(this);
        action.run();
    }

    @Override
    public final void onViewDetachedFromWindow(View webView) {
    }
}
