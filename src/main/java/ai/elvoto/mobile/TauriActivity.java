/*
 * Loads the elvoto_lib native library when the class is first used. On create it adds a lifecycle
 * observer, makes a RustWebView the content view and hands it to onWebViewReady, which does
 * nothing unless overridden.
 */
package ai.elvoto.mobile;

public abstract class TauriActivity extends androidx.activity.ComponentActivity {
    static {
        System.loadLibrary("elvoto_lib");
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new TauriLifecycleObserver());
        RustWebView webView = new RustWebView(this);
        setContentView(webView);
        onWebViewReady(webView);
    }

    public void onWebViewReady(RustWebView webView) {
    }
}
