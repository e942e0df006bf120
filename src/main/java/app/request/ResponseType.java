/*
 * Selects how parseResponse turns a reply into an ANResponse value.
 */
package app.request;

public enum ResponseType {

    STRING,
    JSON_OBJECT,
    JSON_ARRAY,
    OK_HTTP_RESPONSE,
    BITMAP,
    PREFETCH,
    PARSED
}
