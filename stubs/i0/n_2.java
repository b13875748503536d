// Stand-in for androidx NotificationCompat.Builder.
package i0;

import android.app.Notification;

public final class n_2 {
    public final Notification v = new Notification();
    public CharSequence e;
    public CharSequence f;
    public int i;
    public String m;
    public android.app.PendingIntent g;
    private final Notification.Builder builder;

    public n_2(android.content.Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public final void c(int flag, boolean on) {
        v.flags = on ? v.flags | flag : v.flags & ~flag;
    }

    public final Notification a() {
        Notification notification = builder.setSmallIcon(v.icon).setContentTitle(e).setContentText(f).setPriority(i)
                .setGroup(m).setContentIntent(g).setDeleteIntent(v.deleteIntent).build();
        notification.flags |= v.flags;
        return notification;
    }
}
