/*
 * Lets a logged-in user change their password through the game server's changepassword call.
 * changepassword_clicked needs MainActivity.LOGGED_IN, Message.internet, a current username and
 * both fields filled; otherwise it only toasts and progress stays null. ChangePasswordTask's
 * onPostExecute dismisses the dialog and, on success, updates MainActivity.CURRENT_PASSWORD and
 * the stored login before showing the server's message.
 */
package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class changepassword extends ActionBarActivity {

    ProgressDialog progress;
    EditText oldPassWord;
    EditText newPassWord;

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
                // All three values pass through Uri.encode, so a password such as a&b=c arrives as
                // a%26b%3Dc instead of splitting the query.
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

    private class ChangePasswordTask extends ServerTask {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progress.dismiss();
            // "true".equals tolerates a null SUCCESS; ServerTask sets SUCCESS to "false" when the
            // request or its parsing fails.
            if("true".equals(SUCCESS)) {
                // The new password is read from the field again when the answer arrives, not taken
                // from the URL that was sent.
                MainActivity.CURRENT_PASSWORD = newPassWord.getText().toString();
                // login fills its fields from the last successful login
                SharedPreferences sp = getSharedPreferences("last_successful_login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("password", MainActivity.CURRENT_PASSWORD);
                // commit writes the preference before returning, so a login screen opened right
                // after already sees the new password.
                editor.commit();
                Toast.makeText(getBaseContext(), SERVER_INFO_MSG, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }

}
