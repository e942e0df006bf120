/* Stand-in for the RxEasyHttp library (not served): EasyHttp's global set-up and post(url), handing on to
 * okhttp3. No response cache: every request goes to the network. */
package app.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class RequestFactory {
    private static RequestFactory instance;

    public final OkHttpClient client = new OkHttpClient();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String logTag;
    public long readTimeout = 60000L, writeTimeout = 60000L, connectTimeout = 60000L;
    public int retryCount = 3, retryDelay = 500, retryIncreaseDelay = 0;
    public CookieJar cookieJar = CookieJar.NO_COOKIES;

    public static void init(Application app) {
        instance = new RequestFactory();
    }

    public static synchronized RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** With debug on, each request and its outcome is logged under tag. */
    public RequestFactory debug(String tag, boolean debug) {
        logTag = debug ? tag : null;
        return this;
    }

    /** Keeps the cookies each host sets (in memory) and sends them back to it. */
    public RequestFactory enableCookies() {
        final Map<String, Map<String, Cookie>> store = new HashMap<>();
        cookieJar = new CookieJar() {
            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                if (!store.containsKey(url.host())) {
                    store.put(url.host(), new LinkedHashMap<String, Cookie>());
                }
                for (Cookie cookie : cookies) {
                    store.get(url.host()).put(cookie.name(), cookie);
                }
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                Map<String, Cookie> cookies = store.get(url.host());
                return cookies != null ? new ArrayList<>(cookies.values()) : new ArrayList<Cookie>();
            }
        };
        return this;
    }

    public RequestFactory setReadTimeout(long millis) {
        readTimeout = millis;
        return this;
    }

    public RequestFactory setConnectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    /** Kept for the caller only: the stand-in caches nothing. */
    public RequestFactory setCacheTime(long millis) {
        return this;
    }

    public RequestFactory setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public RequestFactory setRetryDelay(int millis) {
        retryDelay = millis;
        return this;
    }

    public RequestFactory setRetryIncreaseDelay(int millis) {
        retryIncreaseDelay = millis;
        return this;
    }
}
