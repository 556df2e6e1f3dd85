/*
 * Shows the serial and PIN kept in WithDraw's static CURRENT_WITHDRAWN_SERIAL and
 * CURRENT_WITHDRAWN_PIN fields, with placeholder texts when either is empty, and routes its action
 * bar items to options, Settings or startscreen.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

public class pindetails extends ActionBarActivity {

    /**
     * Both views are filled once in onCreate and do not refresh if WithDraw's values change while
     * this screen is open.
     */
    EditText serial_number;
    EditText pin_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pindetails);


        // The views are looked up after setContentView, which must come first or findViewById
        // finds nothing.
        serial_number = (EditText) findViewById(R.id.serial_number);
        pin_number = (EditText) findViewById(R.id.pin_number);

        // Both static fields must be non-null because equals is called on them; if either is empty
        // both views get placeholders, so a serial with no PIN is not shown.
        if(WithDraw.CURRENT_WITHDRAWN_SERIAL.equals("") || WithDraw.CURRENT_WITHDRAWN_PIN.equals("")) {
            serial_number.setText("No serial num available");
            pin_number.setText("No pin available");
        }
        else {
            serial_number.setText(WithDraw.CURRENT_WITHDRAWN_SERIAL);
            pin_number.setText(WithDraw.CURRENT_WITHDRAWN_PIN);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pindetails, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_options) {
            Toast.makeText(getBaseContext(), "Options", Toast.LENGTH_SHORT).show();
            Intent options_intent = new Intent(this, options.class);
            startActivity(options_intent);
        }

        else if (id == R.id.action_settings) {
            Toast.makeText(getBaseContext(), "Settings", Toast.LENGTH_SHORT).show();
            Intent settings_intent = new Intent(this, Settings.class);
            startActivity(settings_intent);
        }
        else if(id == R.id.action_logout) {
            Toast.makeText(getBaseContext(), "Logging out.", Toast.LENGTH_SHORT).show();
            Intent start_intent = new Intent(this, startscreen.class);
            startActivity(start_intent);
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the three handled items as consumed; any other id falls to the
        // superclass in the else branch.
        return true;
    }

}
