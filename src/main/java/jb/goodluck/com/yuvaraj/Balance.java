/*
 * Shows the player's coin total and referral code, both read from static fields on MainActivity
 * when the screen is created, and opens mobile verification from a view callback. Before opening
 * verification it calls startscreen.mp.start() when MainActivity.SOUND_PLAY is true. The
 * action-bar menu sends options, settings and logout items to their screens after a short toast,
 * and leaves other items to the superclass.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Balance extends ActionBarActivity {

    TextView total_coins_value,ref_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance);

        total_coins_value = (TextView)findViewById(R.id.total_coins_value_label);
        ref_code = (TextView)findViewById(R.id.ref_code_value);

        // The balance is read once here, so a change to TOTAL_BALANCE made later appears only when
        // this activity is created again.
        total_coins_value.setText(String.valueOf(MainActivity.TOTAL_BALANCE));

        // When REF_CODE is empty, the label keeps whatever text the layout gives it.
        if(MainActivity.REF_CODE.equals("") == false){
            ref_code.setText(MainActivity.REF_CODE);
        }


    }

    /**
     * The View parameter is not used; it only gives the method the signature a click handler
     * needs.
     */
    public void verifyaccount(View view){
        if(MainActivity.SOUND_PLAY == true) {
            startscreen.mp.start();
        }

        Intent verify_intent = new Intent(this, VerifyMobile.class);
        startActivity(verify_intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_balance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean return_value = false;

        if (id == R.id.action_options){
            Toast.makeText(getBaseContext(),"Options",Toast.LENGTH_SHORT).show();
            Intent options_intent = new Intent(this,options.class);
            startActivity(options_intent);
            return_value = true;

        }else if (id == R.id.action_settings) {
            Toast.makeText(getBaseContext(),"Settings",Toast.LENGTH_SHORT).show();
            Intent settings_intent = new Intent(this,Settings.class);
            startActivity(settings_intent);

            return_value = true;

        }else if(id == R.id.action_logout) {
            Toast.makeText(getBaseContext(),"Logging out.",Toast.LENGTH_SHORT).show();
            // This branch only starts startscreen on top of this activity and clears no stored
            // state itself.
            Intent start_intent = new Intent(this,startscreen.class);
            startActivity(start_intent);
            return_value = true;
        } else {
            // Ids that match none of the three items go to the superclass, so default menu
            // handling still applies.
            return_value = super.onOptionsItemSelected(item);
        }

        return return_value;
    }
}
