/*
 * Shows one entry as an HTML page in a WebView. onCreate reads the "title", "category", "delay"
 * and "pos" extras and picks the MasterData list for the category. It then decrypts the shared
 * head and the entry at "pos" with decrypt, joins them, and loads the result against the app's
 * assets. decrypt takes a key from getRaw, which derives it with PBKDF2 from the fixed constants,
 * and then runs AES/CBC/PKCS5 on the Base64-decoded text. WebViewClientDemo keeps the page hidden
 * behind the progress bar until shortly after loading ends.
 */
package calmeno.mathematics.trigonometry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MainActivity2 extends AppCompatActivity {
    WebView myBrowser;
    ProgressBar progressBar;
    String category;
    private String[] bnkStrArray;
    String delay;
    String[] url_ar;
    /**
     * This is measured in bits: 256 gives a 32-byte AES key. Changing this, the iteration count,
     * the salt or the password string changes the derived key, and the existing MasterData text
     * would no longer decrypt.
     */
    private static final int keySize = 256;
    private static final int pswdIterations = 10;
    private static final String cypherInstance = "AES/CBC/PKCS5Padding";
    private static final String plainText = "sampleText";
    private static final String AESSalt = "exampleSalt22";
    /**
     * Its bytes become the CBC IV, which must be exactly 16 bytes (one AES block) or cipher.init
     * throws.
     */
    private static final String initializationVector = "8119745113154120";
    private static final String secretKeyInstance = "PBKDF2WithHmacSHA1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.progressBar4);

        // The browser stays hidden until the page has finished loading
        myBrowser = findViewById(R.id.mybrowser);
        // The page stays invisible until the runnable posted from onPageFinished shows it and
        // removes the progress bar.
        myBrowser.setVisibility(View.INVISIBLE);
        WebSettings settings = myBrowser.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        Intent intent = getIntent ();
        Bundle bundle = intent.getExtras();
        TextView title = findViewById(R.id.product_details_title);
        title.setText(bundle.getString ("title"));
        category = bundle.getString ("category");

        delay = bundle.getString ("delay");
        String position = bundle.getString ("pos");
        // "pos" is sent by MainActivity as the decimal list position; text that is not a number
        // throws here before any decryption.
        int files_index = Integer.parseInt(position);
        String dataString = null;
        String dataHeadString = null;

        // The page is the decrypted common head followed by the decrypted entry of the category
        if (category.equals(getResources().getString(R.string.title_item1))){
            this.bnkStrArray = MasterData.getListOne();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString+dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }else if(category.equals(getResources().getString(R.string.title_item2))){
            this.bnkStrArray = MasterData.getListTwo();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString+dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }else if(category.equals(getResources().getString(R.string.title_item3))){
            this.bnkStrArray = MasterData.getListThree();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString+dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }else if(category.equals(getResources().getString(R.string.title_item4))){
            this.bnkStrArray = MasterData.getListFour();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString+dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }else if(category.equals(getResources().getString(R.string.title_item5))){
            this.bnkStrArray = MasterData.getListFive();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString + dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }else if(category.equals(getResources().getString(R.string.title_item6))){
            this.bnkStrArray = MasterData.getListSix();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString + dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }else if(category.equals(getResources().getString(R.string.title_item7))){
            this.bnkStrArray = MasterData.getListSeven();
            try {
                dataHeadString = MasterData.headData1();
                dataHeadString = decrypt(dataHeadString);
                dataString = bnkStrArray[files_index];
                dataString = decrypt(dataString);
                dataString = dataHeadString + dataString;
            } catch (Exception e) {
                e.printStackTrace();
                dataString = null;
            }
        }


        String mimeType = "text/html";
        String encoding = "utf-8";


        // The assets base URL lets relative links in the decrypted HTML resolve to files bundled
        // in the app.
        myBrowser.loadDataWithBaseURL("file:///android_asset/", dataString, mimeType, encoding, null);
        myBrowser.setWebViewClient(new WebViewClientDemo());
        // Long clicks are swallowed so the content cannot be selected
        myBrowser.setOnLongClickListener (new View.OnLongClickListener () {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        myBrowser.setLongClickable (false);
        myBrowser.setHapticFeedbackEnabled (false);
        myBrowser.setOnClickListener (null);

    }



    /**
     * Derives the key again on every call (twice per page), decodes the Base64 input, and decrypts
     * with the fixed IV. A wrong key or damaged input makes doFinal throw, and callers handle
     * that.
     */
    public static String decrypt(String cipherText) throws Exception {
        byte[] encrypted = Base64.decode(cipherText, Base64.DEFAULT);
        SecretKeySpec key = new SecretKeySpec(getRaw(plainText, AESSalt), "AES");
        Cipher cipher = Cipher.getInstance(cypherInstance);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(initializationVector.getBytes()));
        byte[] decryptedBytes = cipher.doFinal(encrypted);
        return new String(decryptedBytes, "UTF-8");
    }


    /**
     * Runs PBKDF2-HMAC-SHA1 on the password characters, the salt bytes, pswdIterations rounds and
     * keySize bits, which gives 32 key bytes. On failure it returns an empty array, which
     * SecretKeySpec rejects with an IllegalArgumentException, so decrypt still throws.
     */
    private static byte[] getRaw(String plainText, String salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKeyInstance);
            KeySpec spec = new PBEKeySpec(plainText.toCharArray(), salt.getBytes(), pswdIterations, keySize);
            return factory.generateSecret(spec).getEncoded();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        int id = item.getItemId ();
        if (id == android.R.id.home)
        {
            // Finishing returns to the list screen that started this one.
            finish ();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }



    /**
     * Handles page-finished and link events for the WebView set up in onCreate.
     */
    private class WebViewClientDemo extends WebViewClient{


        //handler for the pre-loader
        @Override
        public void onPageFinished(WebView view, String url) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    myBrowser.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                    Log.i("Tag", "Runnable running!");
                }

            };

            // The no-argument Handler binds to the looper of the calling thread, which here is the
            // UI thread, so the runnable may change views.
            Handler h = new Handler();
            // "Y" waits 3000 ms and anything else waits 1000 ms; MainActivity always sends "N", so
            // the page appears about one second after loading.
            if(delay.equals("Y")){
                h.postDelayed(r, 3000);
            }else{
                h.postDelayed(r, 1000);

            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this same WebView instead of an external browser; returning
            // true marks the navigation as already handled.
            view.loadUrl(url);
            return true;
        }



    }


}
