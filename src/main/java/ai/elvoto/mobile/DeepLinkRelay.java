package ai.elvoto.mobile;

import java.util.ArrayDeque;

public final class DeepLinkRelay {
    public final ArrayDeque<String> pending = new ArrayDeque<>();

    public static final class Companion {
        public static boolean isAppUrl(String url) {
            return C3.k_2.f(url, "elvoto:", 0, 2, true);
        }
    }
}
