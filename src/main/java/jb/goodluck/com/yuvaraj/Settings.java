/*
 * Shows two switches, one for remembering login details and one for the click sound, with their
 * starting state taken from MainActivity's static flags. Toggling either switch plays the click
 * sound if sound is on, writes the string "true" or "false" into the "jbsettings" preferences, and
 * shows a toast. Only the sound switch also updates MainActivity.SOUND_PLAY at once. The screen
 * also opens change password, options, or the start screen.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class Settings extends ActionBarActivity {

    /**
     * Fallback that getString returns when a key has never been stored.
     */
    public static final String  DEFAULT = "N/A";

    Switch loginremember;
    Switch playsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        loginremember = (Switch) findViewById(R.id.switch_lastlogin);
        playsound = (Switch) findViewById(R.id.playsound_switch);

        SharedPreferences sp = getSharedPreferences("jbsettings", Context.MODE_PRIVATE);
        String settings_login_remember = sp.getString("loginremember", DEFAULT);
        String settings_play_sound = sp.getString("soundplay",DEFAULT);

        // The checked state is set before the listeners are attached below, so this startup sync
        // plays no sound, writes nothing and shows no toast; attaching the listeners first would
        // fire them here.
        if(MainActivity.LOGIN_REMEMBER){
            loginremember.setChecked(true);
        } else {
            loginremember.setChecked(false);
        }
        if(MainActivity.SOUND_PLAY){
            playsound.setChecked(true);
        } else {
            playsound.setChecked(false);
        }

        loginremember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The click sound depends on the sound flag as it stands, independent of this
                // switch.
                if(MainActivity.SOUND_PLAY){
                    MainActivity.mp.start();
                }
                // The setting is stored as the text "true" or "false", not as a boolean; commit()
                // writes it synchronously before the toast appears.
                if(isChecked) {
                    SharedPreferences sp = getSharedPreferences("jbsettings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("loginremember", "true");
                    editor.commit();
                    Toast.makeText(getBaseContext(), "Login Details will be remembered.", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sp = getSharedPreferences("jbsettings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("loginremember", "false");
                    editor.commit();
                    Toast.makeText(getBaseContext(),"Login Details will NOT be remembered.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        playsound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The check runs before SOUND_PLAY is changed below, so turning sound off still
                // plays the click once, while turning it on plays no click.
                if(MainActivity.SOUND_PLAY){
                    MainActivity.mp.start();
                }
                if(isChecked){
                    SharedPreferences sp = getSharedPreferences("jbsettings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("soundplay", "true");
                    editor.commit();
                    Toast.makeText(getBaseContext(),"Sound will be ON.",Toast.LENGTH_SHORT).show();
                    // Updating the static flag makes other screens that read
                    // MainActivity.SOUND_PLAY, such as WithDraw, follow the new setting without
                    // rereading preferences.
                    MainActivity.SOUND_PLAY = true;
                } else {
                    SharedPreferences sp = getSharedPreferences("jbsettings", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("soundplay", "false");
                    editor.commit();
                    Toast.makeText(getBaseContext(),"Sound will be OFF",Toast.LENGTH_SHORT).show();
                    MainActivity.SOUND_PLAY = false;
                }
            }
        });

    }


    /**
     * Takes the clicked View, the signature a layout-declared click handler needs; plays the click
     * sound if enabled, then opens the change password screen.
     */
    public void changepasswordstart(View view){
        if(MainActivity.SOUND_PLAY){
            MainActivity.mp.start();
        }
        Intent cp_intent = new Intent(this,changepassword.class);
        startActivity(cp_intent);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    /**
     * Returns true for the options and logout items it handles itself and defers anything else,
     * such as Home/Up, to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean return_val = true;
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_options) {

            Toast.makeText(getBaseContext(),"Options",Toast.LENGTH_SHORT).show();
            Intent options_intent = new Intent(this,options.class);
            startActivity(options_intent);

        } else if (id == R.id.action_logout) {

            Toast.makeText(getBaseContext(),"Logging out.",Toast.LENGTH_SHORT).show();
            // Logout here only opens the start screen activity.
            Intent start_intent = new Intent(this,startscreen.class);
            startActivity(start_intent);

        } else {

            return_val = super.onOptionsItemSelected(item);

        }

        return return_val;
    }
}
