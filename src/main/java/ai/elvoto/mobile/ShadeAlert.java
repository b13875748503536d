package ai.elvoto.mobile;

public final class ShadeAlert {
    public final int id;

    public ShadeAlert(int id, long postedAt, String group, boolean dismissed, String link) {
        this.id = id;
    }
}
