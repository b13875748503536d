package ai.elvoto.mobile;

import java.util.function.BiFunction;

// Links go to the page one at a time, in order; one the page does not take is retried 5 times.
public final class DeepLinkDelivery {
    public final DeepLinkRelay relay;
    private final BiFunction<Object, Object, Object> scheduler;
    private final BiFunction<Object, Object, Object> deliverer;
    public boolean released;
    private boolean sending;
    private int retries;

    public DeepLinkDelivery(DeepLinkRelay relay, BiFunction<Object, Object, Object> scheduler,
            BiFunction<Object, Object, Object> deliverer) {
        this.relay = relay;
        this.scheduler = scheduler;
        this.deliverer = deliverer;
    }

    public final void deliver(String url) {
        if (url != null) relay.pending.add(url);
        flush();
    }

    public final void flush() {
        String link = relay.pending.peek();
        if (released || sending || link == null) return;
        u3.l_2 onDone = taken -> {
            onAnswer((Boolean) taken);
            return l3.f_2.c;
        };
        sending = (Boolean) deliverer.apply(link, onDone);
    }

    private void onAnswer(boolean taken) {
        sending = false;
        if (released) return;
        if (taken) {
            relay.pending.poll();
            retries = 0;
            flush();
        } else if (retries++ < 5) {
            u3.a_2 retry = () -> {
                flush();
                return l3.f_2.c;
            };
            scheduler.apply(250L, retry);
        }
    }
}
