// Stand-in for androidx SystemBarStyle and its night mode detector.
package androidx.activity;

import android.content.res.Configuration;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    public static final Function1 DETECT_DARK_MODE = resources -> (((android.content.res.Resources) resources)
            .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    public final int lightScrim;
    public final int darkScrim;

    /**
     * The detector is ignored, while androidx keeps it to pick the scrim.
     */
    public SystemBarStyle(int lightScrim, int darkScrim, Function1 detector) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }

    final int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
