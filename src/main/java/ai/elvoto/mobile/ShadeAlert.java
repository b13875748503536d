package ai.elvoto.mobile;

public final class ShadeAlert {
    public final int id;
    public final long postedAt;
    public final String group;
    public final boolean dismissed;
    public final String link;

    public ShadeAlert(int id, long postedAt, String group, boolean dismissed, String link) {
        this.id = id;
        this.postedAt = postedAt;
        this.group = group;
        this.dismissed = dismissed;
        this.link = link;
    }
}
