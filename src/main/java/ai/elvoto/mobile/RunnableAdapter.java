package ai.elvoto.mobile;

public final class RunnableAdapter implements Runnable {
    private final u3.a_2 function;

    public RunnableAdapter(int kind, u3.a_2 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        function.a();
    }
}
