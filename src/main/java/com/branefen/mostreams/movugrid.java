/*
 * Screen that fetches a description from a remote endpoint and shows it as styled HTML in a
 * WebView. onCreate builds the request URL from decrypted pieces, the user id, the session id and
 * the package name, and it starts LoadDataTask only when a network is available. The task shows
 * the progress bar while NetworkUtils fetches the response in the background, then parses the JSON
 * and passes the description to loadDescription. Both the up button and back return to movudrop.
 */
package com.branefen.mostreams;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telrovan.util.NetworkUtils;
import com.telrovan.util.StringCrypt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class movugrid extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    /**
     * Public and static, so the value set in onCreate can be read after this screen is created.
     */
    public static String packageName;
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mouvufor);
        packageName = getApplicationContext().getPackageName();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.sibuabua));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        // With no network nothing is requested, so the WebView shows no content.
        if (NetworkUtils.isNetworkAvailable(movugrid.this)) {
            // The URL joins decrypted constant pieces, all using the same key, with the user id,
            // the session id and the package name between them, in this order.
            new LoadDataTask().execute(
                    StringCrypt.decrypt("\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c\u01c4\u01a8\u01c4\u019e\u01ae\u01b0\u0158\u014a\u0132\u0198\u01d0\u012e\u0134\u0158", "housing") +
                            StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148", "housing") +
                            UserInfo.getUserId() +
                            StringCrypt.decrypt("\u011c\u01b2\u01ac\u01d2\u019c\u01b6\u01b8\u014a", "housing") +
                            SessionInfo.getSessionId() +
                            StringCrypt.decrypt("\u011c\u01a4\u01de\u0146\u0136\u0156", "housing") +
                            packageName
            );
        }
    }

    /**
     * An inner class, so it keeps a reference to this activity for its views and description.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... uri) {
            // Only the first argument is used as the URL.
            return NetworkUtils.getResponse(uri[0]);
        }

        @Override
        protected void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            // A null or empty response, or one that is not the expected JSON, shows the error toast.
            if (responseString != null && responseString.length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray jsonArray = jsonObject.getJSONArray("kalbe");

                    // Each element overwrites description, so the last element's value wins. With
                    // an empty array description keeps its earlier value, which is null on first
                    // load.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        description = object.getString("mayaprive");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.kipehden));
                    return;
                }
                loadDescription();
            } else {
                showToast(getString(R.string.kipehden));
            }
        }
    }

    private void loadDescription() {
        // The description is placed as raw HTML inside the body, using the Nunito font from assets
        // with white, justified text on a dark background.
        String text = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;"
                + "src: url(\"file:///android_asset/fonts/Nunito-Regular.ttf\")}"
                + "body{font-family: MyFont;color: #ffffff;text-align:justify;background: #181818}"
                + "</style></head>"
                + "<body>"
                + description
                + "</body></html>";
        // With a null base URL the page is loaded as data under a blank origin.
        webView.loadDataWithBaseURL(null, text, "text/html;charset=UTF-8", "utf-8", null);
    }

    public void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does not call super. CLEAR_TOP with SINGLE_TOP brings an existing movudrop back to the front
     * and removes this screen above it, so no new main screen is created.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, movudrop.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
