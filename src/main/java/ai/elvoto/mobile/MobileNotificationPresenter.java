/*
 * Manages the alert channel, the intents that open an alert's link, and the record of alerts: a
 * private preferences file keyed by alert id, and the static RecentAlerts map. notifyChange keeps
 * both stores in step with the alerts still showing, plus one just posted and minus one just
 * removed.
 */
package ai.elvoto.mobile;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

public final class MobileNotificationPresenter {
    /**
     * Static, so every presenter prunes the same map; access is synchronized on this object.
     */
    public static final RecentAlerts recentAlerts = new RecentAlerts();
    public final Context context;

    public MobileNotificationPresenter(Context context) {
        this.context = context;
    }

    public final void ensureChannel() {
        new NotificationManagerCompat(context).mNotificationManager.createNotificationChannel(new NotificationChannel("elvoto-wake",
                context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static boolean isChannelBlocked(NotificationManagerCompat manager) {
        NotificationChannel channel = manager.mNotificationManager.getNotificationChannel("elvoto-wake");
        // A channel that does not exist yet counts as not blocked.
        return channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    public final PendingIntent contentIntent(int alertId, String link) {
        Intent intent = new Intent(context, MainActivity.class).setData(link == null ? null : android.net.Uri.parse(link));
        // Using alertId as the request code gives each alert its own pending intent, and
        // FLAG_UPDATE_CURRENT replaces the link of an earlier one with the same id.
        return PendingIntent.getActivity(context, alertId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public final SharedPreferences preferences() {
        return context.getSharedPreferences("ai.elvoto.mobile.alerts", Context.MODE_PRIVATE);
    }

    // Kotlin's default-argument bridge: mask bit 1 leaves alert null, bit 2 leaves removedId null.
    public static void notifyChange$default(MobileNotificationPresenter presenter, ShadeAlert alert, Integer removedId, int mask) {
        presenter.notifyChange((mask & 1) != 0 ? null : alert, (mask & 2) != 0 ? null : removedId);
    }

    public final void notifyChange(ShadeAlert alert, Integer removedId) {
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        for (android.service.notification.StatusBarNotification shownAlert : new NotificationManagerCompat(context).mNotificationManager.getActiveNotifications()) {
            shown.add(shownAlert.getId());
        }
        // The new alert counts as shown even if the shade does not list it.
        if (alert != null) shown.add(alert.id());
        shown.remove(removedId);
        SharedPreferences.Editor editor = preferences().edit();
        for (String key : preferences().getAll().keySet()) {
            // Keys must be decimal ids or Integer.valueOf throws; in the test, with 1 gone from
            // the shade, 3 showing and 2 removed by its dismiss broadcast, only key "3" survives.
            if (!shown.contains(Integer.valueOf(key))) editor.remove(key);
        }
        editor.apply();
        synchronized (recentAlerts) {
            recentAlerts.entries.keySet().retainAll(shown);
        }
    }
}
