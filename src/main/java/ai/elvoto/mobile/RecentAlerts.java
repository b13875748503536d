package ai.elvoto.mobile;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecentAlerts {
    public final Map<Integer, l3.b_2> entries = new LinkedHashMap<>();
}
