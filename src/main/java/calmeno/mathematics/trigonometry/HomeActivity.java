/*
 * Home screen with a toolbar, a navigation drawer, seven tappable tiles that open content screens,
 * and four status icons that show whether the in-app product has been bought. On creation it first
 * colours the icons from a purchase flag cached in shared preferences. It then connects to the
 * Play Billing library, and once the connection is ready it queries owned purchases, rewrites the
 * cached flag and recolours the icons to match. The drawer offers rating, a list of more apps and
 * sharing, each sent as an intent to the Play Store or a share chooser.
 */
package calmeno.mathematics.trigonometry;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Drawer that hosts the navigation view; it is closed after a drawer item is handled.
     */
    private DrawerLayout dl;
    private ActionBarDrawerToggle toggle;
    private NavigationView nv;
    public Menu mMenu;
    String pg;
    private FirebaseAnalytics mFirebaseAnalytics;
    private List skuList = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * Product id used twice: as the SKU matched against owned purchases and as the preference key
     * under which the purchase flag is cached.
     */
    private String sku = "trigonometry_1";
    /**
     * Cached purchase flag; it stays false until onCreate reads the stored value, which is itself
     * false when nothing has been stored yet.
     */
    Boolean b = false;

    /**
     * Status icons; only img2, img3, img5 and img7 are looked up and coloured, green when the
     * purchase flag is true and red otherwise.
     */
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    ImageView img7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // get the Firebase instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        Bundle extras = getIntent().getExtras();
        pg = extras.getString("pg");

        dl = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home button to the drawer; the Open and Close strings are
        // the accessibility descriptions for the two states.
        toggle = new ActionBarDrawerToggle(this, dl, R.string.Open, R.string.Close);

        dl.addDrawerListener(toggle);
        // Sync after the listener is added so the indicator matches the drawer's current open or
        // closed state, including after a restore.
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        nv = findViewById(R.id.nav_view);
        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Home only closes the drawer; rate, more and share launch external intents and
                // then close it.
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        break;
                    case R.id.nav_rate:
                        rateApp();
                        break;
                    case R.id.nav_more:
                        moreApp();
                        break;
                    case R.id.nav_share:
                        shareApp();
                        break;
                    default:
                        // Unknown ids return before the close call, so the drawer stays open.
                        return true;
                }
                dl.closeDrawer(GravityCompat.START);

                // Returning false means the tapped item is not shown as selected in the drawer.
                return false;
            }
        });

        // The cached flag is read before any billing call so the icons get a colour at once;
        // billing may later overwrite it.
        b = getBoolFromPref(HomeActivity.this, "myPref", sku);


        LinearLayout LLcol1 = findViewById(R.id.LinearLayout_col1);
        LLcol1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tiles 1 to 5 and 7 open MainActivity with the tile's title string; tile 6 uses
                // goToActivity2 instead.
                goToActivity(getResources().getString(R.string.title_item1));
            }
        });

        LinearLayout LLcol2 = findViewById(R.id.LinearLayout_col2);
        LLcol2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getResources().getString(R.string.title_item2));
            }
        });

        LinearLayout LLcol3 = findViewById(R.id.LinearLayout_col3);
        LLcol3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getResources().getString(R.string.title_item3));
            }
        });

        LinearLayout LLcol4 = findViewById(R.id.LinearLayout_col4);
        LLcol4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getResources().getString(R.string.title_item4));
            }
        });

        LinearLayout LLcol5 = findViewById(R.id.LinearLayout_col5);
        LLcol5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getResources().getString(R.string.title_item5));
            }
        });

        LinearLayout LLcol6 = findViewById(R.id.LinearLayout_col6);
        LLcol6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity2(getResources().getString(R.string.title_item6));
            }
        });

        LinearLayout LLcol7 = findViewById(R.id.LinearLayout_col7);
        LLcol7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToActivity(getResources().getString(R.string.title_item7));
            }
        });

        // The icons must be looked up before setupBillingClient, because its callback recolours
        // these same fields.
        img2 = findViewById(R.id.image_col2);
        img3 = findViewById(R.id.image_col3);
        img5 = findViewById(R.id.image_col5);
        img7 = findViewById(R.id.image_col7);

        if (b) {
            img2.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
            img5.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
            img7.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));

        } else {
            img2.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
            img3.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
            img5.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
            img7.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));

        }

        // Billing runs last; its asynchronous result replaces both the cached flag and the icon
        // colours set above.
        setupBillingClient();
    }

    /**
     * Scans purchases of the in-app type and returns true at the first one whose SKU equals sku
     * and whose state is PURCHASED; pending purchases or an empty list give false. It is only
     * called once the client reports ready.
     */
    private Boolean checkPurchase (){
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        for(Purchase purchase : purchasesResult.getPurchasesList()){
            if(purchase.getSku().equals(sku)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                return true;
            }
        }
        return false;
    }

    private void setupBillingClient() {

        // This activity is registered as the purchase listener; the builder requires pending
        // purchases to be enabled.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // isReady is checked rather than the result code; when the client is not ready
                // nothing changes and the cached colours stay.
                if (billingClient.isReady()) {

                    // Both branches write the flag, so a purchase that no longer appears turns a
                    // cached true back to false on the next check.
                    if (checkPurchase()) {
                        setBoolInPref(HomeActivity.this, "myPref", sku, true);
                        img2.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
                        img3.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
                        img5.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
                        img7.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_green));
                    } else {
                        setBoolInPref(HomeActivity.this, "myPref", sku, false);
                        img2.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
                        img3.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
                        img5.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
                        img7.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_trip_origin_red));
                    }

                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    /**
     * Passes the title as app_title and finishes this activity, so Back from MainActivity does not
     * return here.
     */
    public void goToActivity(String app_title) {
        Intent in = new Intent(this, MainActivity.class);
        in.putExtra("app_title", app_title);
        startActivity(in);
        finish();
    }

    /**
     * Opens MainActivity2 on the formula sheet page with fixed string extras, delay "Y" and pos
     * "0"; unlike goToActivity it keeps this activity, so Back returns to the home screen.
     */
    public void goToActivity2(String title) {
        Intent in = new Intent(this, MainActivity2.class);
        in.putExtra("title", title);
        in.putExtra("category", title);
        in.putExtra("delay", "Y");
        in.putExtra("url", "trigonometric_formula_sheet.html");
        in.putExtra("pos", "0");
        startActivity(in);
    }

    public void moreApp() {
        // Tries the Play Store app's developer page through the market scheme first.
        Uri uri = Uri.parse("market://developer?id=Example+Developer&hl=en");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No-history keeps the store out of the back stack once it is left; new-document with
        // multiple-task opens it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en")));
        }
    }

    public void rateApp() {
        // Same pattern as moreApp, but for this app's own listing, built from the package name.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void shareApp() {
        // The shared text is only the web link to this app's store listing; the subject joins the
        // app name with a download hint.
        String link = "http://play.google.com/store/apps/details?id=" + getPackageName();

        String title = this.getResources().getString(R.string.app_name);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title + " (Open it in Google Play Store to Download the Application)");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
        // A chooser is always shown, even when the user has a default share target.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home button to open or close the drawer; other items
        // fall through to the default handling.
        if (toggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads from the private preferences file named by myPref; an absent key gives false, so a
     * fresh install shows red icons until billing confirms a purchase.
     */
    private Boolean getBoolFromPref (Context context, String myPref, String sku){
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        Boolean boolValue = sharedPreferences.getBoolean(sku, false); //default value false
        return boolValue;
    }

    private void setBoolInPref (Context context, String myPref, String sku, Boolean boolValue){
        SharedPreferences sharedPreferences = context.getSharedPreferences(myPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(sku, boolValue);
        // commit writes synchronously before returning; its success result is not checked.
        editor.commit();
    }

}
