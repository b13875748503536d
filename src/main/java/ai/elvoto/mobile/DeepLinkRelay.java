/*
 * Holds links waiting for the page, oldest first, for DeepLinkDelivery to peek at and remove.
 */
package ai.elvoto.mobile;

import java.util.ArrayDeque;

public final class DeepLinkRelay {
    public final ArrayDeque<String> pending = new ArrayDeque<>();

    public static final class Companion {
        public static boolean isAppUrl(String url) {
            return kotlin.text.StringsKt.startsWith(url, "elvoto:", true);
        }
    }
}
