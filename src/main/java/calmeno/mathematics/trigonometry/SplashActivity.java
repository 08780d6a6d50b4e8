package calmeno.mathematics.trigonometry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// The launcher: HomeActivity reads its "pg" extra, so it is started with one
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = new Intent(this, HomeActivity.class);
        in.putExtra("pg", "home");
        startActivity(in);
        finish();
    }
}
