package app.ui;

/**
 * Exposes one method that returns a long duration value.
 */
public interface DurationProvider {
    long getDurationMillis();
}
