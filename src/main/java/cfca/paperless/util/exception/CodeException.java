package cfca.paperless.util.exception;

/**
 * A failure inside the client's own helpers, carrying its cause.
 */
public class CodeException extends Exception {

    private static final long serialVersionUID = 1L;

    public CodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
