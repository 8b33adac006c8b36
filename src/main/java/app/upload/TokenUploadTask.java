/*
 * Posts a device token to a fixed server endpoint on a background thread. doInBackground sends
 * app_id from AppConfig and the token from params[0] as a form-encoded POST. It then reads the
 * whole response body and parses it as JSON. Every path returns null and onPostExecute does
 * nothing further, so the caller receives neither the status nor the parsed result. A failed
 * request is logged; a failed read only closes the stream.
 */
package app.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.config.AppConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TokenUploadTask extends AsyncTask<String, Void, Void> {

    public InputStream iStream;
    public String serverUrl = "http://push.example/ws/service/storeGCM/sample_app";

    public TokenUploadTask(Context ctx) {
    }

    @Override
    public Void doInBackground(String... params) {

        // The token must be the first argument to execute. Calling with no arguments throws
        // ArrayIndexOutOfBoundsException here, before any request is sent.
        String token = params[0];
        String resultLine;

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(serverUrl);
        HttpResponse httpResponse;

        try {
            // add name value pairs
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("app_id", String.valueOf(AppConfig.appId)));
            nameValuePairs.add(new BasicNameValuePair("device_token", token));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // A network or encoding failure in this block is logged under "Fail 1" and ends the
            // task before any response handling.
            httpResponse = httpClient.execute(httpPost);
            httpResponse.getStatusLine().getStatusCode();
        } catch (Exception e) {
            Log.e("Fail 1", e.toString());
            return null;
        }

        try {
            // receive response as inputStream
            iStream = httpResponse.getEntity().getContent();
            // convert inputstream to string
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(iStream, "iso-8859-1"), 8);
            // The body is decoded as ISO-8859-1 with an 8-character buffer, and lines are joined
            // without their line breaks.
            StringBuilder stringBuilder = new StringBuilder();
            while ((resultLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(resultLine);
                System.out.println(stringBuilder);
            }
            iStream.close();
            // The JSONObject is built only to check that the body parses; a parse failure falls
            // into the catch below.
            new JSONObject(stringBuilder.toString());
            return null;
        } catch (Exception e) {
            // A read that fails midway still closes the stream, which lets the connection go.
            try {
                if (iStream != null) iStream.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
