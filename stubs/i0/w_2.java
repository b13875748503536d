// Stand-in for androidx NotificationManagerCompat.areNotificationsEnabled.
package i0;

public final class w_2 {
    public static boolean a(android.app.NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
