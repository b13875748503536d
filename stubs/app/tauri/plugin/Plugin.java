// Stand-in for Tauri's Plugin.
package app.tauri.plugin;

public class Plugin {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
