package master.piggy.com.dailymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends ApiServerTest {

    @Test
    public void splashOpensMainScreenAfterItsDelay() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
        assertEquals(mainscreen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mainScreenListsPostsAndOpensThem() {
        server.addPost(Map.of("name", "Ann", "sortdesc", "First", "url", "http://a.example/1"));
        server.addPost(Map.of("name", "Bob", "sortdesc", "Second", "url", "http://b.example/2"));
        mainscreen screen = Robolectric.buildActivity(mainscreen.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertRow(list, 0, "Ann", "First");
        assertRow(list, 1, "Bob", "Second");

        list.performItemClick(null, 1, 1);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://b.example/2", browser.getDataString());

        screen.findViewById(R.id.ButtonPost).performClick();
        assertEquals(PostSubmit.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void assertRow(ListView list, int position, String name, String title) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
