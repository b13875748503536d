/*
 * Insertion-ordered map from alert id to its alert and a long, shared by all presenters.
 */
package ai.elvoto.mobile;

public final class RecentAlerts {
    public final java.util.Map<Integer, kotlin.Pair<ShadeAlert, Long>> entries = new java.util.LinkedHashMap<>();
}
