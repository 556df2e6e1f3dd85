/*
 * Lets a logged-in user request a card PIN for one of two companies and a chosen amount. Each
 * button handler plays the click sound, stores the spinner amount and company in static fields,
 * checks MainActivity.LOGGED_IN and Message.internet, then shows a progress dialog and runs
 * WithdrawTask on a GET URL. The task parses the JSON reply off the main thread into fields, and
 * onPostExecute dismisses the dialog and, on success, subtracts the amount from MainActivity's
 * balances and opens pindetails.
 */
package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDraw extends ActionBarActivity {

    OkHttpClient client = new OkHttpClient();

    AsyncTask<String,Integer,String> output;
    String just_output;
    /**
     * Filled from the "pin" and "serial" keys of a successful reply and kept in public static
     * fields, so the values outlive this activity instance.
     */
    static public  String CURRENT_WITHDRAWN_PIN = "";
    static public String CURRENT_WITHDRAWN_SERIAL = "";
    static public String CURRENT_USERNAME = "";
    /**
     * Overwritten with the spinner selection on every button press and later parsed with
     * Integer.parseInt, so it must stay a numeric string; every spinner entry is one.
     */
    static public String AMOUNT_TO_LOAD="100";
    static public String COMPANY="ntc";

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute on the
     * main thread after doInBackground has returned.
     */
    String SERVER_MSG;
    String WITHDRAW_SUCCESS;
    String SERVER_INFO_MSG;

    /**
     * A new dialog is created for each request and dismissed in onPostExecute.
     */
    ProgressDialog progress;

    Spinner spinner_ntc;
    Spinner spinner_ncell;
    ArrayAdapter<String> spinner_ntc_dataAdapter;
    ArrayAdapter<String> spinner_ncell_dataAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);

        spinner_ntc = (Spinner) findViewById(R.id.spinner_ntc);
        spinner_ntc_dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        spinner_ntc_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ntc.setAdapter(spinner_ntc_dataAdapter);

        // NTC offers 100, 200 and 1000; with items present, a spinner starts on the first one, so
        // getSelectedItem has a value.
        spinner_ntc_dataAdapter.add("100");
        spinner_ntc_dataAdapter.add("200");
        spinner_ntc_dataAdapter.add("1000");


        spinner_ncell = (Spinner) findViewById(R.id.spinner_ncell);
        spinner_ncell_dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        spinner_ncell_dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_ncell.setAdapter(spinner_ncell_dataAdapter);
        // Ncell offers one more, lower amount, 50, ahead of the same three.
        spinner_ncell_dataAdapter.add("50");
        spinner_ncell_dataAdapter.add("100");
        spinner_ncell_dataAdapter.add("200");
        spinner_ncell_dataAdapter.add("1000");

        // Copied once at creation; a later change to MainActivity.CURRENT_USERNAME is not seen
        // until the activity is created again.
        CURRENT_USERNAME = MainActivity.CURRENT_USERNAME;

    }

    public void withdraw_ntc (View view){

        if(MainActivity.SOUND_PLAY){
            MainActivity.mp.start();
        }
        AMOUNT_TO_LOAD = spinner_ntc.getSelectedItem().toString();
        COMPANY = "ntc";

        if(MainActivity.LOGGED_IN && Message.internet(this)) {

            // Company and amount were just set to non-empty values, so in practice only an empty
            // username fails this check.
            if(!CURRENT_USERNAME.equals("") && !AMOUNT_TO_LOAD.equals("") && !COMPANY.equals("")) {

                progress = new ProgressDialog(this);
                progress.setTitle("Getting Card of NTC");
                progress.setMessage("Please Wait while loading card...");
                progress.show();

                WithdrawTask task = new WithdrawTask();
                // Only the username is escaped with Uri.encode; company and amount are fixed or
                // spinner values. For example, username "a b" with 200 ends in
                // "username=a%20b&company=ntc&amount=200".
                task.execute("http://sample-host.example/jb/withdrawpin?username=" + Uri.encode(CURRENT_USERNAME) + "&" +
                        "company=" + COMPANY + "&amount=" + AMOUNT_TO_LOAD);
            } else {
                Toast.makeText(getBaseContext(),"Please Enter Valid details.",Toast.LENGTH_LONG).show();
            }
        } else{
            Toast.makeText(getBaseContext(),"Please Log In to get Card.",Toast.LENGTH_LONG).show();
        }




    }

    public void withdraw_ncell (View view){

        if(MainActivity.SOUND_PLAY){
            MainActivity.mp.start();
        }
        AMOUNT_TO_LOAD = spinner_ncell.getSelectedItem().toString();
        COMPANY = "ncell";
        if(MainActivity.LOGGED_IN && Message.internet(this)){
            if( ! CURRENT_USERNAME.equals("") && !AMOUNT_TO_LOAD.equals("") && !COMPANY.equals(""))
            {
                progress = new ProgressDialog(this);
                progress.setTitle("Getting Card of Ncell");
                progress.setMessage("Please Wait while loading card...");
                progress.show();

                WithdrawTask task = new WithdrawTask();
                task.execute("http://sample-host.example/jb/withdrawpin?username=" + Uri.encode(CURRENT_USERNAME) + "&" +
                        "company=" + COMPANY + "&amount=" + AMOUNT_TO_LOAD);
            } else {
                Toast.makeText(getBaseContext(),"Please Enter Valid details.",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getBaseContext(),"Please Log In to Get Card.",Toast.LENGTH_LONG).show();
        }

        // This extra check runs regardless of the branch above, so when offline the user sees both
        // "Please Log In to Get Card." and this message.
        if( !Message.internet(this)){
            Toast.makeText(this, "No Internet Connection to Sign Up. Please, connect to internet first.", Toast.LENGTH_LONG).show();
        }


    }


    private class WithdrawTask extends AsyncTask<String,Integer,String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {


                // A blocking execute is fine here because doInBackground runs on a worker thread.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(params[0])
                        .build();

                Response responses = null;

                try {
                    // If the call throws an IOException, responses stays null, and
                    // responses.body() below throws a NullPointerException that the outer catch
                    // turns into the "Could not reach the server" result.
                    responses = client.newCall(request).execute();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                String jsonData = null;

                try {

                    jsonData = responses.body().string();

                    JSONObject userObject = new JSONObject(jsonData);
                    // A missing "success", "msg", "info_msg", "pin" or "serial" key throws a
                    // JSONException; the inner catch handles only IOException, so it reaches the
                    // outer catch and the request is reported as a failure.
                    WITHDRAW_SUCCESS = userObject.getString("success");
                    // Only "true" and "false" are recognised; any other value sets neither branch,
                    // so onPostExecute takes the failure path with whatever SERVER_MSG already
                    // holds.
                    if(WITHDRAW_SUCCESS.equals("true")) {
                        SERVER_INFO_MSG = userObject.getString("info_msg");
                        CURRENT_WITHDRAWN_PIN = userObject.getString("pin");
                        CURRENT_WITHDRAWN_SERIAL = userObject.getString("serial");
                    }
                    if(WITHDRAW_SUCCESS.equals("false")) {
                        SERVER_MSG = userObject.getString("msg");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                JSONObject Jobject = null;

                try {
                    Jobject = new JSONObject(jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray Jarray = null;
                try {
                    Jarray = Jobject.getJSONArray("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The null check in the loop condition skips the loop when "success" is not an
                // array, as in the plain string form read above, where getJSONArray throws.
                for (int i = 0; Jarray != null && i < Jarray.length() ; i++) {
                    try {
                        JSONObject object = Jarray.getJSONObject(i);
                        just_output = object.getString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            } catch (Exception e){
                WITHDRAW_SUCCESS = "false";
                SERVER_MSG = "Could not reach the server :(";
            }
            // The result is passed through the fields set above, not through this return value.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so the toast and the next screen are not hidden
            // behind it.
            progress.dismiss();
            // Comparing from the literal side avoids a NullPointerException if WITHDRAW_SUCCESS
            // was never set.
            if("true".equals(WITHDRAW_SUCCESS)){
                Toast.makeText(getBaseContext(),SERVER_INFO_MSG,Toast.LENGTH_LONG).show();
                // For example, a successful withdrawal of "200" lowers both TOTAL_BALANCE and
                // SAFE_BALANCE by 200 in memory.
                MainActivity.TOTAL_BALANCE-= Integer.parseInt(AMOUNT_TO_LOAD);
                MainActivity.SAFE_BALANCE-= Integer.parseInt(AMOUNT_TO_LOAD);
                // starting the pin details activity
                Intent pin_intent = new Intent(WithDraw.this,pindetails.class);
                startActivity(pin_intent);
            } else {
                Toast.makeText(getBaseContext(),SERVER_MSG,Toast.LENGTH_LONG).show();
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_with_draw, menu);
        return true;
    }

    /**
     * Returns true for options, settings and logout, which it handles by opening their screens,
     * and defers any other item to the superclass.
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

        } else if (id == R.id.action_settings) {

            Toast.makeText(getBaseContext(),"Settings",Toast.LENGTH_SHORT).show();
            Intent settings_intent = new Intent(this,Settings.class);
            startActivity(settings_intent);

        } else if (id == R.id.action_logout){

            Toast.makeText(getBaseContext(),"Logging out.",Toast.LENGTH_SHORT).show();
            Intent start_intent = new Intent(this,startscreen.class);
            startActivity(start_intent);

        } else {

            return_val = super.onOptionsItemSelected(item);

        }

        return return_val;
    }
}
