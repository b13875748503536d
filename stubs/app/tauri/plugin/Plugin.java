// Stand-in for Tauri's Android plugin base class: lifecycle events, empty unless a plugin overrides them.
package app.tauri.plugin;

public class Plugin {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
