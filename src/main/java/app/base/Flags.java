/*
 * Holds one switch, ENABLED, which parses "true" and so is always true.
 */
package app.base;

public final class Flags {
    public static final boolean ENABLED = Boolean.parseBoolean("true");
}
