// Stand-in for Tauri's Android plugin manager: the loaded plugins by name.
package app.tauri.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginManager {
    public static final Map<String, PluginHandle> plugins = new LinkedHashMap<>();
}
