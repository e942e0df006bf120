/*
 * Base type for analytics events: a self-typed Builder collects parameters, a timestamp and an
 * event id, and the constructor checks them and copies them into final fields. The timestamp
 * defaults to the current time in milliseconds and the id to one from IdGenerator, both fixed when
 * the builder is created. Subclasses extend both Event and Builder, and fillPayload lets them add
 * the id and timestamp to a HitPayload they are building.
 */
package analytics;

import app.logging.IdGenerator;
import app.logging.Preconditions;
import payload.HitPayload;
import payload.Parameter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Event {

    public final List<Parameter> parameters;
    public final long timestamp;
    public final String eventId;

    /**
     * T is the concrete builder's own type, so setTimestamp can return it through getBuilder() and
     * a chain can keep calling subclass setters after it.
     */
    public abstract static class Builder<T extends Builder<T>> {

        public List<Parameter> parameters;
        public long timestamp;
        public String eventId;

        public Builder() {
            this.parameters = new LinkedList<>();
            this.timestamp = System.currentTimeMillis();
            this.eventId = IdGenerator.generateId();
        }


        public abstract T getBuilder();

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return getBuilder();
        }
    }

    /**
     * The parameters list is stored by reference, not copied, so later changes made through the
     * builder's list are visible in this event.
     */
    public Event(Builder<?> builder) {
        Preconditions.checkNotNull(builder.parameters);
        Preconditions.checkNotNull(builder.eventId);
        Preconditions.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");

        this.parameters = builder.parameters;
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }

    /**
     * Writes the id under "ei" and the timestamp as a decimal string under "ts", then returns the
     * same payload for chaining.
     */
    public HitPayload fillPayload(HitPayload payload) {
        payload.put("ei", getEventId());
        payload.put("ts", Long.toString(getTimestamp()));
        return payload;
    }

    /**
     * Hands out a fresh ArrayList each call, so callers cannot change the event's own list through
     * it.
     */
    public List<Parameter> getParameters() {
        return new ArrayList<>(parameters);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventId() {
        return eventId;
    }

}
