// Stand-in for the Jg ad SDK (not served): an SDK error.
package jgerror;

public class JgError {
    private final int code;
    private final String message;

    public JgError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
