// Stand-in for Tauri's PluginHandle.
package app.tauri.plugin;

public final class PluginHandle {
    public final Plugin plugin;

    public PluginHandle(Plugin plugin) {
        this.plugin = plugin;
    }
}
