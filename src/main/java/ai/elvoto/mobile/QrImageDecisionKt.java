/*
 * Maps a failed picker launch to "unavailable" when no activity can handle it, else "failed".
 */
package ai.elvoto.mobile;

public final class QrImageDecisionKt {
    public static String codeOf(Exception exception) {
        return exception instanceof android.content.ActivityNotFoundException ? "unavailable" : "failed";
    }
}
