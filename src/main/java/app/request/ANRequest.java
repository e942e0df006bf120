/*
 * Describes one HTTP call, turns it into the URL, headers and body that go on the wire, and
 * converts the reply into an ANResponse. Each of the four nested builders collects a URL, a
 * priority, headers and parameter maps. Its build() passes the builder to the matching
 * constructor, which takes those maps and fixes requestType and method. buildUrl, buildHeaders,
 * buildFormRequestBody and buildMultipartBody read the stored maps to produce the request pieces.
 * executeForString and executeForBitmap set responseType before running the call through
 * SynchronousCall, and parseResponse switches on that field to read the body as text, JSON or a
 * bitmap, wrapping any failure in an error response.
 */
package app.request;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meizu.cloud.pushsdk.error.a_2;

import execution.SynchronousCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

import http.FormBody;
import http.Headers;
import http.HttpUrl;
import http.MediaType;
import http.MultipartBody;
import http.RequestBody;
import http.RequestListener;
import http.Response;

import io.BufferedSource;
import io.Buffers;

import progress.ProgressListener;

import utils.Utils;

public class ANRequest<T extends ANRequest> {

    static {
        ANRequest.class.getSimpleName();
    }

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MARKDOWN_MEDIA_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Static, so one monitor is shared by every ANRequest: parseResponse holds it while decoding a
     * BITMAP reply, which allows only one such decode at a time across all requests.
     */
    public static final Object LOCK = new Object();
    /**
     * Fixed per constructor: 2 for a GetRequestBuilder, 1 for a PostRequestBuilder, 0 for a
     * BodyRequestBuilder or ImageRequestBuilder; getRequestType returns it unchanged.
     */
    public final int requestType;
    /**
     * Fixed per constructor: 1 for GetRequestBuilder and 0 for PostRequestBuilder. The body and
     * image builders supply it through their getMethod, which gives 1 and 0 respectively.
     */
    public final int method;
    public final Priority priority;
    public final String url;
    /**
     * These maps are the builder's own instances, not copies, because each builder getter returns
     * its field directly; entries added to a builder after build() also show up here.
     */
    public final HashMap<String, String> headers;
    public final HashMap<String, String> queryParameters;
    public final HashMap<String, String> pathParameters;
    /**
     * Starts empty; the post and body constructors replace it with the builder's map, and
     * buildFormRequestBody reads it.
     */
    public HashMap<String, String> formParameters = new HashMap<>();
    /**
     * No constructor replaces this empty map; buildFormRequestBody adds its entries with
     * addEncoded after the plain form entries.
     */
    public HashMap<String, String> encodedFormParameters = new HashMap<>();
    /**
     * Starts empty; the get and body constructors replace it, and buildMultipartBody turns each
     * entry into a plain form-data part.
     */
    public HashMap<String, String> multipartParameters = new HashMap<>();
    /**
     * Starts empty and only the get constructor replaces it; null File values may sit here and are
     * skipped by buildMultipartBody.
     */
    public HashMap<String, File> multipartFiles = new HashMap<>();
    /**
     * Only the body constructor assigns these five body fields, each from a BodyRequestBuilder
     * getter that returns null.
     */
    public JSONObject jsonObject = null;
    public JSONArray jsonArray = null;
    public String stringBody = null;
    public byte[] bytesBody = null;
    public File fileBody = null;
    public MediaType mediaType = null;
    /**
     * Only the post constructor sets tag and cacheKey, from the values given to
     * PostRequestBuilder; every other request leaves both null.
     */
    public String tag;
    public String cacheKey;
    /**
     * Stays null until setListener is called, because no constructor sets it.
     */
    public RequestListener listener;
    /**
     * Every constructor sets this to null, so getRequestTag returns null unless the field is
     * assigned directly.
     */
    public String requestTag;
    /**
     * Null until executeForString or executeForBitmap sets it. parseResponse switches on it, so it
     * must be non-null by then.
     */
    public ResponseType responseType;
    // For ImageRequest
    public Bitmap.Config bitmapConfig;
    /**
     * Set only by the image constructor, from getters that return 0 and null; other requests keep
     * the defaults 0 and null.
     */
    public int maxWidth;
    public int maxHeight;
    public ImageView.ScaleType scaleType;

