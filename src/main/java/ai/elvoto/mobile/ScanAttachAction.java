/*
 * Deferred step that adds the scan exit button over a web view. It holds the overlay, the view and
 * the restorer that the button's click uses, until something calls run.
 */
package ai.elvoto.mobile;

import android.view.View;

public final class ScanAttachAction {
    private final View webView;
    private final ScanVisualPlaneRestorer restorer;
    private final ScanExitOverlay overlay;

    public ScanAttachAction(View webView, ScanVisualPlaneRestorer restorer, ScanExitOverlay overlay) {
        this.webView = webView;
        this.restorer = restorer;
        this.overlay = overlay;
    }

    public final void run() {
        overlay.attach(webView, restorer);
    }
}
