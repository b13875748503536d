package ai.elvoto.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.ValueCallback;
import app.tauri.plugin.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.*;
import java.nio.file.Files;
import java.security.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ExecutorService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    File dir;

    MainActivity launch(String link) {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link))).setup();
        return activity = controller.get();
    }

    @Before
    public void setUp() throws IOException {
        dir = Files.createTempDirectory("elvoto").toFile();
        launch(null);
    }

    String script() {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    void answer(String value) {
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    List<String> answers() {
        return ((NativeCore) Shadow.extract(activity)).answers;
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Answers the last started picker with the file, or cancels it, and waits for the work it starts.
    void pick(File file, ExecutorService executor) throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, file == null ? 0 : -1, new Intent().setData(file == null ? null : Uri.fromFile(file)));
        executor.submit(() -> { }).get();
        idle(0);
    }

    File file(byte[] bytes) throws IOException {
        return Files.write(File.createTempFile("file", ".bin", dir).toPath(), bytes).toFile();
    }

    @Test
    public void startsWithItsWebViewAndRunsPluginsThroughTheLifecycle() {
        List<String> events = new ArrayList<>();
        PluginManager.plugins.put("p", new PluginHandle(new Plugin() {
            public void onPause() { events.add("pause"); }
            public void onResume() { events.add("resume"); }
            public void onStop() { events.add("stop"); }
        }));
        controller.pause().resume().pause().stop();
        PluginManager.plugins.clear();
        assertSame(activity.webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(Arrays.asList("pause", "resume", "pause", "stop"), events);
    }

    @Test
    public void launchLinksReachThePageQuoted() {
        launch("elvoto://vote/1");
        assertTrue(script().contains("window.__elvotoOpenAppUrl(\"elvoto://vote/1\")"));
        launch("https://x.test/a\"b");
        assertTrue(script().contains("window.__elvotoOpenUrl(\"https://x.test/a\\\"b\")"));
    }

    @Test
    public void setupLinkIsHeldForThePage() {
        launch("elvoto-setup:abc");
        assertTrue(script().contains("window.__elvotoOpenPrivateSetup()"));
        assertEquals("elvoto-setup:abc", activity.readMobilePendingSetup());
    }

    @Test
    public void newIntentLinkReachesThePageAndRestoresThePlane() {
        activity.webView.setBackgroundColor(0);
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("elvoto://n")));
        assertTrue(script().contains("(\"elvoto://n\")"));
        assertEquals(Color.WHITE, ((RustWebView) activity.webView).backgroundColor);
    }

    @Test
    public void linksWaitTheirTurnAndRetryUntilTaken() {
        launch("elvoto://a");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("elvoto://b")));
        ValueCallback<String> first = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        answer("false");
        idle(300);
        assertNotSame(first, shadowOf(activity.webView).getLastEvaluatedJavascriptCallback());
        assertTrue(script().contains("elvoto://a"));
        answer("true");
        assertTrue(script().contains("elvoto://b"));
    }

    @Test
    public void backGoesToThePageFirst() {
        activity.onBackPressed();
        assertTrue(script().contains("__mobileBack()"));
        answer("true");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer("false");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawsEdgeToEdge() {
        Window window = activity.getWindow();
        assertFalse(window.decorFitsSystemWindows());
        assertEquals(0, window.getStatusBarColor());
        assertEquals(b.m_2.a, window.getNavigationBarColor());
        assertEquals(24, window.getInsetsController().getSystemBarsAppearance());
        assertEquals(3, window.getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void insetsPadThePageAndRelayoutOnlyOnChange() {
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300)).build();
        activity.webView.dispatchApplyWindowInsets(insets);
        assertEquals(24, activity.webView.getPaddingTop());
        assertEquals(300, activity.appliedInset);
        idle(50);
        activity.webView.dispatchApplyWindowInsets(insets);
        assertFalse(activity.webView.isLayoutRequested());
    }

    @Test
    public void scanExitShowsOverASeeThroughPageAndGoesBack() {
        View exit = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        activity.webView.setBackgroundColor(0);
        idle(50);
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertTrue(script().contains("__mobileBack()"));
        idle(50);
        assertEquals(View.GONE, exit.getVisibility());
    }

    @Test
    public void copiesTextOnlyInTheForeground() {
        controller.windowFocusChanged(true);
        assertEquals("copied", activity.copyMobileText("one"));
        assertEquals("invalid_text", activity.copyMobileText(""));
        controller.windowFocusChanged(false);
        assertEquals("not_foreground", activity.copyMobileText("two"));
    }

    @Test
    public void readsTheClipboardForPairingWithFocusAndTheModel() {
        controller.windowFocusChanged(true);
        activity.copyMobileText("code-1");
        assertEquals("code-1", activity.readMobileClipboardForPairing());
        controller.windowFocusChanged(false);
        assertEquals("", activity.readMobileClipboardForPairing());
        assertEquals(Build.MODEL, activity.readMobileDeviceModel());
    }

    File png(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        BitMatrix matrix = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        File file = file(new byte[0]);
        try (OutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return file;
    }

    @Test
    public void decodesAQrCodeFromAPickedImage() throws Exception {
        assertEquals("{\"status\":\"pending\"}", activity.requestMobileQrImage());
        assertEquals("{\"status\":\"busy\"}", activity.requestMobileQrImage());
        assertEquals("{\"status\":\"pending\"}", activity.takeMobileQrImageResult());
        pick(png("vote-42"), activity.qrImagePicker.executor);
        assertEquals("{\"status\":\"decoded\",\"text\":\"vote-42\"}", activity.takeMobileQrImageResult());
        assertEquals("{\"status\":\"failed\"}", activity.takeMobileQrImageResult());
    }

    @Test
    public void qrPickWithoutCodeOrImage() throws Exception {
        activity.requestMobileQrImage();
        pick(png(null), activity.qrImagePicker.executor);
        assertEquals("{\"status\":\"no_qr_code\"}", activity.takeMobileQrImageResult());
        activity.requestMobileQrImage();
        pick(null, activity.qrImagePicker.executor);
        assertEquals("{\"status\":\"cancelled\"}", activity.requestMobileQrImage());
    }

    String sha256(byte[] bytes) throws Exception {
        return String.format("%064x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)));
    }

    @Test
    public void exportsAVerifiedCopy() throws Exception {
        byte[] bytes = new byte[5000];
        new Random(1).nextBytes(bytes);
        File target = file(new byte[0]);
        activity.requestMobileFileExport(7, file(bytes).getPath(), "out.bin", 5000, sha256(bytes));
        pick(target, activity.fileExport.executor);
        assertEquals(Arrays.asList("7 saved 5000 verified"), answers());
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void exportFailsOnAMismatchAndCancels() throws Exception {
        activity.requestMobileFileExport(8, file(new byte[10]).getPath(), "a", 10, sha256(new byte[9]));
        pick(file(new byte[0]), activity.fileExport.executor);
        activity.requestMobileFileExport(9, "none", "b", 1, sha256(new byte[0]));
        pick(null, activity.fileExport.executor);
        assertEquals(Arrays.asList("8 mismatch 0 partial", "9 cancelled 0 null"), answers());
    }

    @Test
    public void importsIntoAStagingFileUpToMaxBytes() throws Exception {
        activity.requestMobileFileImport(3, dir.getPath(), 100);
        pick(file(new byte[100]), activity.fileImport.executor);
        String staged = answers().get(0).substring(15);
        assertEquals(100, new File(dir, staged).length());
        activity.requestMobileFileImport(4, dir.getPath(), 99);
        pick(file(new byte[100]), activity.fileImport.executor);
        assertEquals("4 too_large 0 null", answers().get(1));
        assertEquals(3, dir.list().length);
    }

    @Test
    public void destroyCancelsAnOpenExport() throws Exception {
        activity.requestMobileFileExport(5, "src", "a", 0, sha256(new byte[0]));
        controller.destroy();
        assertEquals(Arrays.asList("5 cancelled 0 null"), answers());
    }

    NotificationManager notifications() {
        return activity.getSystemService(NotificationManager.class);
    }

    SharedPreferences links() {
        return activity.getSharedPreferences("ai.elvoto.mobile.alerts", 0);
    }

    @Test
    public void showsAlertsWhoseTapOpensTheirAppLink() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertTrue(activity.showMobileNotification(1, "T", "B", " elvoto://alert/1 "));
        assertTrue(activity.showMobileNotification(2, "T", "B", "https://x.test"));
        Notification first = shadowOf(notifications()).getNotification(1);
        assertEquals("T", first.extras.getString(Notification.EXTRA_TITLE));
        assertNull(shadowOf(shadowOf(notifications()).getNotification(2).contentIntent).getSavedIntent().getData());
        controller.newIntent(shadowOf(first.contentIntent).getSavedIntent());
        assertTrue(script().contains("__elvotoOpenAppUrl(\"elvoto://alert/1\")"));
    }

    @Test
    public void dismissAndSwipeDropTheAlertsRecords() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        activity.showMobileNotification(1, "T", "B", "elvoto://1");
        activity.showMobileNotification(2, "T", "B", "elvoto://2");
        assertTrue(activity.dismissMobileNotification(1));
        assertEquals(1, notifications().getActiveNotifications().length);
        new AlertDismissReceiver().onReceive(activity, shadowOf(shadowOf(notifications()).getNotification(2).deleteIntent).getSavedIntent());
        assertEquals(0, links().getAll().size());
        assertTrue(MobileNotificationPresenter.recentAlerts.entries.isEmpty());
    }

    @Test
    public void resumeDropsLinksOfAlertsGoneFromTheShade() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        activity.showMobileNotification(3, "T", "B", "elvoto://3");
        notifications().cancelAll();
        controller.pause().resume();
        assertFalse(links().contains("3"));
    }

    @Test
    public void noAlertWithoutThePermission() {
        assertFalse(activity.showMobileNotification(1, "T", "B", null));
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void sealsAndOpensAccountKeysPerId() {
        Security.addProvider(new devicekeystore.AndroidKeyStoreProvider());
        String id = "0123456789abcdef0123456789abcdef", other = id.replace('0', '1');
        byte[] made = activity.officialAccountKey(id, true, new byte[0]);
        byte[] wrapped = Arrays.copyOfRange(made, 33, 93);
        assertArrayEquals(Arrays.copyOf(made, 33), activity.officialAccountKey(id, false, wrapped));
        activity.officialAccountKey(other, true, new byte[0]);
        assertArrayEquals(new byte[]{1}, activity.officialAccountKey(other, false, wrapped));
        wrapped[20] ^= 1;
        assertArrayEquals(new byte[]{1}, activity.officialAccountKey(id, false, wrapped));
        assertArrayEquals(new byte[]{1}, activity.officialAccountKey(id, true, new byte[0]));
        assertArrayEquals(new byte[]{1}, activity.officialAccountKey("ID", true, new byte[0]));
    }

    @Test
    public void fingerprintApprovalAnswersOnce() {
        activity.requestMobileBiometric(4, " ");
        assertEquals("Approve this action", ShadowBiometricPrompt.getCurrentPrompt().getSubtitle());
        Object session = ReflectionHelpers.getStaticField(ShadowBiometricPrompt.class, "currentAuthenticateSession");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle(0);
        ((BiometricPrompt.AuthenticationCallback) ReflectionHelpers.getField(session, "callback")).onAuthenticationError(7, "late");
        activity.requestMobileBiometric(5, "Send");
        Object button = ReflectionHelpers.getField(ShadowBiometricPrompt.getCurrentPrompt(), "mNegativeButtonInfo");
        ((DialogInterface.OnClickListener) ReflectionHelpers.getField(button, "listener")).onClick(null, 0);
        idle(0);
        assertEquals(Arrays.asList("4 approved ", "5 cancelled "), answers());
    }

    @Test
    public void restartRelaunchesTheAppFromItsOwnActivity() {
        activity.restartElvoTo();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        idle(1200);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        RestartActivity restarter = Robolectric.buildActivity(RestartActivity.class, restart).create().get();
        idle(6000);
        Intent relaunch = shadowOf(restarter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(restarter.isFinishing());
    }
}
