package jb.goodluck.com.yuvaraj;

import android.os.AsyncTask;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

/**
 * A GET to the game server whose JSON answer is read as login reads it: success, then info_msg
 * on success or msg otherwise. signup, VerifyMobile and changepassword show it in onPostExecute.
 */
abstract class ServerTask extends AsyncTask<String, Integer, String> {

    String SUCCESS;
    String SERVER_MSG; //any other msg from the server
    String SERVER_INFO_MSG;

    @Override
    protected String doInBackground(String... params) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(params[0]).build();
            Response responses = client.newCall(request).execute();

            JSONObject userObject = new JSONObject(responses.body().string());
            SUCCESS = userObject.getString("success");
            if(SUCCESS.equals("true")) {
                SERVER_INFO_MSG = userObject.getString("info_msg");
            } else {
                SERVER_MSG = userObject.getString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
            SUCCESS = "false";
            SERVER_MSG = "Could not reach the server :(";
        }
        return null;
    }
}
