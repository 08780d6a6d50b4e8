package calmeno.mathematics.trigonometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    static MainActivity2 lesson(Intent intent) {
        return Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
    }

    static ShadowWebView.LoadDataWithBaseURL page(MainActivity2 lesson) {
        return shadowOf((WebView) lesson.findViewById(R.id.mybrowser)).getLastLoadDataWithBaseURL();
    }

    /** The page finishes loading; it shows once the delay has passed, not before. */
    static void assertShownAfter(MainActivity2 lesson, long delayMillis) {
        WebView browser = lesson.findViewById(R.id.mybrowser);
        View progress = lesson.findViewById(R.id.progressBar4);
        assertEquals(View.INVISIBLE, browser.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(browser).getWebViewClient().onPageFinished(browser, "file:///android_asset/");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMillis - 1));
        assertEquals(View.INVISIBLE, browser.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, browser.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void freeTopicShowsItsDecryptedPage() throws Exception {
        MainActivity section = MainActivityTest.section(R.id.LinearLayout_col1);
        MainActivity2 lesson = lesson(MainActivityTest.clickTopic(section, 1));
        assertEquals(MasterData.dataArrOne()[1], ((TextView) lesson.findViewById(R.id.product_details_title)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL page = page(lesson);
        assertEquals("file:///android_asset/", page.baseUrl);
        String html = MainActivity2.decrypt(MasterData.headData1()) + MainActivity2.decrypt(MasterData.getListOne()[1]);
        assertEquals(html, page.data);
        assertTrue(html.startsWith("<html>") && html.contains(MasterData.dataArrOne()[1]) && html.endsWith("</html>"));
        assertShownAfter(lesson, 1000);

        assertTrue(lesson.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(lesson.isFinishing());
    }

    @Test
    public void formulaSheetTileOpensPageZeroWithTheLongerDelay() throws Exception {
        HomeActivity home = HomeActivityTest.home();
        home.findViewById(R.id.LinearLayout_col6).performClick();
        MainActivity2 lesson = lesson(shadowOf(home).getNextStartedActivity());
        assertEquals(MainActivity2.decrypt(MasterData.headData1()) + MainActivity2.decrypt(MasterData.getListSix()[0]), page(lesson).data);
        assertShownAfter(lesson, 3000);
    }

    @Test
    public void everyTopicOfEverySectionOpensItsOwnPage() {
        BillingClient.reset();
        BillingClient.grant("trigonometry_1");
        for (int tile : new int[]{R.id.LinearLayout_col1, R.id.LinearLayout_col2, R.id.LinearLayout_col3,
                R.id.LinearLayout_col4, R.id.LinearLayout_col5, R.id.LinearLayout_col7}) {
            MainActivity section = MainActivityTest.section(tile);
            ListView list = section.findViewById(R.id.list);
            for (int i = 0; i < list.getCount(); i++) {
                String html = page(lesson(MainActivityTest.clickTopic(section, i))).data;
                assertTrue(html.contains("<h2>" + list.getItemAtPosition(i) + "</h2>"));
            }
        }
    }

    @Test
    public void positionPastTheSectionsPagesLoadsNoPage() {
        Intent intent = new Intent().putExtra("title", "none").putExtra("category", HomeActivityTest.home().getString(R.string.title_item1))
                .putExtra("delay", "N").putExtra("pos", "" + MasterData.getListOne().length);
        MainActivity2 lesson = lesson(intent);
        assertNull(page(lesson).data);
    }
}
