// Stand-in for androidx EdgeToEdge of API 28.
package b;

public class p_2 extends o_2 {
    public void a(android.view.Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
