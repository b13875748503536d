package ai.elvoto.mobile;

public final class ActivityListener implements u3.l_2 {
    private final MainActivity activity;

    public ActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object d(Object intent) {
        if (activity.webView != null) {
            new ScanVisualPlaneRestorer(new ScanExitOverlay.WebViewVisualPlane((RustWebView) activity.webView)).a();
        }
        activity.deepLinkDelivery.deliver(((android.content.Intent) intent).getDataString());
        return l3.f_2.c;
    }
}
