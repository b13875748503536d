/*
 * Moves links from the relay's deque to the page through the deliverer, which later reports by
 * callback whether the page took the link. flush sends the head link unless one is in flight;
 * onAnswer drops a taken link and sends the next, or schedules another flush after 250 ms. Once
 * released is set, nothing more is sent.
 */
package ai.elvoto.mobile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Links go to the page one at a time, in order; one the page does not take is retried 5 times.
public final class DeepLinkDelivery {
    public final DeepLinkRelay relay;
    private final Function2<Object, Object, Object> scheduler;
    private final Function2<Object, Object, Object> deliverer;
    public boolean released;
    private boolean sending;
    private int retries;

    public DeepLinkDelivery(DeepLinkRelay relay, Function2<Object, Object, Object> scheduler,
            Function2<Object, Object, Object> deliverer) {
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
        Function1 onDone = taken -> {
            onAnswer((Boolean) taken);
            return Unit.INSTANCE;
        };
        // The deliverer returns whether a send started; false leaves the link queued with nothing
        // in flight.
        sending = (Boolean) deliverer.invoke(link, onDone);
    }

    private void onAnswer(boolean taken) {
        sending = false;
        if (released) return;
        if (taken) {
            relay.pending.poll();
            retries = 0;
            flush();
        } else if (retries++ < 5) {
            Function0 retry = () -> {
                flush();
                return Unit.INSTANCE;
            };
            scheduler.invoke(250L, retry);
        }
    }
}
