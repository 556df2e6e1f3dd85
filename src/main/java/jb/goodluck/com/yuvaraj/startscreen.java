/*
 * Start screen with three ways in: log in, sign up, or fun play. Fun play sets MainActivity's
 * static mode flags and a starting balance, then leaves this screen. onCreate also recreates a
 * static click-sound player.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class startscreen extends ActionBarActivity {

    Button login_start_btn, signup_start_btn, funplay_start_btn;

    public static MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startscreen);

        try {
            getSupportActionBar().setLogo(R.drawable.appicon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        login_start_btn = (Button) findViewById(R.id.login_start_btn);
        signup_start_btn = (Button) findViewById(R.id.signup_start_btn);
        funplay_start_btn = (Button) findViewById(R.id.funplay_start_btn);

        // Releases any player left over from an earlier creation before making a new one, so only
        // one is held at a time.
        if(mp != null) mp.release();
        mp = MediaPlayer.create(startscreen.this, R.raw.tik_sound);
    }

    /**
     * Click handler that plays MainActivity's click sound when sound is on, then opens the login
     * screen.
     */
    public void login_start(View view){
        if(MainActivity.SOUND_PLAY)
            MainActivity.mp.start();
        Intent login_intent = new Intent(this, login.class);
        startActivity(login_intent);

    }

    public void signup_start(View view){
        if(MainActivity.SOUND_PLAY)
            MainActivity.mp.start();
        Intent signup_intent = new Intent(this, signup.class);
        startActivity(signup_intent);
    }

    /**
     * Starts a fun-play session with a balance of 500 and both other balances at 0, with login
     * switched off. These fields are set in the same call that starts MainActivity, before its
     * onCreate runs. finish removes this screen from the back stack.
     */
    public void funplay_start(View view){
        if(MainActivity.SOUND_PLAY)
            MainActivity.mp.start();
        Intent signup_intent = new Intent(this, MainActivity.class);
        startActivity(signup_intent);
        MainActivity.LOGGED_IN = false;
        MainActivity.FUN_PLAY = true;
        MainActivity.TOTAL_BALANCE = 500;
        MainActivity.SAFE_BALANCE = 0;
        MainActivity.PENDING_BALANCE = 0;
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_startscreen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Handles the settings item by doing nothing except marking it handled.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
