/*
 * Runs a Kotlin no-argument function as a Runnable and drops its result; the kind argument is not
 * kept.
 */
package ai.elvoto.mobile;

public final class RunnableAdapter implements Runnable {
    private final kotlin.jvm.functions.Function0 function;

    public RunnableAdapter(int kind, kotlin.jvm.functions.Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        function.invoke();
    }
}
