/*
 * Menu screen whose button handlers each play the shared click sound when MainActivity.SOUND_PLAY
 * is on, show a short toast and, except for loadaccount, open another activity. withdrawamount
 * opens WithDraw only when the SAFE_BALANCE loaded at login is at least 1000. The action bar menu
 * opens Settings or returns to startscreen.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class options extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);

    }


    /**
     * Handlers take a View so they fit the signature Android requires for onClick methods named in
     * a layout; loadaccount only shows its toast and starts nothing.
     */
    public void loadaccount(View view) {
        // The sound plays before the toast and navigation, so it sounds on every tap, even a
        // refused withdrawal.
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }
        Toast.makeText(getBaseContext(),"Opening Load Account", Toast.LENGTH_SHORT).show();
    }

    public void withdrawamount(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }
        // The bound is inclusive: a balance of 1000 opens WithDraw, while 999 shows the refusal
        // toast and stays on this screen.
        if(MainActivity.SAFE_BALANCE >= 1000) {
            Toast.makeText(getBaseContext(), "Opening Withdraw Amount", Toast.LENGTH_SHORT).show();
            Intent wa_intent = new Intent(this, WithDraw.class);
            startActivity(wa_intent);
        }
        else {
            Toast.makeText(getBaseContext(), "You must have minimum 1000 coins to GET REWARDS. You can easily earn coins by inviting friends.", Toast.LENGTH_SHORT).show();
        }
    }

    public void balance(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }
        Toast.makeText(getBaseContext(), "Opening Balance", Toast.LENGTH_SHORT).show();
        Intent b_intent = new Intent(this, Balance.class);
        startActivity(b_intent);
    }

    public void verifyaccount(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }
        Toast.makeText(getBaseContext(), "Opening Verify Account", Toast.LENGTH_SHORT).show();
        Intent va_intent = new Intent(this, VerifyMobile.class);
        startActivity(va_intent);
    }

    public void signup(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }
        Toast.makeText(getBaseContext(), "Opening Signup", Toast.LENGTH_SHORT).show();
        Intent s_intent = new Intent(this, signup.class);
        startActivity(s_intent);
    }



    public void help(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }
        Toast.makeText(getBaseContext(), "Opening Help", Toast.LENGTH_SHORT).show();
        Intent h_intent = new Intent(this, Help.class);
        startActivity(h_intent);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Toast.makeText(getBaseContext(), "Settings", Toast.LENGTH_SHORT).show();
            Intent settings_intent = new Intent(this, Settings.class);
            startActivity(settings_intent);
        }
        else if(id == R.id.action_logout) {
            // Logging out here only starts startscreen; this code does not change
            // MainActivity.LOGGED_IN or the saved login.
            Toast.makeText(getBaseContext(), "Logging out.", Toast.LENGTH_SHORT).show();
            Intent start_intent = new Intent(this, startscreen.class);
            startActivity(start_intent);
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the settings and logout items as handled; other ids go to the
        // superclass.
        return true;
    }

}
