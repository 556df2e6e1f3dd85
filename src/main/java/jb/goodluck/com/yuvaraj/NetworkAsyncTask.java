/*
 * Fetches one HTTP response from the host in BASE_USER_REQ on a background thread and leaves the
 * outcome in static fields: result holds a status text or the body, and jObj holds the body parsed
 * as JSON. sendPOST runs the task and blocks until doInBackground returns, so a caller can read
 * result and jObj right after it. The fields are static, so every instance writes the same ones
 * and the last run wins.
 */
package jb.goodluck.com.yuvaraj;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkAsyncTask extends AsyncTask<Void, Void, Void> {

    static InputStream is = null;
    static JSONObject jObj = null;
    static String json = "";
    public Context context;

    private static final String POST_URL = "http://localhost:53868/jb/myaction";

    private static final String POST_PARAMS = "userName=sampleuser";

    private static final String USER_AGENT = "Mozilla/5.0";

    public static String result;

    public void sendPOST() throws IOException {
        try {
            // get() blocks the calling thread until doInBackground has returned; an interrupt or a
            // failure inside the task comes out as an IOException wrapping it.
            this.execute().get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        String JSONStr= null;

        try {
            final String BASE_USER_REQ = "http://www.sample-host.example/jb/myaction";
            Uri builtUri = Uri.parse(BASE_USER_REQ);

            URL url = new URL(builtUri.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");

            urlConnection.setRequestProperty("connection","keep-alive");
            urlConnection.setRequestProperty("Content-Type","multipart/form-data");

            urlConnection.connect();
            // The request goes to BASE_USER_REQ; getInputStream throws for a status of 400 or
            // more, so such an answer lands in the IOException branch as "Error Reading".
            InputStream inputStream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                result="Input stream null";
            } else {
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String inputLine;
                // Each line is kept with a trailing newline, and the texts given to result inside
                // the loop are replaced by the length check after it, so a body of {"a":1} ends as
                // "success json = {"a":1}" plus a newline.
                while ((inputLine = reader.readLine()) != null) {
                    buffer.append(inputLine + "\n");
                    result=buffer.toString();
                    result="while samma  pugyo";
                }

                if (buffer.length()== 0){
                    result="buffer length zero";
                } else {
                    JSONStr = buffer.toString();
                    result="success json = "+JSONStr;
                }
            }

        } catch(IOException e){
            result="Error Reading";
        } catch (Throwable e) {
            result="Error "+e;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    // A failure on close replaces whatever result the request had set.
                    result="Error closing stream";
                }
            }
        }

        // JSONStr is set only when a non-empty body was read; when it is null or fails to parse,
        // jObj keeps the value of an earlier run.
        if (JSONStr != null) {
            try {
                jObj = new JSONObject(JSONStr);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
