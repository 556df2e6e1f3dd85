/*
 * Fills the first name, username and password fields from the "jbData" preferences when asked, and
 * can send a POST through NetworkAsyncTask and show its result. Both actions take the clicked
 * View, so they can be wired from the layout.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class TryAgain extends ActionBarActivity {

    /**
     * Sentinel that getString returns for a missing key; load compares against it to detect
     * missing saved data.
     */
    public static final String  DEFAULT = "N/A";
    Context context;
    TextView firstName;
    EditText username;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_try_again);

        firstName = (TextView)findViewById(R.id.text_fname);
        username = (EditText)findViewById(R.id.editText_username);
        password = (EditText)findViewById(R.id.editText_password);
    }

    /**
     * Reads all three stored values from "jbData"; a stored value equal to "N/A" would look the
     * same as a missing one.
     */
    public void load(View view){
        SharedPreferences sp = getSharedPreferences("jbData", Context.MODE_PRIVATE);
        String fname = sp.getString("fname", DEFAULT);
        String uname = sp.getString("username", DEFAULT);
        String pword = sp.getString("password", DEFAULT);
        // Only the first name decides the outcome: without it nothing is filled even if username
        // and password are stored, and with it any missing username or password is shown as "N/A".
        if(fname.equals(DEFAULT)){
            Toast.makeText(this,"No Data Found",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this,"Data Loaded Successfully",Toast.LENGTH_SHORT).show();
            firstName.setText(fname);
            username.setText(uname);
            password.setText(pword);

        }
    }

    public void pulldata(View view) {
        try {
            // sendPOST is called directly rather than through execute, and its outcome is then
            // read from the static NetworkAsyncTask.result field.
            new NetworkAsyncTask().sendPOST();
            Toast.makeText(this,"Post Done",Toast.LENGTH_SHORT).show();
            Toast.makeText(this,NetworkAsyncTask.result,Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this,"Exception Occured , e= "+e,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_try_again, menu);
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
