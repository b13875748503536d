// Stand-in for Kotlin lazy.
package l3;

public final class d_2 {
    private u3.a_2 initializer;
    private Object value;

    public d_2(u3.a_2 initializer) {
        this.initializer = initializer;
    }

    public final synchronized Object a() {
        if (initializer != null) {
            value = initializer.a();
            initializer = null;
        }
        return value;
    }
}
