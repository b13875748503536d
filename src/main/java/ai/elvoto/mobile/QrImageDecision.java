package ai.elvoto.mobile;

public final class QrImageDecision {
    public final String status;
    public final String text;

    public QrImageDecision(String status) {
        this(status, null);
    }

    public QrImageDecision(String status, String text) {
        this.status = status;
        this.text = text;
    }
}
