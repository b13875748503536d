package ai.elvoto.mobile;

import android.content.ActivityNotFoundException;

public final class QrImageDecisionKt {
    public static String codeOf(Exception exception) {
        return exception instanceof ActivityNotFoundException ? "unavailable" : "failed";
    }
}
