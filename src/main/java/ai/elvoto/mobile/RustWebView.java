package ai.elvoto.mobile;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

// Keeps its background colour, which WebView does not report.
public final class RustWebView extends WebView {
    public int backgroundColor = Color.WHITE;

    public RustWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
        // A new pass lets pre-draw listeners see the change.
        requestLayout();
    }
}
