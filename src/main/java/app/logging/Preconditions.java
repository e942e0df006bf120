/*
 * Static checks that throw on failure: checkNotNull returns its argument for inline use, and
 * checkArgument throws IllegalArgumentException on a false condition.
 */
package app.logging;

public final class Preconditions {
    public static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }

        return reference;
    }

    public static <T> T checkNotNull(final T reference, final Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return reference;
    }

    public static void checkArgument(final boolean expression, final Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
