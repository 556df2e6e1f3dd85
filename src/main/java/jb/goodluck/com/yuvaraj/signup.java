/*
 * Registers a new account through the game server's signup call. signup_clicked refuses an empty
 * field or a missing connection with a toast; otherwise it saves the three values to the jbData
 * preferences, shows a progress dialog and starts a SignupTask. On success the task copies the
 * username and password into MainActivity and opens the login screen; on refusal it shows the
 * server's msg and the user stays here.
 */
package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class signup extends ActionBarActivity {

    ProgressDialog progress;
    EditText firstName;
    EditText userName;
    EditText passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        firstName = (EditText) findViewById(R.id.editText_fname);
        userName = (EditText) findViewById(R.id.editText_username);
        passWord = (EditText) findViewById(R.id.editText_password);
    }

    public void signup_clicked(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }

        String fname = firstName.getText().toString();
        String username = userName.getText().toString();
        String password = passWord.getText().toString();

        // || stops at the first empty field, so Message.internet is asked only when all three are
        // filled; the toast then takes its text from MainActivity.internet_connection as it
        // stands, and the two ifs make exactly one toast show.
        if (fname.equals("") || username.equals("") || password.equals("") || !Message.internet(this)) {
            if (MainActivity.internet_connection) {
                Toast.makeText(getBaseContext(), "Please enter correct details and off course non empty :(", Toast.LENGTH_SHORT).show();
            }
            if (!MainActivity.internet_connection) {
                Toast.makeText(getBaseContext(), "No Internet Connection detected :(", Toast.LENGTH_SHORT).show();
            }
        } else {
            // kept for TryAgain's load
            SharedPreferences sp = getSharedPreferences("jbData", Context.MODE_PRIVATE);
            // The values are saved before the request, so they stay in jbData even when the server
            // refuses the signup.
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("fname", fname);
            editor.putString("username", username);
            editor.putString("password", password);
            editor.commit();

            progress = new ProgressDialog(this);
            progress.setTitle("Signing Up");
            progress.setMessage("Please Wait while loading...");
            progress.show();
            new SignupTask().execute("http://gamesite.example/jb/signup?fname=" + Uri.encode(fname) +
                    "&username=" + Uri.encode(username) + "&password=" + Uri.encode(password));
        }
    }

    private class SignupTask extends ServerTask {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // progress was set before the task started, so it is not null here.
            progress.dismiss();
            if("true".equals(SUCCESS)) {
                Toast.makeText(getBaseContext(), SERVER_INFO_MSG, Toast.LENGTH_LONG).show();
                // login's fields are filled from these two
                MainActivity.CURRENT_USERNAME = userName.getText().toString();
                MainActivity.CURRENT_PASSWORD = passWord.getText().toString();

                // signup is not finished, so it stays under the login screen and Back returns to
                // it.
                Intent login_intent = new Intent(signup.this, login.class);
                startActivity(login_intent);
            }
            else {
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }

}
