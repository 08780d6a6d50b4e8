package calmeno.mathematics.trigonometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void unpaidStore() {
        BillingClient.reset();
    }

    /** The section as a tile of HomeActivity opens it. */
    static MainActivity section(int tile) {
        HomeActivity home = HomeActivityTest.home();
        home.findViewById(tile).performClick();
        MainActivity section = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return section;
    }

    static Intent clickTopic(MainActivity section, int position) {
        ListView list = section.findViewById(R.id.list);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(section).getNextStartedActivity();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void assertLesson(Intent lesson, MainActivity section, int position) {
        assertEquals(MainActivity2.class.getName(), lesson.getComponent().getClassName());
        ListView list = section.findViewById(R.id.list);
        assertEquals(list.getItemAtPosition(position), lesson.getStringExtra("title"));
        assertEquals(section.app_title, lesson.getStringExtra("category"));
        assertEquals("" + position, lesson.getStringExtra("pos"));
        assertEquals("N", lesson.getStringExtra("delay"));
    }

    @Test
    public void sectionListsItsTopicsAndReturnsHome() {
        MainActivity section = section(R.id.LinearLayout_col2);
        assertEquals(section.getString(R.string.title_item2), section.getSupportActionBar().getTitle());
        ListView list = section.findViewById(R.id.list);
        String[] topics = MasterData.dataArrTwo();
        assertEquals(topics.length, list.getAdapter().getCount());
        for (int i = 0; i < topics.length; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.mytext);
            assertEquals(topics[i], row.getText().toString());
        }

        assertTrue(section.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        section.onBackPressed();
        for (int i = 0; i < 2; i++) {
            Intent home = shadowOf(section).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("main", home.getStringExtra("pg"));
        }
        assertEquals(R.anim.enter, shadowOf(section).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit, shadowOf(section).getPendingTransitionExitAnimationResourceId());
        assertTrue(section.isFinishing());
    }

    @Test
    public void freeTopicsOpenTheirLesson() {
        for (int tile : new int[]{R.id.LinearLayout_col1, R.id.LinearLayout_col4}) {
            MainActivity section = section(tile);
            assertLesson(clickTopic(section, 1), section, 1);
        }
    }

    @Test
    public void lockedTopicShowsThePurchasePopup() {
        BillingClient.describe("trigonometry_1", "$1.99", "All sections of the course");
        MainActivity section = section(R.id.LinearLayout_col2);
        assertNull(clickTopic(section, 0));
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertEquals("All sections of the course", ((TextView) popup.getContentView().findViewById(R.id.tv)).getText().toString());
        assertEquals("Buy  $1.99", ((TextView) popup.getContentView().findViewById(R.id.buypopbtn)).getText().toString());
        popup.getContentView().findViewById(R.id.ib_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void cancelledPurchaseStaysLocked() {
        MainActivity section = section(R.id.LinearLayout_col3);
        clickTopic(section, 1);
        popup().getContentView().findViewById(R.id.buypopbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(section.findViewById(R.id.list).isEnabled());
        assertFalse(HomeActivityTest.paidPref());
        assertNull(clickTopic(section, 1));
        assertTrue(popup().isShowing());
    }

    @Test
    public void purchaseUnlocksPaidTopicsAndHomeMarkers() {
        BillingClient.sell("trigonometry_1");
        MainActivity section = section(R.id.LinearLayout_col5);
        clickTopic(section, 1);
        popup().getContentView().findViewById(R.id.buypopbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeActivityTest.paidPref());
        assertEquals("Purchase done. Now you are a premium user.", ShadowToast.getTextOfLatestToast());
        assertTrue(section.findViewById(R.id.list).isEnabled());
        assertLesson(clickTopic(section, 1), section, 1);

        HomeActivity home = HomeActivityTest.home();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivityTest.assertMarkers(home, R.drawable.ic_baseline_trip_origin_green);
    }

    @Test
    public void alreadyOwnedPurchaseOpensTheTopic() {
        MainActivity section = section(R.id.LinearLayout_col7);
        BillingClient.grant("trigonometry_1");
        clickTopic(section, 1);
        popup().getContentView().findViewById(R.id.buypopbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLesson(shadowOf(section).getNextStartedActivity(), section, 1);
        assertTrue(HomeActivityTest.paidPref());
    }

    @Test
    public void buyBeforeTheStoreConnectsAsksToTryLater() {
        HomeActivity home = HomeActivityTest.home();
        home.findViewById(R.id.LinearLayout_col2).performClick();
        MainActivity section = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).create().get();
        ((ListView) section.findViewById(R.id.list)).performItemClick(null, 0, 0);
        popup().getContentView().findViewById(R.id.buypopbtn).performClick();
        assertEquals("Billing client not ready.  Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
