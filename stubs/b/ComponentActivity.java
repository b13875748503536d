// Stand-in for androidx ComponentActivity, its back dispatcher and result launchers.
package b;

import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ComponentActivity extends android.app.Activity implements LifecycleOwner {
    public final List<Function1> f0 = new ArrayList<>();
    private final List<DefaultLifecycleObserver> observers = new ArrayList<>();
    private final List<Function1> results = new ArrayList<>();
    private final BackDispatcher backDispatcher = new BackDispatcher();
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public Lifecycle getLifecycle() {
        return new Lifecycle() {
            public void addObserver(LifecycleObserver observer) {
                observers.add((DefaultLifecycleObserver) observer);
            }

            public void removeObserver(LifecycleObserver observer) {
                observers.remove(observer);
            }

            public Lifecycle.State getCurrentState() {
                return state;
            }
        };
    }

    public final BackDispatcher i() {
        return backDispatcher;
    }

    public final Launcher registerForActivityResult(Function1 makeIntent, Function1 onResult) {
        int requestCode = results.size();
        results.add(onResult);
        return input -> startActivityForResult((Intent) makeIntent.invoke(input), requestCode);
    }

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
        f0.forEach(listener -> listener.invoke(intent));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        results.get(requestCode).invoke(resultCode == RESULT_OK && data != null ? data.getData() : null);
    }

    public void onBackPressed() {
        backDispatcher.c();
    }

    public final class BackDispatcher {
        private final List<t_2> callbacks = new ArrayList<>();

        public final void a(LifecycleOwner owner, t_2 callback) {
            callback.dispatcher = this;
            callbacks.add(0, callback);
        }

        public final void c() {
            for (t_2 callback : callbacks) {
                if (callback.enabled) {
                    callback.a();
                    return;
                }
            }
            ComponentActivity.super.onBackPressed();
        }
    }

    public interface Launcher {
        void a(Object input);
    }
}
