/*
 * Analytics hit event that adds page, session, campaign, device and transaction fields, plus an
 * integer bounce rate, to the base Event. newBuilder() returns a ConcreteBuilder; its chained
 * setters fill public builder fields, and build() passes the builder to the constructor. The
 * constructor runs Event's checks first and then copies the hit fields. toPayload flattens the
 * event into a HitPayload under short keys and finishes by calling fillPayload, which appends the
 * id and timestamp.
 */
package analytics;

import payload.HitPayload;

public class HitEvent extends Event {

    public final String transactionId;
    public final String deviceId;

    public final String eventName;
    public final String pageVersion;
    public final String pageName;
    public final String sessionId;
    public final String mediaSource;
    public final String campaignType;
    public final int bounceRate;
    /**
     * Returns a wildcard-typed builder, so setters can be chained and build() ends the chain with
     * a HitEvent.
     */
    public static HitEventBuilder<?> newBuilder() {
        return new ConcreteBuilder();
    }
    /**
     * Self-typed like Event.Builder, so every setter here returns T through getBuilder() and
     * chains with setTimestamp.
     */
    public static abstract class HitEventBuilder<T extends HitEventBuilder<T>> extends Event.Builder<T> {

        public String eventName;
        public String transactionId;
        public String deviceId;

        public String pageVersion;
        public String pageName;
        public String sessionId;
        public String mediaSource;
        public String campaignType;
        /**
         * Left at 0 when never set, so toPayload then writes 0 under "br"; string fields that are
         * never set stay null.
         */
        public int bounceRate;

        public T setBounceRate(int bounceRate) {
            this.bounceRate = bounceRate;
            return getBuilder();
        }

        public T setEventName(String eventName) {
            this.eventName = eventName;
            return getBuilder();
        }

        public T setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return getBuilder();
        }

        public T setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return getBuilder();
        }

        public T setPageVersion(String pageVersion) {
            this.pageVersion = pageVersion;
            return getBuilder();
        }

        public T setPageName(String pageName) {
            this.pageName = pageName;
            return getBuilder();
        }

        public T setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return getBuilder();
        }

        public T setMediaSource(String mediaSource) {
            this.mediaSource = mediaSource;
            return getBuilder();
        }

        public T setCampaignType(String campaignType) {
            this.campaignType = campaignType;
            return getBuilder();
        }

        /**
         * Defined on the abstract builder, so any subclass builder produces a plain HitEvent.
         */
        public HitEvent build() {
            return new HitEvent(this);
        }
    }

    /**
     * Extends the raw HitEventBuilder, so getBuilder returns a raw Builder. Every setter returns
     * through getBuilder, which calls validate() before handing back this same instance.
     */
    public static class ConcreteBuilder extends HitEventBuilder {

        @Override
        public Builder getBuilder() {
            validate();
            return this;
        }

        public ConcreteBuilder validate() {
            return this;
        }

    }

    /**
     * super(builder) runs first, so a builder with a null parameter list or a null or empty
     * eventId fails before any hit field is copied.
     */
    public HitEvent(HitEventBuilder<?> builder) {
        super(builder);

        this.transactionId = builder.transactionId;
        this.deviceId = builder.deviceId;

        this.eventName = builder.eventName;
        this.pageVersion = builder.pageVersion;
        this.pageName = builder.pageName;
        this.sessionId = builder.sessionId;
        this.mediaSource = builder.mediaSource;
        this.campaignType = builder.campaignType;
        this.bounceRate = builder.bounceRate;
    }


    /**
     * Builds a new payload on each call. The hit fields go in first and fillPayload adds "ei" and
     * "ts" last; for example, bounceRate 42 is stored with putInt under "br".
     */
    public HitPayload toPayload() {

        HitPayload payload = new HitPayload();
        payload.put("en", eventName);
        payload.put("ti", transactionId);
        payload.put("di", deviceId);
        payload.put("pv", pageVersion);
        payload.put("pn", pageName);
        payload.put("si", sessionId);
        payload.put("ms", mediaSource);
        payload.put("ect", campaignType);
        payload.putInt("br", bounceRate);


        fillPayload(payload);

        return payload;
    }


}
