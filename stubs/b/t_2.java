// Stand-in for androidx OnBackPressedCallback.
package b;

public abstract class t_2 {
    public boolean enabled;
    public ComponentActivity.BackDispatcher dispatcher;

    public t_2(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void a();

    public final void b(boolean enabled) {
        this.enabled = enabled;
    }
}
