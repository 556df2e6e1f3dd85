/*
 * Shows a web page in a WebView with JavaScript on, keeping a placeholder image and a loading text
 * on screen until a page has finished loading. The WebViewClient keeps link navigation inside the
 * same view and uses the loadingFinished and redirect flags to decide on each onPageFinished
 * whether to hide the placeholders or wait for the next finished page.
 */
package jb.goodluck.com.yuvaraj;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class Rolling extends ActionBarActivity {

    private WebView jb_webview;
    private TextView loading_info;
    ImageView default_image;

    /**
     * Set false by every onPageStarted and set true again in onPageFinished while redirect is
     * false.
     */
    boolean loadingFinished = true;
    boolean redirect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rolling);


        default_image = (ImageView) findViewById(R.id.default_image);
        default_image.setImageResource(R.drawable.default_image);


        jb_webview = (WebView) findViewById(R.id.jb_webView);
        loading_info = (TextView) findViewById(R.id.loading_info);

        jb_webview.getSettings().setLoadsImagesAutomatically(true);
        jb_webview.getSettings().setJavaScriptEnabled(true);
        jb_webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        jb_webview.loadUrl("http://sample-host.example/jb/animation");


       jb_webview.setWebViewClient(new WebViewClient() {

           @Override
           public boolean shouldOverrideUrlLoading(final WebView view, String url) {
               // Loading the URL in this same view and returning true keeps every followed link
               // inside this WebView instead of handing it to another app.
               view.loadUrl(url);
               return true;
           }
           @Override
           public void onPageStarted(WebView view, String url, Bitmap facIcon) {
               // Each new page start marks loading as unfinished, so the placeholders are hidden
               // only by a later onPageFinished call.
               loadingFinished = false;
           }
           @Override
           public void onPageFinished(WebView view, String url) {
               // While redirect stays false, a finished page counts as fully loaded, so the first
               // finished load hides both placeholders.
               if(!redirect){
                   loadingFinished = true;
               }
               if(loadingFinished && !redirect){
                   loading_info.setVisibility(View.GONE);
                   default_image.setVisibility(View.GONE);
               }
               else{
                   // When redirect is true, this finish is treated as one redirect hop: the flag
                   // is cleared and the placeholders stay until the next finished page.
                   redirect = false;
               }
           }


       });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
