package calmeno.mathematics.trigonometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    static final int[] TILES = {R.id.LinearLayout_col1, R.id.LinearLayout_col2, R.id.LinearLayout_col3,
            R.id.LinearLayout_col4, R.id.LinearLayout_col5, R.id.LinearLayout_col6, R.id.LinearLayout_col7};
    static final int[] TITLES = {R.string.title_item1, R.string.title_item2, R.string.title_item3,
            R.string.title_item4, R.string.title_item5, R.string.title_item6, R.string.title_item7};
    static final int[] MARKERS = {R.id.image_col2, R.id.image_col3, R.id.image_col5, R.id.image_col7};

    @Before
    public void unpaidStore() {
        BillingClient.reset();
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pg", "main")).setup().get();
    }

    static HomeActivity created() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pg", "main")).create().get();
    }

    static void assertMarkers(Activity home, int drawable) {
        for (int id : MARKERS) {
            assertEquals(drawable, shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
    }

    static boolean paidPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE)
                .getBoolean("trigonometry_1", false);
    }

    @Test
    public void launcherOpensHomeWithTilesAndUnpaidMarkers() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < TILES.length; i++) {
            LinearLayout tile = home.findViewById(TILES[i]);
            assertEquals(home.getString(TITLES[i]), ((TextView) tile.getChildAt(0)).getText().toString());
        }
        assertMarkers(home, R.drawable.ic_baseline_trip_origin_red);
    }

    @Test
    public void markersFollowThePreferenceThenTheStore() {
        RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE)
                .edit().putBoolean("trigonometry_1", true).commit();
        HomeActivity home = created();
        assertMarkers(home, R.drawable.ic_baseline_trip_origin_green);
        shadowOf(Looper.getMainLooper()).idle();
        assertMarkers(home, R.drawable.ic_baseline_trip_origin_red);
        assertFalse(paidPref());

        BillingClient.grant("trigonometry_1");
        home = created();
        assertMarkers(home, R.drawable.ic_baseline_trip_origin_red);
        shadowOf(Looper.getMainLooper()).idle();
        assertMarkers(home, R.drawable.ic_baseline_trip_origin_green);
        assertTrue(paidPref());
    }

    @Test
    public void tilesOpenTheirSections() {
        for (int i : new int[]{0, 1, 2, 3, 4, 6}) {
            HomeActivity home = home();
            home.findViewById(TILES[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(home.getString(TITLES[i]), next.getStringExtra("app_title"));
            assertTrue(home.isFinishing());
        }
    }

    private static Intent drawerItem(HomeActivity home, int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void handle(Activity home, String app, String... schemes) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        ComponentName handler = new ComponentName(app, app + ".Main");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void drawerRatesMoreAppsSharesAndGoesHome() {
        HomeActivity home = home();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle(home, "browser", "http", "https");
        assertEquals("http://play.google.com/store/apps/details?id=calmeno.mathematics.trigonometry",
                drawerItem(home, R.id.nav_rate).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en",
                drawerItem(home, R.id.nav_more).getDataString());

        handle(home, "store", "market");
        assertEquals("market://details?id=calmeno.mathematics.trigonometry", drawerItem(home, R.id.nav_rate).getDataString());
        assertEquals("market://developer?id=Example+Developer&hl=en", drawerItem(home, R.id.nav_more).getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        Intent chooser = drawerItem(home, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Trigonometry"));
        assertEquals("http://play.google.com/store/apps/details?id=calmeno.mathematics.trigonometry",
                send.getStringExtra(Intent.EXTRA_TEXT));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        drawerItem(home, R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
