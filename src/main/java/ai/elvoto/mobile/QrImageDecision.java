/*
 * The outcome of a picked image: a status word and, when decoded, the text.
 */
package ai.elvoto.mobile;

public record QrImageDecision(String status, String text) {
    public QrImageDecision(String status) {
        this(status, null);
    }
}
