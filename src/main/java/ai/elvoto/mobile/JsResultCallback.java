package ai.elvoto.mobile;

import androidx.activity.OnBackPressedCallback;

// Kind 0 hands on whether the page said true; kind 1 runs the activity's own back unless it did.
public final class JsResultCallback implements android.webkit.ValueCallback<String> {
    private final int kind;
    private final Object target;

    public JsResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(String value) {
        boolean answeredTrue = "true".equals(value);
        if (kind == 0) {
            ((kotlin.jvm.functions.Function1) target).invoke(answeredTrue);
        } else if (!answeredTrue) {
            OnBackPressedCallback callback = (OnBackPressedCallback) target;
            callback.setEnabled(false);
            callback.dispatcher.onBackPressed();
            callback.setEnabled(true);
        }
    }
}
