// Stand-in for androidx SystemBarStyle.
package b;

public final class D_2 {
    public final int lightScrim;
    public final int darkScrim;

    public D_2(int lightScrim, int darkScrim, kotlin.jvm.functions.Function1 detector) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }

    final int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
