// Stand-in for androidx OnBackPressedCallback.
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean enabled;
    public ComponentActivity.OnBackPressedDispatcher dispatcher;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    /**
     * Only stores the flag, unlike androidx, which also tells the dispatcher that the state
     * changed.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
