/*
 * Four priority levels, lowest first; each request builder defaults to MEDIUM.
 */
package app.request;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
