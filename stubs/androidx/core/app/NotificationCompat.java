// Stand-in for androidx NotificationCompat.Builder.
package androidx.core.app;

import android.app.Notification;

public final class NotificationCompat {
    public static final class Builder {
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public int mPriority;
        public String mGroupKey;
        public android.app.PendingIntent mContentIntent;
        private final Notification.Builder builder;

        public Builder(android.content.Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public static CharSequence limitCharSequenceLength(CharSequence text) {
            return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
        }

        public final void setFlag(int flag, boolean on) {
            mNotification.flags = on ? mNotification.flags | flag : mNotification.flags & ~flag;
        }

        public final Notification build() {
            // Only these fields and the flags reach the result; androidx also copies the rest of
            // mNotification, such as its timestamp and sound.
            Notification notification = builder.setSmallIcon(mNotification.icon).setContentTitle(mContentTitle)
                    .setContentText(mContentText).setPriority(mPriority).setGroup(mGroupKey)
                    .setContentIntent(mContentIntent).setDeleteIntent(mNotification.deleteIntent).build();
            notification.flags |= mNotification.flags;
            return notification;
        }
    }
}
