/*
 * Shows one help page for the calculator. The "name" string in the starting intent picks a bundled
 * HTML asset and a matching action-bar title. The asset loads into a WebView that is created here
 * and added to the root layout. Any options-menu selection, the up arrow included, starts
 * ContentActivity.
 */
package com.sample.foo.samplecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class GuideActivity extends AppCompatActivity {
    public WebView myWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // The name extra must be present, because switching on a null String throws
        // NullPointerException.
        Intent intent = getIntent();
        String mesg = intent.getStringExtra("name");
        getActionBar();
        // Shows the up arrow, whose selection reaches onOptionsItemSelected below.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        View rootView = findViewById(R.id.activity_guide);
        // The view with id activity_guide must be a LinearLayout, or this cast throws
        // ClassCastException.
        LinearLayout layout = (LinearLayout)rootView;
        myWebView = new WebView(this);
        switch (mesg){
            case "Overview":
                myWebView.loadUrl("file:///android_asset/ov.html");
                getSupportActionBar().setTitle("BA Calculator");
                break;
            case "Number Format":
                myWebView.loadUrl("file:///android_asset/nf.html");
                getSupportActionBar().setTitle("Number Format");
                break;
            case "Time Value of Money":
                myWebView.loadUrl("file:///android_asset/tvm.html");
                getSupportActionBar().setTitle("Time Value of Money");
                break;
            case "Cash Flow Modeling":
                myWebView.loadUrl("file:///android_asset/cf.html");
                getSupportActionBar().setTitle("Cash Flow Modeling");
                break;
            case "Statistical Analysis":
                myWebView.loadUrl("file:///android_asset/sta.html");
                getSupportActionBar().setTitle("Statistical Analysis");
                break;
            case "Math Operations":
                myWebView.loadUrl("file:///android_asset/mo.html");
                getSupportActionBar().setTitle("Math Operations");
                break;
            case "Trigonometric Functions":
                myWebView.loadUrl("file:///android_asset/tf.html");
                getSupportActionBar().setTitle("Trigonometric Functions");
                break;
            case "Combination & Permutation":
                myWebView.loadUrl("file:///android_asset/cp.html");
                getSupportActionBar().setTitle("Combination & Permutation");
                break;
            // A name not listed here leaves the WebView empty and the default title in place,
            // though the view is still added.
            default:
            break;
        }

        layout.addView(myWebView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent myIntent = new Intent(getApplicationContext(), ContentActivity.class);
        startActivity(myIntent);
        return true;
    }
}
