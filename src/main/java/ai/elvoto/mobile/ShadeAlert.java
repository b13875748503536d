package ai.elvoto.mobile;

// An alert in the shade; its id is all that is read back.
public final class ShadeAlert {
    public final int id;

    public ShadeAlert(int id, long postedAt, String group, boolean dismissed, String link) {
        this.id = id;
    }
}
