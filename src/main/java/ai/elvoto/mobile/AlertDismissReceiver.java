/*
 * Reads the dismissed alert's id extra, 0 if absent, and has a new presenter forget that id; mask
 * 1 passes no added alert.
 */
package ai.elvoto.mobile;

public final class AlertDismissReceiver extends android.content.BroadcastReceiver {
    @Override
    public final void onReceive(android.content.Context context, android.content.Intent intent) {
        int alertId = intent.getIntExtra("ai.elvoto.mobile.extra.ALERT_ID", 0);
        MobileNotificationPresenter.notifyChange$default(new MobileNotificationPresenter(context), null, alertId, 1);
    }
}
