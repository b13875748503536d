package ai.elvoto.mobile;

import android.webkit.WebView;

// Keeps its background colour, which WebView does not report, and lays out anew for pre-draw listeners.
public final class RustWebView extends WebView {
    public int backgroundColor = android.graphics.Color.WHITE;

    public RustWebView(android.content.Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
        requestLayout();
    }
}
