package ai.elvoto.mobile;

public final class RecentAlerts {
    public final java.util.Map<Integer, l3.b_2> entries = new java.util.LinkedHashMap<>();
}
