package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.content.Context;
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

public class changepassword extends ActionBarActivity {

    ProgressDialog progress;
    EditText oldPassWord;
    EditText newPassWord;
    String CHANGE_SUCCESS;
    String SERVER_MSG;
    String SERVER_INFO_MSG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);

        oldPassWord = (EditText) findViewById(R.id.editText_oldpassword);
        newPassWord = (EditText) findViewById(R.id.editText_newpassword);
    }

    public void changepassword_clicked(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }

        String oldpassword = oldPassWord.getText().toString();
        String newpassword = newPassWord.getText().toString();

        if(MainActivity.LOGGED_IN && Message.internet(this)) {
            if(!MainActivity.CURRENT_USERNAME.equals("") && !oldpassword.equals("") && !newpassword.equals("")) {
                progress = new ProgressDialog(this);
                progress.setTitle("Changing Password");
                progress.setMessage("Please Wait while loading...");
                progress.show();
                new ChangePasswordTask().execute("http://gamesite.example/jb/changepassword?username=" +
                        Uri.encode(MainActivity.CURRENT_USERNAME) + "&oldpassword=" + Uri.encode(oldpassword) +
                        "&newpassword=" + Uri.encode(newpassword));
            } else {
                Toast.makeText(getBaseContext(), "Please Enter Valid details.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getBaseContext(), "Please Log In to change your password.", Toast.LENGTH_LONG).show();
        }
    }

    private class ChangePasswordTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(params[0]).build();
                Response responses = client.newCall(request).execute();

                JSONObject userObject = new JSONObject(responses.body().string());
                CHANGE_SUCCESS = userObject.getString("success");
                if(CHANGE_SUCCESS.equals("true")) {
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
            if("true".equals(CHANGE_SUCCESS)) {
                MainActivity.CURRENT_PASSWORD = newPassWord.getText().toString();
                // login fills its fields from the last successful login
                SharedPreferences sp = getSharedPreferences("last_successful_login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("password", MainActivity.CURRENT_PASSWORD);
                editor.commit();
                Toast.makeText(getBaseContext(), SERVER_INFO_MSG, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }

}
