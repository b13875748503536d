/*
 * Robolectric tests that drive MainActivity through its lifecycle and check what reaches the page
 * and the native side. A shadow replaces the native answer methods with a recorder, and the page's
 * replies are fed through the last evaluateJavascript callback. Picker flows are completed by
 * answering the started picker, then waiting for the single-thread executor and the main looper.
 */
package ai.elvoto.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import app.tauri.plugin.*;
import java.io.*;
import java.nio.file.Files;
import java.security.Security;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ExecutorService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode lets BitmapFactory decode the QR test images into real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    // The Rust core: it records the native answers.
    @Implements(MainActivity.class)
    public static class NativeCore extends ShadowActivity {
        /**
         * One line per answer, its fields joined by spaces, e.g. "7 saved 5000 verified".
         */
        final List<String> answers = new ArrayList<>();

        @Implementation
        protected void completeMobileFileExport(long requestId, String status, long bytes, String state) {
            answers.add(requestId + " " + status + " " + bytes + " " + state);
        }

        @Implementation
        protected void completeMobileFileImport(long requestId, String status, long bytes, String name) {
            answers.add(requestId + " " + status + " " + bytes + " " + name);
        }

        @Implementation
        protected void completeMobileBiometric(long requestId, String status, String message) {
            answers.add(requestId + " " + status + " " + message);
        }
    }

    // The README's start: an app link in, the page's script out.
    @RunWith(RobolectricTestRunner.class)
    public static class StartExample {
        @Test
        public void start() {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("elvoto://vote/42"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
            // Prints the script the page received instead of asserting it, as a runnable example.
            System.out.println(shadowOf(activity.webView).getLastEvaluatedJavascript());
        }
    }

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        launch(null);
    }

    void launch(String link) {
        // Each call builds and sets up a fresh activity, so tests that launch again replace the
        // one made before each test.
        activity = (controller = Robolectric.buildActivity(MainActivity.class, view(link)).setup()).get();
    }

    Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
    }

    void pageSees(String part) {
        // Checks only the last script evaluated, so an earlier script cannot satisfy it.
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains(part));
    }

    void pageAnswers(String value) {
        // Plays the page's reply to the last script, e.g. "true" when the page takes a link.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    List<String> nativeAnswers() {
        return ((NativeCore) Shadow.extract(activity)).answers;
    }

    void idle(long millis) {
        // Advances the main looper's clock, running delayed posts that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Answers the last picker (null: cancelled) and waits for the work it starts.
    void pick(File file, ExecutorService executor) throws Exception {
        // Result code -1 is RESULT_OK and 0 is RESULT_CANCELED; a cancel still carries an intent,
        // but with no data.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, file == null ? 0 : -1, new Intent().setData(file == null ? null : Uri.fromFile(file)));
        // The executor runs one task at a time, so an empty task finishing means the queued copy
        // or decode has finished; idle(0) then runs what it posted.
        executor.submit(() -> { }).get();
        idle(0);
    }

    File file(int size) throws IOException {
        return Files.write(Files.createTempFile(null, null), new byte[size]).toFile();
    }

    @Test
    public void startsWithItsWebViewAndRunsPluginsThroughTheLifecycle() {
        StringBuilder events = new StringBuilder();
        PluginManager.plugins.put("p", new PluginHandle(new Plugin() {
            public void onPause() { events.append("pause "); }
            public void onResume() { events.append("resume "); }
            public void onStop() { events.append("stop"); }
        }));
        // The plugin is added after setup, so only these four transitions are recorded.
        controller.pause().resume().pause().stop();
        // Cleared before asserting, so a failure cannot leave this plugin in the static registry
        // for other tests.
        PluginManager.plugins.clear();
        assertNotNull(activity.webView.getParent());
        assertEquals("pause resume pause stop", events.toString());
    }

    @Test
    public void launchLinksReachThePageQuotedAndSetupLinksAreHeld() {
        launch("elvoto://vote/1");
        // Links reach the page as quoted strings: app links call __elvotoOpenAppUrl, others call
        // __elvotoOpenUrl.
        pageSees("__elvotoOpenAppUrl(\"elvoto://vote/1\")");
        launch("https://x.test/a\"b");
        // The quote inside the URL reaches the script escaped with a backslash.
        pageSees("__elvotoOpenUrl(\"https://x.test/a\\\"b\")");
        launch("elvoto-setup:abc");
        pageSees("__elvotoOpenPrivateSetup()");
        // A setup link is not passed into the script; the activity holds it until it is read.
        assertEquals("elvoto-setup:abc", activity.readMobilePendingSetup());
    }

    @Test
    public void newIntentLinksWaitTheirTurnAndRetryUntilTaken() {
        launch("elvoto://a");
        // b queues behind a, which is still waiting for the page's answer.
        controller.newIntent(view("elvoto://b"));
        pageAnswers("false");
        // Clears the last evaluated script, so the next check sees a fresh send of a.
        activity.webView.evaluateJavascript("", null);
        // 300 ms passes the 250 ms retry delay, so a is sent again.
        idle(300);
        pageSees("elvoto://a");
        pageAnswers("true");
        // Taking a removes it and sends b at once.
        pageSees("__elvotoOpenAppUrl(\"elvoto://b\")");
    }

    @Test
    public void drawsEdgeToEdgeAndPadsThePageByTheInsets() {
        Window window = activity.getWindow();
        assertFalse(window.decorFitsSystemWindows());
        assertEquals(androidx.activity.EdgeToEdge.DefaultLightScrim, window.getNavigationBarColor());
        assertEquals(24, window.getInsetsController().getSystemBarsAppearance());
        assertEquals(3, window.getAttributes().layoutInDisplayCutoutMode);
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300)).build();
        activity.webView.dispatchApplyWindowInsets(insets);
        // The keyboard's 300 beats the navigation bar's 48, so the bottom padding is 300.
        assertEquals(300, activity.webView.getPaddingBottom());
    }

    @Test
    public void backAndTheScanExitAskThePageFirst() {
        // The exit button is the second child of the content frame, added after the web view.
        View exit = ((ViewGroup) activity.webView.getParent()).getChildAt(1);
        activity.webView.setBackgroundColor(0);
        // A draw runs the pre-draw check, which shows the button for the transparent page.
        idle(50);
        exit.performClick();
        pageSees("__mobileBack()");
        pageAnswers("true");
        // Still shown until the next draw, though the click already made the page white.
        assertEquals(View.VISIBLE, exit.getVisibility());
        idle(50);
        assertEquals(View.GONE, exit.getVisibility());
        activity.webView.setBackgroundColor(0);
        controller.newIntent(view(null));
        // A new intent restores the page before passing on its null data.
        assertEquals(Color.WHITE, ((RustWebView) activity.webView).backgroundColor);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // false means the page did not take the back press, so the activity's own back finishes
        // it.
        pageAnswers("false");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copiesAndReadsTheClipboardInTheForeground() {
        // Gives the window focus, as a foreground app, before using the clipboard.
        controller.windowFocusChanged(true);
        assertEquals("copied", activity.copyMobileText("code-1"));
        assertEquals("code-1", activity.readMobileClipboardForPairing());
        assertEquals(Build.MODEL, activity.readMobileDeviceModel());
    }

    String pickQr(String image) throws Exception {
        activity.requestMobileQrImage();
        // The image comes from the test resources; the wait uses the picker's own executor.
        pick(new File(getClass().getResource(image).toURI()), activity.qrImagePicker.executor);
        return activity.takeMobileQrImageResult();
    }

    @Test
    public void decodesAQrCodeFromAPickedImage() throws Exception {
        assertEquals("{\"status\":\"decoded\",\"text\":\"vote-42\"}", pickQr("/qr/vote-42.png"));
        // A blank image gives no_qr_code, and toJson omits the missing text.
        assertEquals("{\"status\":\"no_qr_code\"}", pickQr("/qr/blank.png"));
        activity.requestMobileQrImage();
        pick(null, activity.qrImagePicker.executor);
        assertEquals("{\"status\":\"cancelled\"}", activity.takeMobileQrImageResult());
    }

    @Test
    public void exportsAVerifiedCopyElseAFailure() throws Exception {
        File target = file(0);
        String sha256 = "7ca5bd879f393d9dd05b14f38add9c0fc6b67928f7f2d261b2e47a32ee8219e3"; // of 5000 zero bytes
        // Request 7 exports 5000 zero bytes with their correct hash into an empty target.
        activity.requestMobileFileExport(7, file(5000).getPath(), "out", 5000, sha256);
        pick(target, activity.fileExport.executor);
        assertEquals(5000, target.length());
        // Request 8 expects a hash with every 0 changed to 1, so the copy fails the check; the
        // document it wrote is not removed and the state stays partial.
        activity.requestMobileFileExport(8, target.getPath(), "a", 5000, sha256.replace('0', '1'));
        pick(file(0), activity.fileExport.executor);
        // Request 9 names a missing source but is cancelled before any copy runs.
        activity.requestMobileFileExport(9, "none", "b", 1, sha256);
        pick(null, activity.fileExport.executor);
        assertEquals(Arrays.asList("7 saved 5000 verified", "8 mismatch 0 partial", "9 cancelled 0 null"), nativeAnswers());
    }

    @Test
    public void importsIntoAStagingFileUpToMaxBytesAndDestroyCancels() throws Exception {
        File root = Files.createTempDirectory(null).toFile();
        activity.requestMobileFileImport(3, root.getPath(), 99);
        // 100 bytes exceed the 99-byte limit, so the staging file is deleted.
        pick(file(100), activity.fileImport.executor);
        activity.requestMobileFileImport(4, root.getPath(), 100);
        pick(file(100), activity.fileImport.executor);
        assertEquals("3 too_large 0 null", nativeAnswers().get(0));
        // The text after "4 imported 100 ", which is 15 characters, is the staging file's name.
        assertEquals(100, new File(root, nativeAnswers().get(1).substring(15)).length());
        // Only the kept staging file is left in the code root.
        assertEquals(1, root.list().length);
        activity.requestMobileFileImport(5, root.getPath(), 1);
        // Destroying with request 5 still open answers it as cancelled.
        controller.destroy();
        assertEquals("5 cancelled 0 null", nativeAnswers().get(2));
    }

    @Test
    public void alertsShowWithThePermissionOpenTheirLinkAndAreDroppedWhenGone() {
        // Without the notification permission, showing returns false.
        assertFalse(activity.showMobileNotification(1, "T", "B", null));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowNotificationManager shade = shadowOf(activity.getSystemService(NotificationManager.class));
        // The leading space in each link is gone by the time the page sees it.
        for (int id = 1; id < 4; id++) assertTrue(activity.showMobileNotification(id, "T", "B", " elvoto://" + id));
        controller.newIntent(shadowOf(shade.getNotification(1).contentIntent).getSavedIntent());
        pageSees("__elvotoOpenAppUrl(\"elvoto://1\")");
        assertTrue(activity.dismissMobileNotification(1));
        assertNull(shade.getNotification(1));
        // The delete broadcast of alert 2 prunes it although it is still shown; with 1 already
        // dismissed, only alert 3 keeps its stored entry.
        new AlertDismissReceiver().onReceive(activity, shadowOf(shade.getNotification(2).deleteIntent).getSavedIntent());
        assertEquals(Collections.singleton("3"), activity.getSharedPreferences("ai.elvoto.mobile.alerts", 0).getAll().keySet());
        activity.getSystemService(NotificationManager.class).cancelAll();
        // With the shade empty, pausing and resuming leaves no recent alerts.
        controller.pause().resume();
        assertTrue(MobileNotificationPresenter.recentAlerts.entries.isEmpty());
    }

    @Test
    public void sealsAndOpensAccountKeysPerId() {
        Security.addProvider(new devicekeystore.AndroidKeyStoreProvider());
        String id = "0123456789abcdef0123456789abcdef", other = id.replace('0', '1');
        byte[] made = activity.officialAccountKey(id, true, new byte[0]);
        // The test reads the result as 33 leading bytes followed by 60 wrapped bytes.
        byte[] wrapped = Arrays.copyOfRange(made, 33, 93);
        // Opening those wrapped bytes under the same id returns the 33 leading bytes.
        assertArrayEquals(Arrays.copyOf(made, 33), activity.officialAccountKey(id, false, wrapped));
        activity.officialAccountKey(other, true, new byte[0]);
        // Under another id the same wrapped bytes do not open, and the result is the single byte
        // 1.
        assertArrayEquals(new byte[]{1}, activity.officialAccountKey(other, false, wrapped));
    }

    @Test
    public void fingerprintApprovalAnswersOnce() {
        activity.requestMobileBiometric(4, " ");
        // A blank reason falls back to this default subtitle.
        assertEquals("Approve this action", ShadowBiometricPrompt.getCurrentPrompt().getSubtitle());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Success answers with an empty message, hence the trailing space in "4 approved ".
        idle(0);
        activity.requestMobileBiometric(5, "Send");
        // The prompt's cancel listener is read by reflection so it can be clicked directly.
        Object button = ReflectionHelpers.getField(ShadowBiometricPrompt.getCurrentPrompt(), "mNegativeButtonInfo");
        // The click cancels the prompt, whose late error must not answer again.
        ((DialogInterface.OnClickListener) ReflectionHelpers.getField(button, "listener")).onClick(null, 0);
        idle(0);
        assertEquals(Arrays.asList("4 approved ", "5 cancelled "), nativeAnswers());
    }

    @Test
    public void restartRelaunchesTheAppFromItsOwnActivity() {
        activity.restartElvoTo();
        // By 1200 ms the app's own process has been killed.
        idle(1200);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        Activity restarter = Robolectric.buildActivity(RestartActivity.class, restart).create().get();
        // 6000 ms outlasts RestartActivity's longest wait of 50 checks 100 ms apart.
        idle(6000);
        assertEquals(MainActivity.class.getName(), shadowOf(restarter).getNextStartedActivity().getComponent().getClassName());
    }
}