    /**
     * Its body parameters become multipartParameters and its files multipartFiles, so
     * buildMultipartBody sends both as parts; tag and cacheKey stay null.
     */
    public ANRequest(GetRequestBuilder builder) {
        this.requestType = 2;
        this.method = 1;
        this.priority = GetRequestBuilder.getPriority(builder);
        this.url = GetRequestBuilder.getUrl(builder);
        Object tagObject = GetRequestBuilder.getTagObject(builder);
        this.headers = GetRequestBuilder.getHeaders(builder);
        this.queryParameters = GetRequestBuilder.getQueryParameters(builder);
        this.pathParameters = GetRequestBuilder.getPathParameters(builder);
        this.multipartParameters = GetRequestBuilder.getBodyParameters(builder);
        this.multipartFiles = GetRequestBuilder.getFileParameters(builder);
        int maxAge = GetRequestBuilder.getMaxAge(builder);
        Executor executor = GetRequestBuilder.getExecutor(builder);
        String tagKey = GetRequestBuilder.getTagKey(builder);
        this.requestTag = null;
        String tagPrefix = GetRequestBuilder.getTagPrefix(builder);
    }

    /**
     * Body parameters land in formParameters for buildFormRequestBody. pathParameters is a fresh
     * empty map, so buildUrl substitutes no placeholders and only appends query parameters.
     */
    public ANRequest(PostRequestBuilder builder) {
        this.requestType = 1;
        this.method = 0;
        this.priority = PostRequestBuilder.getPriority(builder);
        this.url = PostRequestBuilder.getUrl(builder);
        Object tagObject = PostRequestBuilder.getTagObject(builder);
        this.tag = PostRequestBuilder.getTag(builder);
        this.cacheKey = PostRequestBuilder.getCacheKey(builder);
        this.headers = PostRequestBuilder.getHeaders(builder);
        this.formParameters = PostRequestBuilder.getBodyParameters(builder);
        this.queryParameters = PostRequestBuilder.getQueryParameters(builder);
        this.pathParameters = new HashMap<>();
        int maxAge = PostRequestBuilder.getMaxAge(builder);
        Executor executor = PostRequestBuilder.getExecutor(builder);
        String tagKey = PostRequestBuilder.getTagKey(builder);
        this.requestTag = null;
    }

    /**
     * The form, multipart, query, path and header maps are taken as they stand, and the five body
     * fields receive whatever the builder's static getters return.
     */
    public ANRequest(BodyRequestBuilder builder) {
        this.requestType = 0;
        this.method = BodyRequestBuilder.getMethod(builder);
        this.priority = BodyRequestBuilder.getPriority(builder);
        this.url = BodyRequestBuilder.getUrl(builder);
        Object tagObject = BodyRequestBuilder.getTagObject(builder);
        this.headers = BodyRequestBuilder.getHeaders(builder);
        this.formParameters = BodyRequestBuilder.getFormParameters(builder);
        this.queryParameters = BodyRequestBuilder.getQueryParameters(builder);
        this.pathParameters = BodyRequestBuilder.getPathParameters(builder);
        this.multipartParameters = BodyRequestBuilder.getMultipartParameters(builder);
        this.jsonObject = BodyRequestBuilder.getJsonObject(builder);
        this.jsonArray = BodyRequestBuilder.getJsonArray(builder);
        this.stringBody = BodyRequestBuilder.getStringBody(builder);
        this.fileBody = BodyRequestBuilder.getFileBody(builder);
        this.bytesBody = BodyRequestBuilder.getBytesBody(builder);
        Executor executor = BodyRequestBuilder.getExecutor(builder);
        String tagKey = BodyRequestBuilder.getTagKey(builder);
        this.requestTag = null;
        String tagPrefix = BodyRequestBuilder.getTagPrefix(builder);
    }

    /**
     * Copies headers, query and path maps and the image fields. Form and multipart maps stay at
     * their empty defaults, so buildFormRequestBody and buildMultipartBody find no entries.
     */
    public ANRequest(ImageRequestBuilder builder) {
        this.requestType = 0;
        this.method = ImageRequestBuilder.getMethod(builder);
        this.priority = ImageRequestBuilder.getPriority(builder);
        this.url = ImageRequestBuilder.getUrl(builder);
        Object tagObject = ImageRequestBuilder.getTagObject(builder);
        this.headers = ImageRequestBuilder.getHeaders(builder);
        this.bitmapConfig = ImageRequestBuilder.getBitmapConfig(builder);
        this.maxWidth = ImageRequestBuilder.getMaxWidth(builder);
        this.maxHeight = ImageRequestBuilder.getMaxHeight(builder);
        this.scaleType = ImageRequestBuilder.getScaleType(builder);
        this.queryParameters = ImageRequestBuilder.getQueryParameters(builder);
        this.pathParameters = ImageRequestBuilder.getPathParameters(builder);
        Executor executor = ImageRequestBuilder.getExecutor(builder);
        String tagKey = ImageRequestBuilder.getTagKey(builder);
        this.requestTag = null;
    }

