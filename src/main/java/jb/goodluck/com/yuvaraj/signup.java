package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

public class signup extends ActionBarActivity {

    ProgressDialog progress;
    EditText firstName;
    EditText userName;
    EditText passWord;
    String SIGNUP_SUCCESS;
    String SERVER_MSG; //any other msg from the server
    String SERVER_INFO_MSG;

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

    private class SignupTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(params[0]).build();
                Response responses = client.newCall(request).execute();

                JSONObject userObject = new JSONObject(responses.body().string());
                SIGNUP_SUCCESS = userObject.getString("success");
                if(SIGNUP_SUCCESS.equals("true")) {
                    SERVER_INFO_MSG = userObject.getString("info_msg");
                } else {
                    SERVER_MSG = userObject.getString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
                SERVER_MSG = "Could not reach the server :(";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progress.dismiss();
            if("true".equals(SIGNUP_SUCCESS)) {
                Toast.makeText(getBaseContext(), SERVER_INFO_MSG, Toast.LENGTH_LONG).show();
                // login's fields are filled from these two
                MainActivity.CURRENT_USERNAME = userName.getText().toString();
                MainActivity.CURRENT_PASSWORD = passWord.getText().toString();

                Intent login_intent = new Intent(signup.this, login.class);
                startActivity(login_intent);
            }
            else {
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }

}
