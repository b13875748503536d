/*
 * Adds a hidden exit button on top of the content and shows it only while the web view is
 * see-through, checked before every draw. A click sends a back press to the dispatcher and then
 * makes the page opaque and visible again.
 */
package ai.elvoto.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public final class ScanExitOverlay {
    private final androidx.activity.ComponentActivity activity;

    public ScanExitOverlay(androidx.activity.ComponentActivity activity) {
        this.activity = activity;
    }

    public final void attach(View webView, ScanVisualPlaneRestorer restorer) {
        Button exit = new Button(activity);
        exit.setText(R.string.scan_exit);
        exit.setVisibility(View.GONE);
        exit.setOnClickListener(button -> {
            activity.getOnBackPressedDispatcher().onBackPressed();
            restorer.restore();
        });
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.addContentView(exit, new ViewGroup.LayoutParams(wrap, wrap));
        webView.getViewTreeObserver().addOnPreDrawListener(() -> {
            // Returning true lets each draw proceed.
            exit.setVisibility(restorer.plane.isSeeThrough() ? View.VISIBLE : View.GONE);
            return true;
        });
    }

    public static final class WebViewVisualPlane {
        public final RustWebView view;

        public WebViewVisualPlane(RustWebView view) {
            this.view = view;
        }

        public final boolean isSeeThrough() {
            // Transparent colour 0 has alpha 0 and counts as see-through, as does any visibility
            // but VISIBLE; opaque white on a visible view does not.
            return android.graphics.Color.alpha(view.backgroundColor) < 255 || view.getVisibility() != View.VISIBLE;
        }
    }
}
