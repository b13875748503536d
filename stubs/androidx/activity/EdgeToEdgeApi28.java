// Stand-in for androidx EdgeToEdge of API 28.
package androidx.activity;

public class EdgeToEdgeApi28 extends EdgeToEdgeApi26 {
    public void adjustLayoutInDisplayCutoutMode(android.view.Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