    /**
     * Returns n unchanged; the listener from getProgressListener passes it the computed
     * percentage.
     */
    public static int checkProgress(ANRequest aNRequest, int n) {
        return n;
    }

    /**
     * Returns null for any request.
     */
    public static ProgressListener checkProgressListener(ANRequest aNRequest) {
        return null;
    }

    /**
     * Reads the body of error.a() into one string and hands it to error.e, then returns the same
     * error object. A null error.a(), body or source skips the read. An exception while reading is
     * printed and swallowed, so the caller always gets the error back, possibly without that text.
     */
    public a_2 decodeErrorBody(a_2 error) {
        try {
            if (error.a() != null && error.a().body() != null && error.a().body().source() != null) {
                BufferedSource bufferedSource = (BufferedSource) Buffers.buffer(error.a().body().source());
                String source = bufferedSource.readString();
                error.e(source);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Sets STRING before running, so parseResponse reads the reply as text; the type stays set on
     * this request afterwards.
     */
    public ANResponse executeForString() {
        this.responseType = ResponseType.STRING;
        return SynchronousCall.execute(this);
    }

    /**
     * Each branch catches its own exceptions and wraps them in a new a_2 passed through
     * Utils.parseError, so a failed parse comes back as an error ANResponse rather than a throw. A
     * null responseType makes the switch itself throw NullPointerException.
     */
    public ANResponse parseResponse(Response okHttpResponse) {
        ANResponse response = null;
        switch (this.responseType) {
            // Reads the whole body into one string and returns it as the success value.
            case STRING:
                try {
                    BufferedSource bufferedSource = (BufferedSource) Buffers.buffer(okHttpResponse.body().source());
                    String source = bufferedSource.readString();
                    response = ANResponse.forSuccess(source);
                } catch (Exception e) {
                    a_2 error = new a_2(e);
                    Utils.parseError(error);
                    response = ANResponse.forError(error);
                }
                break;
            // Same read as STRING, then parsed with JSONObject; text that is not a JSON object,
            // such as the array [1], makes the constructor throw JSONException and yields an error
            // response.
            case JSON_OBJECT:
                try {
                    BufferedSource bufferedSource = (BufferedSource) Buffers.buffer(okHttpResponse.body().source());
                    String source = bufferedSource.readString();
                    JSONObject convertedResponse = new JSONObject(source);
                    response = ANResponse.forSuccess(convertedResponse);
                } catch (Exception e) {
                    a_2 error = new a_2(e);
                    Utils.parseError(error);
                    response = ANResponse.forError(error);
                }
                break;
            // Mirror of JSON_OBJECT: a body like {"a":1} fails here because JSONArray needs a
            // top-level array.
            case JSON_ARRAY:
                try {
                    BufferedSource bufferedSource = (BufferedSource) Buffers.buffer(okHttpResponse.body().source());
                    String source = bufferedSource.readString();
                    JSONArray convertedResponse = new JSONArray(source);
                    response = ANResponse.forSuccess(convertedResponse);
                } catch (Exception e) {
                    a_2 error = new a_2(e);
                    Utils.parseError(error);
                    response = ANResponse.forError(error);
                }
                break;
            case BITMAP:
                // Held for the whole decode, so bitmap replies from different requests decode one
                // after another.
                synchronized (LOCK) {
                    try {
                        response = Utils.decodeBitmap(okHttpResponse, 0, 0, null, null);
                    } catch (Exception e) {
                        a_2 error = new a_2(e);
                        Utils.parseError(error);
                        response = ANResponse.forError(error);
                    }
                }
                break;
            // Returns a success holding the literal "prefetch" without reading the body.
            case PREFETCH:
                return ANResponse.forSuccess("prefetch");
            // These two cases fall out of the switch with response still null, so the caller gets
            // null rather than an ANResponse.
            case OK_HTTP_RESPONSE:

            case PARSED:

        }
        return response;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /**
     * Identity comparison inherited from Object, matched by hashCode below, so two requests with
     * equal fields are still distinct map keys.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Sets BITMAP first, so parseResponse decodes the reply while holding LOCK.
     */
    public ANResponse executeForBitmap() {
        this.responseType = ResponseType.BITMAP;
        return SynchronousCall.execute(this);
    }

    /**
     * Runs with responseType as it already is; on a fresh request it is still null.
     */
    public ANResponse execute() {
        return SynchronousCall.execute(this);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public int getMethod() {
        return this.method;
    }

    public String buildUrl() {
        String url = this.url;
        for (Map.Entry<String, String> entry : this.pathParameters.entrySet()) {
            // String.replace swaps every occurrence of the placeholder, and String.valueOf turns a
            // null value into the text "null".
            url = url.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue()));
        }
        HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : this.queryParameters.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return httpUrl.build().toString();
    }

    public ResponseType getResponseType() {
        return this.responseType;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public String getRequestTag() {
        return this.requestTag;
    }

    /**
     * Each call returns a new listener. onProgress works out a whole percentage: 512 of 2048 bytes
     * gives 51200 / 2048 = 25. The product is taken in long before the int cast. totalBytes must
     * be non-zero, since long division by zero throws ArithmeticException.
     */
    public ProgressListener getProgressListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(long bytesUploaded, long totalBytes) {
                int checkProgress = ANRequest.checkProgress(ANRequest.this, (int) (bytesUploaded * 100L / totalBytes));
                ProgressListener checkProgressListener = ANRequest.checkProgressListener(ANRequest.this);
            }
        };
    }

    public String getTag() {
        return this.tag;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public RequestListener getListener() {
        return this.listener;
    }

    /**
     * Adds formParameters first, then encodedFormParameters. Entries whose key or value is null or
     * empty are left out, since TextUtils.isEmpty is true for both; for example {"q":""} adds
     * nothing.
     */
    public RequestBody buildFormRequestBody() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        try {
            for (Map.Entry<String, String> entry : this.formParameters.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, String> entry : this.encodedFormParameters.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    formBuilder.addEncoded(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            // The exception is printed and the loops stop; the body is still built from the
            // entries added before it.
            e.printStackTrace();
        }
        return formBuilder.build();
    }

    /**
     * Each string entry becomes a part named by its key with the value as its body. Each non-null
     * file becomes a part carrying its file name and a media type that Utils.getMimeType picks
     * from that name. For key avatar and file photo.png the header reads form-data; name="avatar";
     * filename="photo.png".
     */
    public RequestBody buildMultipartBody() {
        MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
        multiPartBuilder.setType(MultipartBody.FORM);
        try {
            for (Map.Entry<String, String> entry : this.multipartParameters.entrySet()) {
                multiPartBuilder.addPart(Headers.of(
                        "Content-Disposition",
                        "form-data; name=\"" + entry.getKey() + "\""),
                        RequestBody.fromString(null, entry.getValue()));
            }
            for (Map.Entry<String, File> entry : this.multipartFiles.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                String fileName = (entry.getValue()).getName();
                RequestBody fileBody = RequestBody.fromFile(MediaType.parse(Utils.getMimeType(fileName)), entry.getValue());
                multiPartBuilder.addPart(Headers.of(
                        "Content-Disposition",
                        "form-data; name=\"" + entry.getKey() + "\"; filename=\"" + fileName + "\""),
                        fileBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the form and header builders, a failure here is rethrown wrapped in
            // RuntimeException, so no partial body is returned.
            throw new RuntimeException(e);
        }
        return multiPartBuilder.build();
    }

    /**
     * Copies each header entry into the builder; if an exception occurs, it is printed and the
     * headers added up to that point are returned.
     */
    public Headers buildHeaders() {
        Headers.Builder okHttpHeaderBuilder = new Headers.Builder();
        try {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                okHttpHeaderBuilder.add(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return okHttpHeaderBuilder.build();
    }

    /**
     * Reports sequenceNumber as the constant 0 alongside method, priority, requestType and url.
     */
    @Override
    public String toString() {
        return "ANRequest{" +
                "sequenceNumber='" + 0 +
                ", mMethod=" + method +
                ", mPriority=" + priority +
                ", mRequestType=" + requestType +
                ", mUrl=" + url +
                '}';
    }

    /**
     * method is fixed to 1 at construction. The self type T lets chained calls such as
     * addFormParameters return the caller's own subclass type.
     */
    public static class BodyRequestBuilder<T extends BodyRequestBuilder> {

        public final String url;
        public final int method;
        /**
         * Each of the four builders starts at MEDIUM.
         */
        public Priority priority = Priority.MEDIUM;
        public JSONObject jsonObject = null;
        public JSONArray jsonArray = null;
        public String stringBody = null;
        public byte[] bytesBody = null;
        public File fileBody = null;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> queryParameters = new HashMap<>();
        public final HashMap<String, String> pathParameters = new HashMap<>();
        public final HashMap<String, String> formParameters = new HashMap<>();
        public final HashMap<String, String> multipartParameters = new HashMap<>();

        public BodyRequestBuilder(String url) {
            this.method = 1;
            this.url = url;
        }

        public static int getMethod(BodyRequestBuilder builder) {
            return builder.method;
        }

        public static Priority getPriority(BodyRequestBuilder builder) {
            return builder.priority;
        }

        public static String getUrl(BodyRequestBuilder builder) {
            return builder.url;
        }

        public static Object getTagObject(BodyRequestBuilder builder) {
            return null;
        }

        public static HashMap getHeaders(BodyRequestBuilder builder) {
            return builder.headers;
        }

        public static HashMap getQueryParameters(BodyRequestBuilder builder) {
            return builder.queryParameters;
        }

        public static HashMap getPathParameters(BodyRequestBuilder builder) {
            return builder.pathParameters;
        }

        public static HashMap getFormParameters(BodyRequestBuilder builder) {
            return builder.formParameters;
        }

        public static HashMap getMultipartParameters(BodyRequestBuilder builder) {
            return builder.multipartParameters;
        }

        /**
         * This and the next four getters return null whatever the builder's matching field holds,
         * so the body constructor stores null for those five fields.
         */
        public static JSONObject getJsonObject(BodyRequestBuilder builder) {
            return null;
        }

        public static JSONArray getJsonArray(BodyRequestBuilder builder) {
            return null;
        }

        public static String getStringBody(BodyRequestBuilder builder) {
            return null;
        }

        public static File getFileBody(BodyRequestBuilder builder) {
            return null;
        }

        public static byte[] getBytesBody(BodyRequestBuilder builder) {
            return null;
        }

        public static Executor getExecutor(BodyRequestBuilder builder) {
            return null;
        }

        public static String getTagKey(BodyRequestBuilder builder) {
            return null;
        }

        public static String getTagPrefix(BodyRequestBuilder builder) {
            return null;
        }

        /**
         * Entries go into formParameters. A repeated key overwrites the earlier value, and a null
         * map is ignored.
         */
        public T addFormParameters(HashMap<String, String> hashMap) {
            if (hashMap != null) {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    this.formParameters.put(entry.getKey(), entry.getValue());
                }
            }
            return (T) this;
        }

        /**
         * Picks the BodyRequestBuilder constructor by the static type of this, so a subclass still
         * gets the body-request settings.
         */
        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    /**
     * The request built from here gets requestType 2 and method 1, and its body parameters and
     * files travel as multipart parts.
     */
    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        public final String url;
        public Priority priority = Priority.MEDIUM;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> bodyParameters = new HashMap<>();
        public final HashMap<String, String> queryParameters = new HashMap<>();
        public final HashMap<String, String> pathParameters = new HashMap<>();
        public final HashMap<String, File> fileParameters = new HashMap<>();
        public int maxAge = 0;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public static Priority getPriority(GetRequestBuilder builder) {
            return builder.priority;
        }

        public static String getUrl(GetRequestBuilder builder) {
            return builder.url;
        }

        public static Object getTagObject(GetRequestBuilder builder) {
            return null;
        }

        public static HashMap getHeaders(GetRequestBuilder builder) {
            return builder.headers;
        }

        public static HashMap getQueryParameters(GetRequestBuilder builder) {
            return builder.queryParameters;
        }

        public static HashMap getPathParameters(GetRequestBuilder builder) {
            return builder.pathParameters;
        }

        public static HashMap getBodyParameters(GetRequestBuilder builder) {
            return builder.bodyParameters;
        }

        public static HashMap getFileParameters(GetRequestBuilder builder) {
            return builder.fileParameters;
        }

        public static int getMaxAge(GetRequestBuilder builder) {
            return 0;
        }

        public static Executor getExecutor(GetRequestBuilder builder) {
            return null;
        }

        public static String getTagKey(GetRequestBuilder builder) {
            return null;
        }

        public static String getTagPrefix(GetRequestBuilder builder) {
            return null;
        }

        /**
         * Stores the file under key, replacing any earlier file for the same key; a null file
         * stays in the map but is skipped when the multipart body is built.
         */
        public T addFileParameter(String key, File file) {
            this.fileParameters.put(key, file);
            return (T) this;
        }

        /**
         * Copies every entry into bodyParameters, a repeated key keeping the later value; a null
         * map leaves the builder unchanged.
         */
        public T addBodyParameters(HashMap<String, String> hashMap) {
            if (hashMap != null) {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    this.bodyParameters.put(entry.getKey(), entry.getValue());
                }
            }
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    /**
     * The request built from here gets requestType 0 and method 0.
     */
    public static class ImageRequestBuilder<T extends ImageRequestBuilder> {
        public final String url;
        public final int method;
        public Priority priority = Priority.MEDIUM;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> queryParameters = new HashMap<>();
        public final HashMap<String, String> pathParameters = new HashMap<>();

        public ImageRequestBuilder(String url) {
            this.method = 0;
            this.url = url;
        }

        /**
         * Returns 0 for any builder, the same value the constructor stores in method.
         */
        public static int getMethod(ImageRequestBuilder builder) {
            return 0;
        }

        public static Priority getPriority(ImageRequestBuilder builder) {
            return builder.priority;
        }

        public static String getUrl(ImageRequestBuilder builder) {
            return builder.url;
        }

        public static Object getTagObject(ImageRequestBuilder builder) {
            return null;
        }

        public static HashMap getHeaders(ImageRequestBuilder builder) {
            return builder.headers;
        }

        /**
         * The image getters return null or 0 for any builder, so the request's bitmapConfig,
         * maxWidth, maxHeight and scaleType end up null or 0.
         */
        public static Bitmap.Config getBitmapConfig(ImageRequestBuilder builder) {
            return null;
        }

        public static int getMaxWidth(ImageRequestBuilder builder) {
            return 0;
        }

        public static int getMaxHeight(ImageRequestBuilder builder) {
            return 0;
        }

        public static ImageView.ScaleType getScaleType(ImageRequestBuilder builder) {
            return null;
        }

        public static HashMap getQueryParameters(ImageRequestBuilder builder) {
            return builder.queryParameters;
        }

        public static HashMap getPathParameters(ImageRequestBuilder builder) {
            return builder.pathParameters;
        }

        public static Executor getExecutor(ImageRequestBuilder builder) {
            return null;
        }

        public static String getTagKey(ImageRequestBuilder builder) {
            return null;
        }

        /**
         * Merges entries into queryParameters, which buildUrl later appends to the URL; a repeated
         * key keeps the newest value, and a null map is ignored.
         */
        public T addQueryParameters(HashMap<String, String> hashMap) {
            if (hashMap != null) {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    this.queryParameters.put(entry.getKey(), entry.getValue());
                }
            }
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    /**
     * Takes tag and cacheKey at construction, fixed for the builder's life and stored in the
     * request. It holds no path parameters, so built URLs keep any {name} placeholders as written.
     */
    public static class PostRequestBuilder<T extends PostRequestBuilder> {

        public final String url;
        public final String tag;
        public final String cacheKey;
        public Priority priority = Priority.MEDIUM;
        public final HashMap<String, String> headers = new HashMap<>();
        public final HashMap<String, String> bodyParameters = new HashMap<>();
        public final HashMap<String, String> queryParameters = new HashMap<>();
        public int maxAge = 0;

        public PostRequestBuilder(String url, String tag, String cacheKey) {
            this.url = url;
            this.tag = tag;
            this.cacheKey = cacheKey;
        }

        public static Priority getPriority(PostRequestBuilder builder) {
            return builder.priority;
        }

        public static String getUrl(PostRequestBuilder builder) {
            return builder.url;
        }

        public static Object getTagObject(PostRequestBuilder builder) {
            return null;
        }

        public static String getTag(PostRequestBuilder builder) {
            return builder.tag;
        }

        public static String getCacheKey(PostRequestBuilder builder) {
            return builder.cacheKey;
        }

        public static HashMap getHeaders(PostRequestBuilder builder) {
            return builder.headers;
        }

        /**
         * Supplies the map the post constructor stores as formParameters.
         */
        public static HashMap getBodyParameters(PostRequestBuilder builder) {
            return builder.bodyParameters;
        }

        public static HashMap getQueryParameters(PostRequestBuilder builder) {
            return builder.queryParameters;
        }

        public static int getMaxAge(PostRequestBuilder builder) {
            return 0;
        }

        public static Executor getExecutor(PostRequestBuilder builder) {
            return null;
        }

        public static String getTagKey(PostRequestBuilder builder) {
            return null;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
