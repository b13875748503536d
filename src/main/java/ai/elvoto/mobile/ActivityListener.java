/*
 * Handles an intent reaching the running activity: a see-through web view, if there is one, is
 * first made opaque and visible again, then the intent's data string, possibly null, goes to the
 * deep-link queue.
 */
package ai.elvoto.mobile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityListener implements Function1 {
    private final MainActivity activity;

    public ActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object intent) {
        if (activity.webView != null) {
            new ScanVisualPlaneRestorer(new ScanExitOverlay.WebViewVisualPlane((RustWebView) activity.webView)).restore();
        }
        activity.deepLinkDelivery.deliver(((android.content.Intent) intent).getDataString());
        return Unit.INSTANCE;
    }
}
