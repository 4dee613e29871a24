package master.piggy.com.dailymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class PostSubmitTest extends ApiServerTest {

    private static PostSubmit open() {
        return Robolectric.buildActivity(PostSubmit.class).setup().get();
    }

    private static PostSubmit fill(String name, String title, String message, String url) {
        PostSubmit screen = open();
        screen.Name.setText(name);
        screen.Title.setText(title);
        screen.Message.setText(message);
        screen.url.setText(url);
        screen.InsertButton.performClick();
        return screen;
    }

    @Test
    public void submitStoresPostAndClearsFields() {
        PostSubmit screen = fill("Ann", "Hello", "A message", "http://a.example/1");
        waitFor(() -> !screen.progressDialog.isShowing());
        assertEquals(Map.of("id", "1", "name", "Ann", "sortdesc", "Hello", "logndesc", "A message",
                "url", "http://a.example/1", "posteddatetime", server.posts.get(0).get("posteddatetime")),
                server.posts.get(0));
        assertEquals(1, server.posts.size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Post Submited Successfull"));
        assertEquals("", screen.Name.getText().toString() + screen.Title.getText()
                + screen.Message.getText() + screen.url.getText());
    }

    @Test
    public void wifiOnlyDeviceOpensScreenAndSubmits() {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PostSubmit screen = fill("Ann", "Hello", "A message", "http://a.example/1");
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.banner1)).getChildCount());
        waitFor(() -> server.posts.size() == 1);
    }

    @Test
    public void emptyFieldIsRefused() {
        PostSubmit screen = fill("Ann", "Hello", "", "http://a.example/1");
        assertEquals("Message not allow empty", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        assertTrue(server.posts.isEmpty());
    }

    @Test
    public void errorAnswerDismissesDialogAndKeepsFields() {
        App.URL3 = server.base + "/api/missing.php";
        PostSubmit screen = fill("Ann", "Hello", "A message", "http://a.example/1");
        assertTrue(screen.progressDialog.isShowing());
        waitFor(() -> !screen.progressDialog.isShowing());
        assertEquals("Ann", screen.Name.getText().toString());
        assertEquals("http://a.example/1", screen.url.getText().toString());
        assertTrue(server.posts.isEmpty());
    }

    @Test
    public void offlineShowsDialogAndOkCloses() {
        goOffline();
        PostSubmit screen = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Offline !!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please Connect Your Phone With Internet.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
    }

    @Test
    public void bannersFollowBFlag() {
        PostSubmit screen = open();
        for (int banner : new int[] {R.id.banner1, R.id.banner2}) {
            LinearLayout container = screen.findViewById(banner);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        App.BFlag = "0";
        screen = open();
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.banner1)).getChildCount());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.banner2)).getChildCount());
    }

    @Test
    public void secondButtonOpensList() {
        open().ListButton.performClick();
        assertEquals(mainscreen.class.getName(), nextStarted().getComponent().getClassName());
    }
}
