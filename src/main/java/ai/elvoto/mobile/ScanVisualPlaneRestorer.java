package ai.elvoto.mobile;

import android.graphics.Color;
import android.view.View;

public final class ScanVisualPlaneRestorer {
    public final ScanExitOverlay.WebViewVisualPlane plane;

    public ScanVisualPlaneRestorer(ScanExitOverlay.WebViewVisualPlane plane) {
        this.plane = plane;
    }

    public final void a() {
        if (plane.isSeeThrough()) {
            plane.view.setBackgroundColor(Color.WHITE);
            plane.view.setVisibility(View.VISIBLE);
        }
    }
}
