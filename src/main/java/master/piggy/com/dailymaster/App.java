/*
 * On startup the application stores itself as the static instance and sends a request through
 * HttpRequester to the configured API address. It also sets up push-notification handling with
 * OneSignal. When the request succeeds, onTaskCompleted copies the JSON reply into the static
 * fields that screens such as PostSubmit read: banner IDs, flags and URLs. Until then those fields
 * keep their empty defaults. An opened notification either views its external link or relaunches
 * SplashActivity. A lazily created Volley queue and a static connectivity check are shared
 * helpers.
 */
package master.piggy.com.dailymaster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application implements AsyncTaskCompleteListener {

    public static App instance;
    /**
     * Map key under which HttpRequester looks up the request address. HttpRequester removes this
     * entry before building parameters, so it is never sent as a parameter itself.
     */
    public static String URL = "url";
    static String AppID = "";
    static String AppIDP = "";
    /**
     * Stays 0, like the string fields stay empty, until a successful reply to the startup request
     * overwrites it.
     */
    static Integer AccountName = Integer.valueOf(0);
    static String Banner1 = "";
    static String Banner2 = "";
    static String Banner3 = "";
    static String Banner4 = "";
    static String Banner5 = "";
    /**
     * Set only when an opened notification carries a usable external_link value.
     */
    static String RedirectUrl = null;
    static String Intersial1 = "";
    static String Intersial2 = "";
    static String IFlag = "";
    static String BFlag = "";
    static String OtherFlag = "";
    static String URL1 = "";
    static String URL2 = "";
    static String URL3 = "";
    static String URL4 = "";
    static int ClickCount = 0;

    public void setInstance(App instance) {
        App.instance = instance;
    }

    /**
     * Uses the dailymaster.api system property when set and otherwise falls back to the built-in
     * address.
     */
    static String APIURL = System.getProperty("dailymaster.api", "http://203.0.113.10/api/get_application.php?id=55");

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the request so that getInstance() already returns this object for any code
        // reached after onCreate.
        setInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put(URL, APIURL);
        // This App is both the Context and the listener, and isPost is true. The map holds only
        // the URL entry, which HttpRequester removes, so the POST body is empty. Service code 1
        // routes the reply to the parsing branch in onTaskCompleted.
        new HttpRequester(this, map, 1, true, this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();
    }

    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {
                // optString with a null fallback gives null when the key is absent. Both that and
                // the literal "false" lead to the splash screen instead of a link.
                String isExternalLink = data.optString("external_link", null);
                if (isExternalLink != null && !isExternalLink.equals("false")) {
                    RedirectUrl = isExternalLink;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(isExternalLink));
                    // The new-task flag is needed because the activity is started from the
                    // Application context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(App.this, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }
    public static final String TAG = App.class.getSimpleName();

    private RequestQueue mRequestQueue;
    private static App mInstance;

    /**
     * Returns the object stored in onCreate, so it is null before the application has been
     * created.
     */
    public static synchronized App getInstance() {
        return instance;
    }


    public RequestQueue getRequestQueue() {
        // The queue is built on the first call and reused afterwards. It uses the application
        // context, so it outlives any single activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case 1:
                try {
                    // Every key is read before any field is assigned. A missing or mistyped key
                    // therefore throws JSONException and leaves all fields at their previous
                    // values, rather than updating some of them.
                    JSONObject catObj = new JSONObject(response);
                    String strAppIDP = catObj.getString("AppIDP");
                    Integer strAccountName = catObj.getInt("AccountName");
                    String strAppID = catObj.getString("AppID");
                    String strBanner1 = catObj.getString("Banner1");
                    String strBanner2 = catObj.getString("Banner2");
                    String strBanner3 = catObj.getString("Banner3");
                    String strBanner4 = catObj.getString("Banner4");
                    String strBanner5 = catObj.getString("Banner5");
                    String strIntersial1 = catObj.getString("Intersial1");
                    String strIntersial2 = catObj.getString("Intersial2");
                    String strIFlag = catObj.getString("IFlag");
                    String strBFlag = catObj.getString("BFlag");
                    String strOtherFlag = catObj.getString("OtherFlag");
                    String strURL1 = catObj.getString("URL1");
                    String strURL2 = catObj.getString("URL2");
                    String strURL3 = catObj.getString("URL3");
                    String strURL4 = catObj.getString("URL4");

                    AccountName = strAccountName;
                    AppIDP = strAppIDP;
                    AppID = strAppID;
                    Banner1 = strBanner1;
                    Banner2 = strBanner2;
                    Banner3 = strBanner3;
                    Banner4 = strBanner4;
                    Banner5 = strBanner5;
                    Intersial1 = strIntersial1;
                    Intersial2 = strIntersial2;
                    IFlag = strIFlag;
                    BFlag = strBFlag;
                    OtherFlag = strOtherFlag;
                    URL1 = strURL1;
                    URL2 = strURL2;
                    URL3 = strURL3;
                    URL4 = strURL4;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the info array is null, or when nothing is connected.
     */
    public static boolean isNetworkAvailable(Context activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * No network or a failed request leaves every configuration field at its default.
     */
    @Override
    public void onError() {

    }
}
