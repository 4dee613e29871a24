package master.piggy.com.dailymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends ApiServerTest {

    static class Listener implements AsyncTaskCompleteListener {
        String response;
        int serviceCode;
        int errors;

        @Override
        public void onTaskCompleted(String response, int serviceCode) {
            this.response = response;
            this.serviceCode = serviceCode;
        }

        @Override
        public void onError() {
            errors++;
        }
    }

    final App app = (App) RuntimeEnvironment.getApplication();
    final Listener listener = new Listener();

    @Test
    public void startLoadsSettingsFromServer() {
        assertEquals("dailymaster-55", App.AppID);
        assertEquals(Integer.valueOf(7), App.AccountName);
        assertEquals("banner-placement-1", App.Banner1);
        assertEquals("1", App.BFlag);
        assertEquals(server.base + "/api/insert_post.php", App.URL3);
        assertEquals(app, App.getInstance());
    }

    @Test
    public void settingsWithoutAKeyStayAsTheyWere() {
        app.onTaskCompleted("{\"AppID\":\"other\",\"BFlag\":\"0\"}", 1);
        assertEquals("dailymaster-55", App.AppID);
        assertEquals("1", App.BFlag);
    }

    @Test
    public void postSendsFormAndAnswerReachesListener() {
        Map<String, String> map = new HashMap<>();
        map.put(App.URL, App.URL3);
        map.put("name", "Ann");
        map.put("sortdesc", "Hello");
        new HttpRequester(app, map, 4, true, listener);
        waitFor(() -> listener.response != null);
        assertEquals("Post inserted", listener.response);
        assertEquals(4, listener.serviceCode);
        assertEquals("Ann", server.posts.get(0).get("name"));
        assertEquals("Hello", server.posts.get(0).get("sortdesc"));
    }

    @Test
    public void errorAnswerOrNoNetworkGivesOnError() {
        Map<String, String> map = new HashMap<>();
        map.put(App.URL, server.base + "/api/missing.php");
        new HttpRequester(app, map, 4, true, listener);
        waitFor(() -> listener.errors == 1);

        goOffline();
        map.put(App.URL, App.URL1);
        new HttpRequester(app, map, 4, false, listener);
        assertEquals(2, listener.errors);
        assertNull(listener.response);
    }

    @Test
    public void openedNotificationFollowsItsExternalLink() throws Exception {
        OneSignal.notificationOpened(new JSONObject().put("external_link", "http://news.example/1"));
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/1", browser.getDataString());
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("http://news.example/1", App.RedirectUrl);

        OneSignal.notificationOpened(new JSONObject().put("external_link", "false"));
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());

        OneSignal.notificationOpened(null);
        assertNull(nextStarted());
    }
}
