package ai.elvoto.mobile;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.tauri.plugin.PluginHandle;
import app.tauri.plugin.PluginManager;

/**
 * Only onPause, onResume and onStop are overridden; other lifecycle events fall back to
 * DefaultLifecycleObserver's empty default methods. Each override walks every handle in
 * PluginManager.plugins and hands the event to its plugin.
 */
public final class TauriLifecycleObserver implements DefaultLifecycleObserver {
    @Override
    public final void onPause(LifecycleOwner owner) {
        for (PluginHandle handle : PluginManager.plugins.values()) {
            handle.plugin.onPause();
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        for (PluginHandle handle : PluginManager.plugins.values()) {
            handle.plugin.onResume();
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        for (PluginHandle handle : PluginManager.plugins.values()) {
            handle.plugin.onStop();
        }
    }
}
