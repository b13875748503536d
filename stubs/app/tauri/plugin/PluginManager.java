// Stand-in for Tauri's PluginManager.
package app.tauri.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginManager {
    public static final Map<String, PluginHandle> plugins = new LinkedHashMap<>();
}
