/*
 * Sends the logged-in user's mobile number to the game server's verifymobile call and shows the
 * server's answer in a toast, marking MainActivity.ACCOUNT_VERIFIED on success. verify_clicked
 * checks the shared MainActivity state and the field, shows a progress dialog and starts a
 * VerifyTask, whose onPostExecute dismisses that dialog.
 */
package jb.goodluck.com.yuvaraj;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class VerifyMobile extends ActionBarActivity {

    ProgressDialog progress;
    EditText mobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);

        mobileNumber = (EditText) findViewById(R.id.editText_mobile);
    }

    public void verify_clicked(View view) {
        if(MainActivity.SOUND_PLAY) {
            MainActivity.mp.start();
        }

        String mobile = mobileNumber.getText().toString();

        // Message.internet is asked only when LOGGED_IN is true; both must hold before the fields
        // are checked.
        if(MainActivity.LOGGED_IN && Message.internet(this)) {
            if(!MainActivity.CURRENT_USERNAME.equals("") && !mobile.equals("")) {
                progress = new ProgressDialog(this);
                progress.setTitle("Verifying Mobile");
                progress.setMessage("Please Wait while loading...");
                progress.show();
                // Uri.encode escapes everything outside letters, digits and _-!.~'()*, so "98 41"
                // is sent as 98%2041, while digits and dashes pass unchanged.
                new VerifyTask().execute("http://gamesite.example/jb/verifymobile?username=" +
                        Uri.encode(MainActivity.CURRENT_USERNAME) + "&mobile=" + Uri.encode(mobile));
            } else {
                Toast.makeText(getBaseContext(), "Please Enter Valid details.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getBaseContext(), "Please Log In to verify your mobile.", Toast.LENGTH_LONG).show();
        }
    }

    private class VerifyTask extends ServerTask {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // progress is non-null here, as the task is started only after the dialog has been
            // shown.
            progress.dismiss();
            if("true".equals(SUCCESS)) {
                MainActivity.ACCOUNT_VERIFIED = true;
                Toast.makeText(getBaseContext(), SERVER_INFO_MSG, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getBaseContext(), SERVER_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }

}
