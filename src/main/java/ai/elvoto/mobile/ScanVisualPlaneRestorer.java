/*
 * Makes a see-through web view opaque white and visible; a view already opaque and visible is left
 * as it is.
 */
package ai.elvoto.mobile;

public final class ScanVisualPlaneRestorer {
    public final ScanExitOverlay.WebViewVisualPlane plane;

    public ScanVisualPlaneRestorer(ScanExitOverlay.WebViewVisualPlane plane) {
        this.plane = plane;
    }

    public final void restore() {
        if (plane.isSeeThrough()) {
            plane.view.setBackgroundColor(android.graphics.Color.WHITE);
            plane.view.setVisibility(android.view.View.VISIBLE);
        }
    }
}
