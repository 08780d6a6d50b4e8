/*
 * Shows the list of entries for one category and opens the chosen entry in MainActivity2, locking
 * some categories behind a single in-app purchase. onCreate picks the MasterData array by
 * comparing the "app_title" extra with the title resources, fills the list, and then starts the
 * billing client. Once connected, loadAllSKUs fetches the product details, puts the price and
 * description into the fields the popup shows, and arms the buy button. Ownership is a boolean in
 * the "myPref" preferences under the sku key: the billing callbacks write it, and every item click
 * reads it again. The list is disabled while a billing flow runs, and the purchase callbacks
 * enable it again.
 */
package calmeno.mathematics.trigonometry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    String itemValue;
    String app_title;
    int itemPosition;
    ListView listView;
    private LayoutInflater mInflater;
    private String[] valuesTitle;
    public static boolean showing = false;
    Boolean purchased;
    private BillingClient billingClient;
    private Button buttonBuyProduct;
    private RelativeLayout mRelativeLayout;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private Activity mActivity;
    public Menu mMenu;
    private Button mButton;

    private SkuDetails mSkuDetails;
    /**
     * Holds only the one sku, added in onCreate before any details query can run.
     */
    private List skuList = new ArrayList ();
    private String sku = "trigonometry_1";
    /**
     * Becomes true as soon as loadAllSKUs finds the client ready; adsApp checks it before clicking
     * the buy button.
     */
    boolean client_ready = false;
    /**
     * The popup shows these defaults until onSkuDetailsResponse replaces them with the store price
     * ("Buy  " plus the price) and the store description.
     */
    String skuPrice = "Buy";
    String skuDesc = "After the In-app purchase use this section.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        mContext = getApplicationContext();
        mActivity = MainActivity.this;
        mRelativeLayout = findViewById(R.id.rl);
        skuList.add(sku);
        ActionBar actionBar = getSupportActionBar ();
        actionBar.setDisplayHomeAsUpEnabled (true);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must pass an "app_title" extra; the chain below and both click paths compare
        // against it.
        app_title = bundle.getString("app_title");
        actionBar.setTitle(app_title);

        listView = findViewById(R.id.list);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each known title picks its own array; any other title falls back to the first array, so
        // the list is never left without data.
        if(app_title.equals(getResources().getString(R.string.title_item1))){
            valuesTitle = MasterData.dataArrOne();
        }else if(app_title.equals(getResources().getString(R.string.title_item2))){
            valuesTitle = MasterData.dataArrTwo();
        }else if(app_title.equals(getResources().getString(R.string.title_item3))){
            valuesTitle = MasterData.dataArrThree();
        }else if(app_title.equals(getResources().getString(R.string.title_item4))){
            valuesTitle = MasterData.dataArrFour();
        }else if(app_title.equals(getResources().getString(R.string.title_item5))){
            valuesTitle = MasterData.dataArrFive();
        }else if(app_title.equals(getResources().getString(R.string.title_item6))){
            valuesTitle = MasterData.dataArrSix();
        }else if(app_title.equals(getResources().getString(R.string.title_item7))){
            valuesTitle = MasterData.dataArrSeven();
        }else{
            valuesTitle = MasterData.dataArrOne();
        }

        // "R.layout.simple_list" has  a textview to show the string data
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_list, valuesTitle) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated only when the list has no recycled view to reuse; a reused row
                // just gets new text.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.simple_list, null);
                }
                TextView textView = convertView.findViewById(R.id.mytext);
                textView.setText(getItem(position));
                return convertView;
            }
        };

        listView.setAdapter(adapter);

        // This is only a snapshot taken at creation; the click handler reads the preference again
        // so that a purchase made later in this screen counts.
        purchased = getBoolFromPref (this, "myPref", sku);

        // ListView Click event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView Clicked item position
                itemPosition = position;

                Intent intent ;

                // The label and position are kept in fields so that the ITEM_ALREADY_OWNED branch
                // of onPurchasesUpdated can open the same entry after a billing flow.
                itemValue = (String) listView.getItemAtPosition(position);

                // The first and fourth sections are free; the others need the purchase
                if( (app_title.equals(getResources().getString(R.string.title_item1)))  || (app_title.equals(getResources().getString(R.string.title_item4)))){
                    intent = new Intent(MainActivity.this, MainActivity2.class);
                    // "delay" selects the loading delay used in MainActivity2 ("Y" means a longer one)
                    intent.putExtra("delay", "N");
                    intent.putExtra("title", itemValue);
                    intent.putExtra("category", app_title);
                    intent.putExtra("url", valuesTitle[itemPosition]);
                    intent.putExtra("pos", ""+position);
                    startActivity(intent);
                }else{
                    // Reading the preference on every click means an acknowledged purchase unlocks
                    // entries without restarting the activity; without it the user gets the
                    // purchase popup.
                    if(getBoolFromPref(MainActivity.this, "myPref", sku)){
                        intent = new Intent(MainActivity.this, MainActivity2.class);
                        // "delay" selects the loading delay used in MainActivity2 ("Y" means a longer one)
                        intent.putExtra("delay", "N");
                        intent.putExtra("title", itemValue);
                        intent.putExtra("category", app_title);
                        intent.putExtra("url", valuesTitle[itemPosition]);
                        intent.putExtra("pos", ""+position);
                        startActivity(intent);
                    }else{
                        popup();
                    }
                }
            }
        });

        // The button starts disabled in effect, because it gets no click listener until product
        // details arrive; the popup reaches it through adsApp.
        buttonBuyProduct = findViewById (R.id.btnBuy);

        setupBillingClient();
    }

    private void setupBillingClient(){

        // setListener(this) sends every billing-flow result to onPurchasesUpdated;
        // enablePendingPurchases lets the flow return purchases that are not yet complete.
        billingClient = BillingClient.newBuilder (this)
                        .enablePendingPurchases ()
                        .setListener (this)
                        .build ();
        billingClient.startConnection (new BillingClientStateListener () {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup loads the product; on any other result the buy button
                // never gets a listener.
                if(billingResult.getResponseCode ()==BillingClient.BillingResponseCode.OK)
                    loadAllSKUs ();
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void loadAllSKUs(){
        // If the client is not ready, the user sees a toast and client_ready stays false.
        if(billingClient.isReady ()){
            client_ready = true;
            SkuDetailsParams params = SkuDetailsParams.newBuilder ()
                    .setSkusList (skuList)
                    .setType (BillingClient.SkuType.INAPP)
                    .build ();
            billingClient.querySkuDetailsAsync (params, new SkuDetailsResponseListener () {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if(billingResult.getResponseCode ()==BillingClient.BillingResponseCode.OK && !list.isEmpty()){
                        // Only one sku is requested, so this loop normally runs once; each pass
                        // overwrites the popup text and the button listener.
                        for(SkuDetails skuDetails: list){
                            // The final copy is what the anonymous click listener captures, so the
                            // flow launches with this exact product.
                            final SkuDetails skuDetails1 = skuDetails;
                            skuPrice = "Buy  "+skuDetails.getPrice();
                            skuDesc = skuDetails.getDescription();
                            if(skuDetails.getSku ().equals (sku)){
                                mSkuDetails = skuDetails;
                                billingClient.queryPurchases (BillingClient.SkuType.INAPP);
                            }
                            buttonBuyProduct.setEnabled (true);
                            buttonBuyProduct.setOnClickListener (new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The list is disabled so that no entry can be opened while
                                    // the store dialog is up; each branch of onPurchasesUpdated,
                                    // or handlePurchase, enables it again.
                                    listView.setEnabled (false);
                                    BillingFlowParams billingFlowParams = BillingFlowParams
                                            .newBuilder ()
                                            .setSkuDetails (skuDetails1)
                                            .build ();
                                    billingClient.launchBillingFlow (MainActivity.this, billingFlowParams);
                                }
                            });
                        }
                    }
                }
            });
        }else{
            Toast.makeText (this, "Billingclient not ready", Toast.LENGTH_SHORT).show ();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();

        // A successful result hands each returned purchase to handlePurchase; a null list with OK
        // falls through to the final else branch.
        if(billingResult.getResponseCode ()==BillingClient.BillingResponseCode.OK
                                    && list!=null){
            for(Purchase purchase: list){
                handlePurchase (purchase);
            }
        } else if(responseCode==BillingClient.BillingResponseCode.USER_CANCELED){
            Log.d("abcd", "Here 2");
            setBoolInPref (this, "myPref", sku, false);
            listView.setEnabled (true);
        }else if(responseCode==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            Toast.makeText (this, "ALREADY PURCHASED THIS PACKAGE", Toast.LENGTH_SHORT).show ();
            Log.d("abcd", "Here 3");
            listView.setEnabled (true);
            Intent intent;
            intent = new Intent(MainActivity.this, MainActivity2.class);
            intent.putExtra("delay", "N");
            intent.putExtra("title", itemValue);
            intent.putExtra("category", app_title);
            intent.putExtra("url", valuesTitle[itemPosition]);
            intent.putExtra("pos", ""+itemPosition);
            startActivity(intent);

            setBoolInPref (this, "myPref", sku, true);
        } else if(responseCode==BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
            Log.d("abcd", "Here 4");
            setBoolInPref (this, "myPref", sku, false);
            listView.setEnabled (true);
        }
        else{
            Log.d("abcd", "Other code"+responseCode);
            Log.d("abcd", "Here 5");
            setBoolInPref (this, "myPref", sku, false);
            listView.setEnabled (true);
        }
    }

    /**
     * Acts only on this sku in the PURCHASED state, so a pending purchase leaves the list disabled
     * and the preference unchanged. The flag becomes true only after the store confirms
     * acknowledgement. A purchase that is already acknowledged only enables the list again here.
     */
    private void handlePurchase(Purchase purchase){
        if(purchase.getSku ().equals (sku) && purchase.getPurchaseState () == Purchase.PurchaseState.PURCHASED){
            if(!purchase.isAcknowledged ()){

                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder ()
                                                    .setPurchaseToken (purchase.getPurchaseToken ())
                                                    .build ();
                billingClient.acknowledgePurchase (params, new AcknowledgePurchaseResponseListener () {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if(billingResult.getResponseCode ()==BillingClient.BillingResponseCode.OK){
                            setBoolInPref (MainActivity.this, "myPref", sku, true);
                            Toast.makeText (MainActivity.this, "Purchase done. Now you are a premium user.", Toast.LENGTH_SHORT).show ();
                        }
                    }
                });
            }
            listView.setEnabled (true);
        }

    }

    /**
     * Returns false when the key was never written, so a fresh install treats the purchase as not
     * made.
     */
    private Boolean getBoolFromPref(Context context, String pref_file, String key){
        SharedPreferences sh = context.getSharedPreferences (pref_file, MODE_PRIVATE);
        Boolean defaultBoolean = false;
        return sh.getBoolean (key, defaultBoolean);
    }

    /**
     * commit() writes the value before returning, so the next getBoolFromPref call sees it.
     */
    private void setBoolInPref(Context context, String pref_file, String key, Boolean value){
        SharedPreferences sh = context.getSharedPreferences (pref_file, MODE_PRIVATE);
        SharedPreferences.Editor myEditor = sh.edit ();
        myEditor.putBoolean (key, value);
        myEditor.commit ();
    }
    /**
     * The Up arrow does not simply pop this screen; it starts HomeActivity with "pg" set to "main"
     * and closes this activity.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        int id = item.getItemId ();
        if (id == android.R.id.home)
        {
            Intent intent = new Intent (MainActivity.this, HomeActivity.class);
            intent.putExtra ("pg", "main");
            startActivity (intent);
            overridePendingTransition ( R.anim.enter,R.anim.exit);
            finish ();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }
    /**
     * Makes the popup's purchase button behave like the hidden buy button; the click does nothing
     * if product details never arrived and no listener was set.
     */
    public void adsApp(){
        if(client_ready){
            Button buttonBuyProduct = findViewById (R.id.btnBuy);
            buttonBuyProduct.performClick ();
        }else{
            Toast.makeText (this, "Billing client not ready.  Try again later.", Toast.LENGTH_LONG).show ();
        }
    }

    /**
     * Back works the same way as the Up arrow in onOptionsItemSelected: it starts HomeActivity
     * with the same extra and the same animations.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent (MainActivity.this, HomeActivity.class);
        intent.putExtra ("pg", "main");
        startActivity (intent);
        overridePendingTransition ( R.anim.enter,R.anim.exit);
        finish ();
    }
    /**
     * Builds a new popup on every locked click, using whatever skuPrice and skuDesc hold at that
     * moment, and centres it over the root layout.
     */
    private void popup(){
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate (R.layout.popup_layout, null);
        mPopupWindow = new PopupWindow (
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // setElevation exists only from Lollipop on, so older devices show the popup without a
        // shadow.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            mPopupWindow.setElevation (5.0f);
        }
        ImageButton closeButton = customView.findViewById (R.id.ib_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss ();
            }
        });
        final Button purchase_button = customView.findViewById (R.id.buypopbtn);
        purchase_button.setText (skuPrice);
        TextView description = customView.findViewById (R.id.tv);
        description.setText (skuDesc);
        // Dismissing after adsApp closes the popup whether or not the billing flow could start.
        purchase_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsApp ();
                mPopupWindow.dismiss ();
            }
        });
        mPopupWindow.showAtLocation (mRelativeLayout, Gravity.CENTER, 0,0);
    }



}
