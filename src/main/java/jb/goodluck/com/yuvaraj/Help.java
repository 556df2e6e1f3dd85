/*
 * Sets up a help screen with about, playing-rules, withdraw-amount and loading-balance sections
 * from the activity_help layout, and keeps references to each section's label and info text views.
 * No text is assigned in code, so what the user reads comes from the layout. The action-bar menu
 * uses the same routing as the balance screen: options, settings and logout each show a toast and
 * start their activity, and other items fall back to the superclass.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

public class Help extends ActionBarActivity {

    /**
     * These fields are only looked up in onCreate and are never read or written afterwards in this
     * class.
     */
    TextView about_info,playingrules_info,withdrawamount_info,loadingbalance_info;
    TextView about_label,playingrules_label,withdrawamount_label,loadingbalance_label;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        // These lookups must come after setContentView, because before the layout is set there is
        // no view hierarchy for findViewById to search.
        about_label = (TextView)findViewById(R.id.about_label);
        playingrules_label = (TextView)findViewById(R.id.playingrules_label);
        withdrawamount_label = (TextView)findViewById(R.id.withdrawamount_label);
        loadingbalance_label = (TextView)findViewById(R.id.loadingbalance_label);

        about_info = (TextView)findViewById(R.id.about_info);
        playingrules_info = (TextView)findViewById(R.id.playingrules_info);
        withdrawamount_info = (TextView)findViewById(R.id.withdrawamount_info);
        loadingbalance_info = (TextView)findViewById(R.id.loadingbalance_info);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The false default is always replaced, because every branch below assigns return_value
        // before it is returned.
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
            Intent start_intent = new Intent(this,startscreen.class);
            startActivity(start_intent);
            return_value = true;
        } else {
            // Anything other than options, settings or logout keeps the superclass behaviour
            // instead of being consumed here.
            return_value = super.onOptionsItemSelected(item);
        }

        return return_value;
    }
}
