// Stand-in for Tauri's PluginManager.
package app.tauri.plugin;

public final class PluginManager {
    public static final java.util.Map<String, PluginHandle> plugins = new java.util.LinkedHashMap<>();
}
