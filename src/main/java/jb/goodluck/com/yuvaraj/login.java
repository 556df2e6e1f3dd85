/*
 * Signs a user in against a remote server and copies the returned account data into MainActivity's
 * static fields. onCreate pre-fills the two text fields from MainActivity's current values or,
 * when remembering is on, from the last successful login saved in preferences. login_clicked
 * checks the input, shows a progress dialog and starts LoginTask. Its background step fills this
 * activity's result fields, and its UI step reads them, dismisses the dialog, and then either
 * saves the credentials and opens MainActivity or toasts the server's message.
 */
package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class login extends ActionBarActivity {

    public static final String DEFAULT = "N/A";
    OkHttpClient client = new OkHttpClient();
    ProgressDialog progress;
    String just_output;
    EditText userName;
    EditText passWord;
    AsyncTask<String, Integer, String> output;
    String accountverified;
    String ntcloadenabled;
    String ncellloadenabled;
    String skyloadenabled;
    String smartloadenabled;
    String utlloadenabled;
    /**
     * LOGIN_SUCCESS and SERVER_MSG carry the outcome from doInBackground to onPostExecute, since
     * the task itself always returns null.
     */
    String LOGIN_SUCCESS;
    String SERVER_MSG; //any other msg from the server
    String SERVER_INFO_MSG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        userName=(EditText)findViewById(R.id.editText_username);
        passWord=(EditText)findViewById(R.id.editText_password);

        userName.setText(MainActivity.CURRENT_USERNAME);
        passWord.setText(MainActivity.CURRENT_PASSWORD);

        SharedPreferences sharedpreferences = getSharedPreferences("jbsettings", Context.MODE_PRIVATE);

        String loginremember_state = (sharedpreferences.getString("loginremember", DEFAULT));

        SharedPreferences lsl = getSharedPreferences("last_successful_login", Context.MODE_PRIVATE);

        String last_username = (lsl.getString("username", DEFAULT));

        String last_password = (lsl.getString("password", DEFAULT));

        // Saved values replace the pre-filled ones only when the loginremember setting is exactly
        // "true" and both saved values exist; a stored value equal to "N/A" counts as absent
        // because it matches the default, and loginremember "false" keeps MainActivity's values.
        if(!loginremember_state.equals(DEFAULT) && !last_username.equals(DEFAULT) &&
                !last_password.equals(DEFAULT)) {
            if(loginremember_state.equals("true")) {
                userName.setText(last_username);
                passWord.setText(last_password);
            }
        }

    }

    public void login_clicked(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }

        String username = userName.getText().toString();
        String password = passWord.getText().toString();

        // The toast is chosen by MainActivity.internet_connection alone: true gives the details
        // message and false the no-connection message, whichever condition caused this branch.
        if (username.equals("") || password.equals("") || !Message.internet(this)) {
            if (MainActivity.internet_connection) {
                Toast.makeText(getBaseContext(), "Please enter correct details and off course non empty :(", Toast.LENGTH_SHORT).show();
            }
            if (!MainActivity.internet_connection) {
                Toast.makeText(getBaseContext(), "No Internet Connection detected :(", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The dialog is kept in a field so onPostExecute can dismiss it once the task ends.
            progress = new ProgressDialog(this);
            progress.setTitle("Logging In");
            progress.setMessage("Please Wait while loading...");
            progress.show();
            // Uri.encode escapes reserved characters so credentials cannot break the query string,
            // e.g. "a&b" is sent as "a%26b".
            new LoginTask().execute("http://gamesite.example/jb/login?username="+Uri.encode(username)+"&password="+Uri.encode(password));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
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
            // The settings item is consumed here with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private class LoginTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A new client is built for each login, and this local shadows the activity's
                // client field.
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder().url(params[0]).build();
                Response responses = null;
                try {
                    // If the call throws, responses stays null, so reading its body below throws
                    // and the outer catch reports a failed login with the could-not-reach message.
                    responses = client.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String jsonData = null;
                try {
                    jsonData = responses.body().string();

                    // A non-JSON body, a missing key or a non-numeric balance throws an exception
                    // the inner catch (IOException only) does not take, so it also ends in the
                    // outer catch and its could-not-reach message.
                    JSONObject userObject = new JSONObject(jsonData);
                    LOGIN_SUCCESS = userObject.getString("success");
                    if(LOGIN_SUCCESS.equals("true")) {
                        MainActivity.CURRENT_USERNAME =  userObject.getString("username");
                        // Balances arrive as strings and are parsed as ints, e.g. "1500" becomes
                        // 1500, while "12.5" throws NumberFormatException.
                        MainActivity.TOTAL_BALANCE = Integer.parseInt(userObject.getString("total_balance"));
                        MainActivity.SAFE_BALANCE = Integer.parseInt(userObject.getString("safe_balance"));
                        MainActivity.PENDING_BALANCE = Integer.parseInt(userObject.getString("pending_balance"));
                        MainActivity.TOTAL_BETS_ALLTIME = Integer.parseInt(userObject.getString("total_bets"));
                        MainActivity.TOTAL_BONUS_ALLTIME = Integer.parseInt(userObject.getString("total_bonus"));
                        MainActivity.DUE = Integer.parseInt(userObject.getString("due"));
                        MainActivity.REF_CODE = userObject.getString("ref_code");
                        //here goes the toggling variables ..
                        ntcloadenabled = userObject.getString("ntcenabledornot");
                        ncellloadenabled = userObject.getString("ncellenabledornot");
                        skyloadenabled = userObject.getString("skyenabledornot");
                        smartloadenabled = userObject.getString("smartenabledornot");
                        utlloadenabled = userObject.getString("utlenabledornot");
                        // and the accountverification toggling happens here ...
                        accountverified = userObject.getString("account_verified");
                        // Only the exact string "yes" turns a flag on; "Yes", "no" or any other
                        // text sets it to false.
                        if(accountverified.equals("yes")) { MainActivity.ACCOUNT_VERIFIED = true;}
                        else {MainActivity.ACCOUNT_VERIFIED = false;}

                        if(ntcloadenabled.equals("yes")) { MainActivity.NTC_LOAD_ENABLED = true;}
                        else {MainActivity.NTC_LOAD_ENABLED = false;}

                        if(ncellloadenabled.equals("yes")) { MainActivity.NCELL_LOAD_ENABLED = true;}
                        else {MainActivity.NCELL_LOAD_ENABLED = false;}

                        if(smartloadenabled.equals("yes")) { MainActivity.SMART_LOAD_ENABLED = true;}
                        else {MainActivity.SMART_LOAD_ENABLED = false;}

                        if(skyloadenabled.equals("yes")) { MainActivity.SKY_LOAD_ENABLED = true;}
                        else {MainActivity.SKY_LOAD_ENABLED = false;}

                        if(utlloadenabled.equals("yes")) { MainActivity.UTL_LOAD_ENABLED = true;}
                        else {MainActivity.UTL_LOAD_ENABLED = false;}

                    }
                    // On a "false" reply the server's msg becomes the toast text shown in
                    // onPostExecute.
                    if(LOGIN_SUCCESS.equals("false")) {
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

                // "success" is normally a plain string, so Jarray stays null and the loop is skipped
                JSONArray Jarray = null;
                try {
                    Jarray = Jobject.getJSONArray("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; Jarray != null && i < Jarray.length(); i++) {
                    try {
                        JSONObject object = Jarray.getJSONObject(i);
                        just_output = object.getString("success");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                LOGIN_SUCCESS = "false";
                SERVER_MSG = "Could not reach the server :(";
            }

            // Always returns null; onPostExecute ignores its argument and reads the fields set
            // above.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // AsyncTask runs this on the UI thread after doInBackground completes, so the dialog
            // can be dismissed and the fields written in the background read here.
            progress.dismiss();
            // Any value other than "true", including the "false" set by the outer catch, takes the
            // else branch and toasts SERVER_MSG.
            if("true".equals(LOGIN_SUCCESS)) {
                //here reflect a toast to say the user has logged in
                Toast.makeText(getBaseContext(), "Logged In Successfully.", Toast.LENGTH_LONG).show();
                MainActivity.LOGGED_IN = true;
                //here also is the time to make fun play false
                MainActivity.FUN_PLAY = false;

                //here store the username and password in SharedPRef
                SharedPreferences sp = getSharedPreferences("last_successful_login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The typed texts are saved, not the username the server returned; onCreate loads
                // them back when remembering is enabled.
                editor.putString("username", userName.getText().toString());
                editor.putString("password", passWord.getText().toString());
                // commit writes synchronously, so the values are stored before MainActivity
                // starts.
                editor.commit();

                Intent main_intent = new Intent(login.this, MainActivity.class);
                startActivity(main_intent);
            }
            else {
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }


        }


    }

}
