// Stand-in for androidx SystemBarStyle's night mode detector.
package b;

import android.content.res.Configuration;

public final class C_2 {
    public static final kotlin.jvm.functions.Function1 V = resources -> (((android.content.res.Resources) resources).getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
}
