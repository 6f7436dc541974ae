/*
 * An IllegalStateException subtype that only hands its message to the parent constructor.
 */
package app.campus;

public final class IllegalSessionStateException extends IllegalStateException {
    public IllegalSessionStateException(String message) {
        super(message);
    }
}
