// Stand-in for androidx ComponentActivity, its back dispatcher and result launchers.
package androidx.activity;

import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ComponentActivity extends android.app.Activity implements LifecycleOwner {
    public final List<Function1> onNewIntentListeners = new ArrayList<>();
    private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    private final List<Function1> results = new ArrayList<>();
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    private final Lifecycle lifecycle = new Lifecycle() {
        public void addObserver(LifecycleObserver observer) {
            // Arguments that are not DefaultLifecycleObserver throw ClassCastException, and no
            // catch-up events are sent, unlike androidx.
            observers.add((DefaultLifecycleObserver) observer);
        }

        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        public Lifecycle.State getCurrentState() {
            return state;
        }
    };

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    public final Launcher registerForActivityResult(Function1 makeIntent, Function1 onResult) {
        int requestCode = results.size();
        results.add(onResult);
        return input -> startActivityForResult((Intent) makeIntent.invoke(input), requestCode);
    }

    /**
     * Only resume, pause and stop reach observers; androidx also dispatches create, start and
     * destroy.
     */
    protected void onResume() {
        super.onResume();
        state = Lifecycle.State.RESUMED;
        observers.forEach(observer -> observer.onResume(this));
    }

    protected void onPause() {
        state = Lifecycle.State.STARTED;
        observers.forEach(observer -> observer.onPause(this));
        super.onPause();
    }

    protected void onStop() {
        state = Lifecycle.State.CREATED;
        observers.forEach(observer -> observer.onStop(this));
        super.onStop();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onNewIntentListeners.forEach(listener -> listener.invoke(intent));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An unregistered request code throws here; androidx passes it to the superclass.
        results.get(requestCode).invoke(resultCode == RESULT_OK && data != null ? data.getData() : null);
    }

    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    public final class OnBackPressedDispatcher {
        private final List<OnBackPressedCallback> callbacks = new ArrayList<>();

        /**
         * The owner is ignored, so its lifecycle never disables or removes the callback, unlike
         * androidx.
         */
        public final void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
            callback.dispatcher = this;
            callbacks.add(0, callback);
        }

        public final void onBackPressed() {
            for (OnBackPressedCallback callback : callbacks) {
                if (callback.enabled) {
                    callback.handleOnBackPressed();
                    return;
                }
            }
            ComponentActivity.super.onBackPressed();
        }
    }

    public interface Launcher {
        void launch(Object input);
    }
}
