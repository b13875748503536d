/*
 * Immutable alert value, kept with a long per id in RecentAlerts.
 */
package ai.elvoto.mobile;

public record ShadeAlert(int id, long postedAt, String group, boolean dismissed, String link) {
}
