/*
 * Hosts the app's web view and the native bridges it uses: deep links, back navigation, clipboard,
 * QR image picking, file export and import, notifications, Keystore-sealed account keys, biometric
 * approval and restart. Links go to DeepLinkDelivery, which runs them as page scripts once webView
 * is set in onWebViewReady and is retried by flush on resume and when the view is ready. The
 * picker, export and import helpers keep request state that the request and take methods read and
 * change, and onDestroy closes them. onCreate styles the window before the superclass sets up, and
 * onDestroy clears webView and every pending main-thread task.
 */
package ai.elvoto.mobile;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.webkit.WebView;

import androidx.activity.*;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONException;

public final class MainActivity extends TauriActivity {
    public static final int STABLE_FLAGS = 0;
    /**
     * Delivery retries run on the main looper through this handler, and onDestroy removes every
     * task it still holds.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * DeepLinkDelivery gets two functions: a scheduler that posts a task after a delay, and a
     * deliverer that turns a link into a page script and returns whether the script was submitted.
     */
    public final DeepLinkDelivery deepLinkDelivery = new DeepLinkDelivery(new DeepLinkRelay(),
            (delay, task) -> {
                // The delay arrives boxed, so it is read through Number before it becomes
                // milliseconds.
                long delayMillis = ((Number) delay).longValue();
                MainActivity.this.mainHandler.postDelayed(new RunnableAdapter(0, (Function0) task), delayMillis);
                return Unit.INSTANCE;
            },
            (url, done) -> {
                String link = (String) url;
                Function1 onDone = (Function1) done;
                WebView view = MainActivity.this.webView;
                // The value returned here only says the script was handed to the view; the page's
                // own answer reaches onDone through the result callback.
                boolean delivered = false;
                if (view != null) {
                    String script;
                    // The prefix match ignores case, so "ELVOTO-SETUP:" also counts as a setup
                    // link.
                    if (StringsKt.startsWith(link, "elvoto-setup:", true)) {
                        // Setup links are held back and read by the page on demand.
                        MainActivity.this.pendingSetupUrl = link;
                        // The setup link itself never enters the script; the page only gets a
                        // signal and fetches the link through readMobilePendingSetup. The script
                        // returns false when the page has no such function.
                        script = "(function(){if(typeof window.__elvotoOpenPrivateSetup==='function'){window.__elvotoOpenPrivateSetup();return true;}return false;})()";
                    } else {
                        // Quote the link as a JavaScript string literal.
                        StringBuilder builder = new StringBuilder(link.length() + 2);
                        builder.append('"');
                        int length = link.length();
                        for (int i = 0; i < length; i++) {
                            char c = link.charAt(i);
                            if (c == '"') {
                                builder.append("\\\"");
                            } else if (c == '\\') {
                                builder.append("\\\\");
                            } else if (c >= ' ' && c != '\u2028' && c != '\u2029') {
                                builder.append(c);
                            } else {
                                builder.append(String.format("\\u%04x", (int) c));
                            }
                        }
                        String quoted = builder.append('"').toString();
                        String handler;
                        // isAppUrl is checked first, so an app URL always gets __elvotoOpenAppUrl,
                        // and every other link falls to the generic opener.
                        if (DeepLinkRelay.Companion.isAppUrl(link)) {
                            handler = "__elvotoOpenAppUrl";
                        } else if (StringsKt.startsWith(link, "elvoto-setup:", true)) {
                            handler = "__elvotoOpenSetupUrl";
                        } else {
                            handler = "__elvotoOpenUrl";
                        }
                        // try/catch and !! make the script return a plain boolean: true only when
                        // the handler exists and returns a truthy value, and false if it throws.
                        // For link x the call is window.__elvotoOpenUrl("x").
                        script = new StringBuilder("(function(){try{return typeof window.").append(handler)
                                .append("==='function'?!!window.").append(handler).append('(').append(quoted)
                                .append("):false}catch(e){return false}})()").toString();
                    }
                    // The page's boolean result is passed to onDone through the callback.
                    view.evaluateJavascript(script, new JsResultCallback(0, onDone));
                    delivered = true;
                }
                return delivered;
            });
    public final ScanExitOverlay scanExitOverlay = new ScanExitOverlay(this);
    /**
     * The presenter is built on first getValue, which happens in onResume or when a notification
     * is shown or dismissed.
     */
    public final Lazy<MobileNotificationPresenter> notificationPresenter = LazyKt.lazy(() -> new MobileNotificationPresenter(MainActivity.this));
    public final QrImagePicker qrImagePicker = new QrImagePicker(this);
    public final MobileFileExport fileExport = new MobileFileExport(this);
    public final MobileFileImport fileImport = new MobileFileImport(this);
    /**
     * webView is null until onWebViewReady and null again after onDestroy, so each user checks it
     * first.
     */
    public WebView webView;
    /**
     * Only the deliverer assigns this, and nothing in this class clears it, so the page reads the
     * latest setup link until a new one replaces it.
     */
    public String pendingSetupUrl;
    public int appliedInset;
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            // With no view the callback turns itself off before dispatching again, so the
            // dispatcher skips it and the next handler or the default action runs; it is turned
            // back on afterwards for later presses.
            WebView view = MainActivity.this.webView;
            if (view == null) {
                setEnabled(false);
                MainActivity.this.getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
                return;
            }
            // The page gets the first chance to handle back, and its boolean result goes to the
            // callback along with this handler.
            view.evaluateJavascript(
                    "(function(){try{return typeof window.__mobileBack==='function'?!!window.__mobileBack():false}catch(e){return false}})()",
                    new JsResultCallback(1, this));
        }
    };

    // Reports a biometric result to native code at most once.
    public static final void completeBiometricOnce(Ref.BooleanRef completed, MainActivity activity, long requestId, String status,
            String message) {
        // Both biometric callbacks share one flag, so a second report for the same request is
        // ignored; they run on the main executor, so the check and the set do not race.
        if (completed.element) {
            return;
        }
        completed.element = true;
        activity.completeMobileBiometric(requestId, status, message);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdgeImpl impl;
        // The same detector serves both bars. The status bar gets zero scrims, and the navigation
        // bar gets the default light and dark scrims.
        Function1 detector = SystemBarStyle.DETECT_DARK_MODE;
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, detector);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(EdgeToEdge.DefaultLightScrim, EdgeToEdge.DefaultDarkScrim, detector);

        View view = getWindow().getDecorView();
        // Both flags come from the same detector and resources, so they are always equal.
        boolean statusDark = (Boolean) detector.invoke(view.getResources());
        boolean navigationDark = (Boolean) detector.invoke(view.getResources());

        int sdkInt = Build.VERSION.SDK_INT;
        // Levels are checked from newest down, so a device above API 30 gets the API 30
        // implementation.
        if (sdkInt >= Build.VERSION_CODES.R) {
            impl = new EdgeToEdgeApi30();
        } else if (sdkInt >= Build.VERSION_CODES.Q) {
            impl = new EdgeToEdgeApi29();
        } else if (sdkInt >= Build.VERSION_CODES.P) {
            impl = new EdgeToEdgeApi28();
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            impl = new EdgeToEdgeApi26();
        } else {
            impl = new EdgeToEdgeApi21();
        }

        // Window styling is applied before super.onCreate, so it is in place before the superclass
        // runs its own setup.
        impl.setUp(statusBarStyle, navigationBarStyle, getWindow(), view, statusDark, navigationDark);
        impl.adjustLayoutInDisplayCutoutMode(getWindow());
        super.onCreate(bundle);
        // The callback is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        String dataString = null;
        Intent intent = getIntent();
        if (intent != null) {
            dataString = intent.getDataString();
        }

        boolean isRestored = bundle != null;
        boolean isBroughtToForeground = false;
        // Set when the task is reopened from recents with its old intent.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            isBroughtToForeground = true;
        }

        // A restored instance, or one reopened from recents, still carries its launch intent;
        // dropping its link stops that link from being replayed.
        if (isRestored || isBroughtToForeground) {
            dataString = null;
        }
        // deliver receives null when there was no link or the link was dropped above.
        deepLinkDelivery.deliver(dataString);

        // Links that arrive while this activity already exists come through new-intent listeners
        // instead of getIntent.
        onNewIntentListeners.add(new ActivityListener(this));
    }

    @Override
    public final void onDestroy() {
        QrImagePicker picker = qrImagePicker;
        // The picker is marked destroyed and not busy before its decoder is closed; shutdownNow
        // also tries to interrupt decode tasks already running.
        picker.destroyed = true;
        picker.busy = false;
        qrscanner.QrScanner decoder = picker.decoder;
        if (decoder != null) {
            decoder.close();
        }
        picker.decoder = null;
        picker.executor.shutdownNow();
        MobileFileExport export = fileExport;
        // An export still open is finished as cancelled with zero bytes, and then its executor
        // stops taking new work.
        if (!export.finished) {
            export.finish(0L, "cancelled", null);
        }
        export.executor.shutdown();
        MobileFileImport importer = fileImport;
        // The import follows the same rule: finished as cancelled, then its executor is shut down.
        if (!importer.finished) {
            importer.finish(0L, "cancelled", null);
        }
        importer.executor.shutdown();
        // Releasing the delivery and clearing the handler drops every delayed retry; with webView
        // null, any later deliverer call returns false.
        deepLinkDelivery.released = true;
        mainHandler.removeCallbacksAndMessages(null);
        webView = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Links queued while the activity was away are retried here. The $default mask 3 replaces
        // both null arguments with their defaults.
        deepLinkDelivery.flush();
        MobileNotificationPresenter.notifyChange$default(notificationPresenter.getValue(), null, null, 3);
    }

    @Override
    public final void onWebViewReady(RustWebView webView) {
        // The view is stored first, so a delivery made during this method can already reach it.
        this.webView = webView;
        ScanVisualPlaneRestorer restorer = new ScanVisualPlaneRestorer(new ScanExitOverlay.WebViewVisualPlane(webView));
        ScanAttachAction attach = new ScanAttachAction(webView, restorer, scanExitOverlay);
        // The scan overlay attaches now if the view is already in a window, or else once it gets
        // attached.
        if (webView.isAttachedToWindow()) {
            attach.run();
        } else {
            webView.addOnAttachStateChangeListener(new ScanAttachListener(webView, attach));
        }
        ViewCompat.setOnApplyWindowInsetsListener(webView, new InsetsHandler(this, webView));
        // Asking for insets straight away makes the new listener run without waiting for the next
        // layout change.
        ViewCompat.requestApplyInsets(webView);
        // Links that waited for the view are pushed now that it exists.
        deepLinkDelivery.flush();
    }

    @Keep
    public final String readMobileClipboardForPairing() {
        ClipData clip;
        // Android refuses clipboard reads from an app without focus, so the read is skipped early.
        // Every failure returns "", so the caller can't tell a refusal from an empty clipboard.
        if (!hasWindowFocus()) return "";
        Object service = getSystemService("clipboard");
        ClipboardManager manager = service instanceof ClipboardManager ? (ClipboardManager) service : null;
        if (manager == null || (clip = manager.getPrimaryClip()) == null) return "";
        // Only a clip with exactly one item is accepted; a clip with several items returns "".
        if (clip.getItemCount() != 1) return "";
        CharSequence text = clip.getItemAt(0).getText();
        if (text == null) return "";
        String str = text.toString();
        return str == null ? "" : str;
    }

    @Keep
    public final String readMobilePendingSetup() {
        String str = pendingSetupUrl;
        return str == null ? "" : str;
    }

    @Keep
    public final String readMobileDeviceModel() {
        String str = Build.MODEL;
        return str == null ? "" : str;
    }

    @Keep
    public final String copyMobileText(String str) {
        // Possible results: unavailable, invalid_text, not_foreground, copied, unconfirmed, denied
        // or failed. An empty string is rejected before the focus check.
        Object service = getSystemService("clipboard");
        ClipboardManager manager = service instanceof ClipboardManager ? (ClipboardManager) service : null;
        if (manager == null) return "unavailable";
        Function0<Boolean> foregroundCheck = () -> hasWindowFocus() && !isFinishing() && !isDestroyed();
        ClipboardWriter writer = new ClipboardWriter(manager);
        ClipboardReader reader = new ClipboardReader(manager);
        if (str.length() == 0) return "invalid_text";
        String status = "failed";
        try {
            // Focus is checked inside the try, so an exception from the check is reported as
            // failed.
            if (!foregroundCheck.invoke()) return "not_foreground";
            writer.write(str);
            // Read the clipboard back to confirm the exact text landed.
            if (Intrinsics.areEqual(reader.read(), str)) return "copied";
            return "unconfirmed";
        } catch (SecurityException e) {
            status = "denied";
        } catch (Exception e) {
            // Any other failure is reported as "failed".
        }
        return status;
    }

    @Keep
    public final String requestMobileQrImage() throws JSONException {
        QrImagePicker picker = qrImagePicker;
        // A stored decision is handed out and cleared before the busy check, so a finished result
        // is never hidden behind a new request.
        QrImageDecision immediateResult = picker.decision;
        if (immediateResult != null) {
            picker.decision = null;
            return QrImagePicker.toJson(immediateResult);
        }
        if (picker.busy) {
            return QrImagePicker.toJson(new QrImageDecision("busy"));
        }
        // busy is set before the launch and cleared if the launch throws, so a failed launch
        // doesn't block later requests. A normal launch reports "pending", and the caller then
        // polls takeMobileQrImageResult.
        picker.busy = true;
        picker.decision = null;
        try {
            picker.launcher.launch(PickVisualMediaRequest.imageOnly());
        } catch (Exception exception) {
            picker.busy = false;
            return QrImagePicker.toJson(new QrImageDecision(QrImageDecisionKt.codeOf(exception)));
        }
        return QrImagePicker.toJson(new QrImageDecision("pending"));
    }

    @Keep
    public final String takeMobileQrImageResult() throws JSONException {
        QrImagePicker picker = qrImagePicker;
        // While busy this returns "pending". Afterwards the decision is returned once and cleared,
        // so a second take returns "failed".
        if (picker.busy) {
            return QrImagePicker.toJson(new QrImageDecision("pending"));
        }
        QrImageDecision decision = picker.decision;
        if (decision == null) {
            return QrImagePicker.toJson(new QrImageDecision("failed"));
        }
        picker.decision = null;
        return QrImagePicker.toJson(decision);
    }

    @Keep
    public final void requestMobileFileExport(long requestId, String sourcePath, String proposedName, long byteLength, String sha256) {
        // Accepted only when no export is open, the activity is alive, byteLength is zero or more,
        // and sha256 is exactly 64 lowercase hex characters; an uppercase hash fails. A rejected
        // request gets "unavailable" at once and is never stored.
        boolean isValid = fileExport.request == null && !fileExport.activity.isFinishing() && !fileExport.activity.isDestroyed() && byteLength >= 0 && Pattern.compile("[0-9a-f]{64}").matcher(sha256).matches();
        if (isValid) {
            fileExport.request = new MobileFileExport.Request(requestId, sourcePath, byteLength, sha256);
            try {
                fileExport.launcher.launch(proposedName);
            } catch (Exception e) {
                fileExport.finish(0L, "unavailable", null);
            }
        } else {
            fileExport.activity.completeMobileFileExport(requestId, "unavailable", 0L, null);
        }
    }

    @Keep
    public final void requestMobileFileImport(long requestId, String codeRoot, long maxBytes) {
        // Unlike export, a size of zero is rejected here; maxBytes must be at least one.
        boolean isValid = fileImport.request == null && !fileImport.activity.isFinishing() && !fileImport.activity.isDestroyed() && maxBytes > 0;
        if (isValid) {
            fileImport.request = new MobileFileImport.Request(requestId, codeRoot, maxBytes);
            try {
                fileImport.launcher.launch(new String[]{"*/*"});
            } catch (Exception e) {
                fileImport.finish(0L, "unavailable", null);
            }
        } else {
            fileImport.activity.completeMobileFileImport(requestId, "unavailable", 0L, null);
        }
    }

    public final boolean showMobileNotification(int alertId, String title, String body, String target) {
        MobileNotificationPresenter presenter = notificationPresenter.getValue();
        // Before API 33 no runtime permission is needed; from API 33, POST_NOTIFICATIONS must be
        // granted (0 means granted). Each later gate (notifications on, channel not blocked)
        // returns false without posting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(presenter.context, "android.permission.POST_NOTIFICATIONS") == 0) {
            Context context = presenter.context;
            NotificationManagerCompat manager = new NotificationManagerCompat(context);
            if (NotificationManagerCompat.Api24Impl.areNotificationsEnabled(manager.mNotificationManager)) {
                presenter.ensureChannel();
                if (!MobileNotificationPresenter.isChannelBlocked(manager)) {
                    String link;
                    // The target is trimmed and kept only if it is an app URL; otherwise the
                    // notification carries no link.
                    if (target == null || (link = StringsKt.trim(target).toString()) == null || !DeepLinkRelay.Companion.isAppUrl(link)) {
                        link = null;
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(presenter.context, "elvoto-wake");
                    builder.mNotification.icon = R.drawable.ic_notification;
                    // Title and body are passed through the builder's length limit, so very long
                    // text is cut short.
                    builder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
                    builder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(body);
                    // Priority 0 is the default level. Auto-cancel removes the alert when it is
                    // tapped, and all alerts share one group key.
                    builder.mPriority = 0;
                    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    builder.mGroupKey = "ai.elvoto.mobile.alerts";
                    PendingIntent contentIntent = presenter.contentIntent(alertId, link);
                    // With no content intent, tapping opens nothing beyond the auto-cancel.
                    if (contentIntent != null) {
                        builder.mContentIntent = contentIntent;
                    }
                    // Using alertId as the request code gives each alert its own dismiss intent.
                    PendingIntent dismissIntent = PendingIntent.getBroadcast(context, alertId,
                            new Intent(context, AlertDismissReceiver.class)
                                    .setAction("ai.elvoto.mobile.action.ALERT_DISMISSED")
                                    .putExtra("ai.elvoto.mobile.extra.ALERT_ID", alertId),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    // The delete intent fires when the alert is swiped away, and the receiver gets
                    // its id.
                    builder.mNotification.deleteIntent = dismissIntent;
                    boolean shown = false;
                    try {
                        // Posting under an id already in use replaces that alert. A
                        // SecurityException leaves shown false, and no state is recorded.
                        manager.notify(alertId, builder.build());
                        shown = true;
                    } catch (SecurityException e) {
                    }
                    if (shown) {
                        // The link is saved under the id as text (alert 7 uses key "7") or
                        // removed, so a reused id never keeps an older link.
                        SharedPreferences.Editor editor = presenter.preferences().edit();
                        String key = String.valueOf(alertId);
                        if (link != null) {
                            editor.putString(key, link);
                        } else {
                            editor.remove(key);
                        }
                        editor.apply();
                        // The alert stores wall-clock time, while the recent list stores elapsed
                        // realtime, which system clock changes do not affect; the shared static
                        // map is changed only while holding its lock.
                        ShadeAlert alert = new ShadeAlert(alertId, System.currentTimeMillis(), "ai.elvoto.mobile.alerts",
                                false, link);
                        RecentAlerts recentAlerts = MobileNotificationPresenter.recentAlerts;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        synchronized (recentAlerts) {
                            recentAlerts.entries.put(alertId, new Pair<>(alert, elapsedRealtime));
                        }
                        // Mask 2 fills only the second argument with its default, so the new alert
                        // is passed through.
                        MobileNotificationPresenter.notifyChange$default(presenter, alert, null, 2);
                    }
                    return shown;
                }
            }
            return false;
        }
        return false;
    }

    public final boolean dismissMobileNotification(int alertId) {
        MobileNotificationPresenter presenter = notificationPresenter.getValue();
        boolean dismissed = false;
        try {
            Context context = presenter.context;
            // A null tag matches the tagless notify call above, so this cancels exactly the alert
            // posted under this id.
            new NotificationManagerCompat(context).mNotificationManager.cancel(null, alertId);
            dismissed = true;
        } catch (SecurityException e) {
        }
        // Shared state is cleaned up only when cancel did not throw. Mask 1 keeps the alertId
        // argument and fills the first one with its default.
        if (dismissed) {
            RecentAlerts recentAlerts = MobileNotificationPresenter.recentAlerts;
            synchronized (recentAlerts) {
                recentAlerts.entries.remove(alertId);
            }
            presenter.preferences().edit().remove(String.valueOf(alertId)).apply();
            MobileNotificationPresenter.notifyChange$default(presenter, null, alertId, 1);
        }
        return dismissed;
    }

    @Keep
    public final native void completeMobileFileExport(long requestId, String status, long savedBytes, String commitState);

    @Keep
    public final native void completeMobileFileImport(long requestId, String status, long importedBytes, String stagingName);

    // Result layout: {1} or {2} on failure; otherwise 0, the 32-byte key, and on creation the IV and sealed key.
    @Keep
    public final byte[] officialAccountKey(String id, boolean create, byte[] wrapped) {
        // Holds whichever buffer has the plaintext key, so the finally block can zero it.
        byte[] keyCopy = null;
        // id must be 32 lowercase hex characters. Creating needs an empty wrapped array, and
        // opening needs 60 bytes: a 12-byte IV, 32 bytes of ciphertext and a 16-byte tag.
        boolean invalidInput = !Pattern.compile("[0-9a-f]{32}").matcher(id).matches() ||
                (create && wrapped.length != 0) ||
                (!create && wrapped.length != 60);

        if (invalidInput) return new byte[]{1};
        try {
            String alias = "ai.elvoto.mobile.official-account." + id;
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Creating when the alias exists, or opening when it is missing, both return {1}.
            if (create == keyStore.containsAlias(alias)) return new byte[]{1};

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            if (!create) {
                Key key = keyStore.getKey(alias, null);
                SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
                if (secretKey == null) return new byte[]{1};

                // The IV is the first 12 bytes of wrapped, and the tag length is 128 bits.
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, wrapped, 0, 12));
                // The id is bound as associated data, so sealed bytes made under another id fail
                // the tag check and return {1}.
                cipher.updateAAD(id.getBytes(Charsets.UTF_8));

                // Bytes 12 through 59 are decrypted, and a good tag yields the 32-byte key.
                keyCopy = cipher.doFinal(wrapped, 12, 48);
                if (keyCopy.length != 32) return new byte[]{1};

                // plus builds a new 33-byte array, so zeroing keyCopy later leaves the returned
                // copy intact.
                return ArraysKt.plus(new byte[]{0}, keyCopy);
            }

            // The Keystore key is 256-bit AES-GCM and only seals; the account key itself is the
            // random 32 bytes made below.
            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // The same key serves both paths.
            keyGen.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(new String[]{"GCM"})
                    .setEncryptionPaddings(new String[]{"NoPadding"})
                    .build());
            // generateKey also saves the key under the alias, so a later open call finds it.
            SecretKey secretKey = keyGen.generateKey();

            byte[] rawKeyBytes = new byte[32];
            new SecureRandom().nextBytes(rawKeyBytes);
            keyCopy = rawKeyBytes;

            // The cipher chooses the IV itself, so it is read back with getIV rather than supplied.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            cipher.updateAAD(id.getBytes(Charsets.UTF_8));
            byte[] sealedKey = cipher.doFinal(rawKeyBytes);
            // A good result is 93 bytes: 0, the 32-byte key, the 12-byte IV and 48 sealed bytes.
            // The last 60 bytes are what a later open call takes as wrapped.
            if (cipher.getIV().length != 12 || sealedKey.length != 48) return new byte[]{1};

            byte[] prefixedKey = ArraysKt.plus(new byte[]{0}, rawKeyBytes);
            return ArraysKt.plus(ArraysKt.plus(prefixedKey, cipher.getIV()), sealedKey);

        } catch (KeyPermanentlyInvalidatedException | UnrecoverableKeyException | AEADBadTagException e) {
            return new byte[]{1};
        } catch (Exception e) {
            return new byte[]{2};
        } finally {
            // The plaintext key never outlives this call in its own buffer.
            if (keyCopy != null) {
                Arrays.fill(keyCopy, (byte) 0);
            }
        }
    }

    private final native void completeMobileBiometric(long requestId, String status, String message);

    /**
     * Throws IllegalStateException if the package has no launch intent or that intent names no
     * component.
     */
    public final void restartElvoTo() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            throw new IllegalStateException("Lumen launcher is unavailable");
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            throw new IllegalStateException("Lumen launcher component is unavailable");
        }

        // The pid and launcher component let RestartActivity relaunch the app after this process
        // ends.
        startActivity(new Intent(this, RestartActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("ai.elvoto.mobile.restart.MAIN_PROCESS_PID", android.os.Process.myPid())
                .putExtra("ai.elvoto.mobile.restart.RELAUNCH_COMPONENT", component.flattenToString()));
        // finishAffinity closes every activity in this task, and the delayed action is posted 1200
        // ms later.
        finishAffinity();
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(0), 1200L);
    }

    public final void requestMobileBiometric(long requestId, String action0) {
        // The platform BiometricPrompt exists only from API 28, so older devices get "unavailable"
        // without a prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            completeMobileBiometric(requestId, "unavailable", "Set up fingerprint in Settings to approve sensitive actions.");
        } else {
            CancellationSignal cancellationSignal = new CancellationSignal();
            // Both callbacks get the same flag and signal, which lets completeBiometricOnce drop
            // any second report.
            Ref.BooleanRef oneShot = new Ref.BooleanRef();

            BiometricPrompts.ensureSupported();
            BiometricPrompt prompt = BiometricPrompts.withExecutorAndCallback(
                    BiometricPrompts.configure(BiometricPrompts.newBuilder(this))
                            .setSubtitle(StringsKt.isBlank(action0) ? "Approve this action" : action0),
                    getMainExecutor(),
                    new BiometricResultCallback(requestId, this, cancellationSignal, oneShot))
                    .build();
            // The cancellation signal passed here is the same one both callbacks hold.
            prompt.authenticate(cancellationSignal, getMainExecutor(), new BiometricAuthCallback(requestId, this, cancellationSignal, oneShot));
        }
    }

    public static final class Companion {}
}
