// Stand-in for androidx ViewCompat.requestApplyInsets.
package t0;

public final class z_2 {
    public static void c(android.view.View view) {
        view.requestApplyInsets();
    }
}
