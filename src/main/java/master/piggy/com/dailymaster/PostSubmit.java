/*
 * Screen where the user submits a post (name, title, message and URL) to App.URL3 with a Volley
 * POST, and from which they can open mainscreen. On create it checks connectivity. Offline, it
 * shows a dialog whose only button closes the screen; online, it loads banner ads when App.BFlag
 * is "1". The insert button reads the four trimmed fields, reports the first empty one in a toast,
 * checks connectivity again, then shows a progress dialog until Volley's success or error callback
 * dismisses it. Ad views are released in onDestroy.
 */
package master.piggy.com.dailymaster;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class PostSubmit extends AppCompatActivity {
    /**
     * Reassigned for each banner in LoadAds, so after it runs this points at the second banner's
     * container.
     */
    public LinearLayout adContainer;
    EditText Name, Title, Message,url;

    Button InsertButton, ListButton;

    String NameHolder, TitleHolder, MessageHolder,urlHolder;

    /**
     * Captured when the activity object is built. It is refreshed just before each send, because
     * App.URL3 stays empty until the startup reply arrives.
     */
    String HttpUrl = App.URL3;

    ProgressDialog progressDialog;

    RequestQueue requestQueue;
    private AdView adView1;
    private AdView adView2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postsubmit);
        // The views and listeners below are wired even when offline. The dialog's OK button is
        // what closes the screen.
        if (!isInternetOn()) {

            NoInternate("Please Connect Your Phone With Internet.");

        } else {

            LoadAds();

        }

        Name = findViewById(R.id.editTextFirstName);
        Title = findViewById(R.id.editTextLastName);
        Message = findViewById(R.id.editTextEmail);
        url = findViewById(R.id.editTexturl);

        InsertButton = findViewById(R.id.ButtonInsert);
        ListButton = findViewById(R.id.ButtonInsert1);


        // This screen builds its own Volley queue instead of using App.getRequestQueue.
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(PostSubmit.this);
        ListButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostSubmit.this, mainscreen.class);
                startActivity(intent);
            }
        });
        InsertButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Must run first so that the holder fields, and later getParams, see the values
                // from this click.
                GetValueFromEditText();
                // Fields are checked in screen order and only the first empty one is reported,
                // e.g. empty title and message report only the title.
                if (TextUtils.isEmpty(NameHolder)) {
                    Toast.makeText(PostSubmit.this, "Name not allow empty", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(TitleHolder)) {
                    Toast.makeText(PostSubmit.this, "Title not allow empty", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(MessageHolder)) {
                    Toast.makeText(PostSubmit.this, "Message not allow empty", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(urlHolder)) {
                    Toast.makeText(PostSubmit.this, "Url not allow empty", Toast.LENGTH_LONG).show();
                } else {

                    // Connectivity is checked again at send time because it may have changed since
                    // the screen opened.
                    if (!isInternetOn()) {

                        NoInternate("Please Connect Your Phone With Internet.");

                    } else {

                        progressDialog.setMessage("Please Wait, We are Inserting Your Post on Server");
                        progressDialog.show();
                        // Re-reads App.URL3 so that configuration which arrived after the screen
                        // opened is used.
                        HttpUrl = App.URL3;
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpUrl,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String ServerResponse) {
                                        // The progress dialog is dismissed in both the success and
                                        // the error callback, so it never stays on screen.
                                        progressDialog.dismiss();
                                        Toast.makeText(PostSubmit.this,"Post Submited Successfull,Admin Approved your post then display post in list", Toast.LENGTH_LONG).show();
                                        // Input is cleared only on success. After an error the
                                        // text stays so the user can retry.
                                        Name.setText("");
                                        Title.setText("");
                                        Message.setText("");
                                        url.setText("");
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        progressDialog.dismiss();
                                        Toast.makeText(PostSubmit.this, "Post not submitted, please try again", Toast.LENGTH_LONG).show();
                                    }
                                }) {
                            @Override
                            protected Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<String, String>();

                                params.put("name", NameHolder);
                                params.put("sortdesc", TitleHolder);
                                params.put("logndesc", MessageHolder);
                                params.put("url", urlHolder);

                                return params;
                            }

                        };
                        requestQueue.add(stringRequest);
                    }
                }
            }
        });
    }

    public void LoadAds() {
        // BFlag starts as an empty string, so no ads load until a startup reply has set it to "1".
        if (App.BFlag.equals("1")) {
            // Both banners are created under this one check. Each AdView is added to its container
            // before loadAd is called.
            if (App.Banner1 != null) {
                adView1 = new AdView(this, App.Banner1, AdSize.BANNER_HEIGHT_50);
                adContainer = findViewById(R.id.banner1);
                adContainer.addView(adView1);
                adView1.loadAd();
                adView2 = new AdView(this, App.Banner2, AdSize.BANNER_HEIGHT_50);
                adContainer = findViewById(R.id.banner2);
                adContainer.addView(adView2);
                adView2.loadAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks cover cases where LoadAds never ran or created no views, such as
        // offline, a flag other than "1", or no Banner1.
        if (adView1 != null) {
            adView1.destroy();
        }
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }
    public void GetValueFromEditText() {
        // Trimming makes whitespace-only input count as empty in the checks above.
        NameHolder = Name.getText().toString().trim();
        TitleHolder = Title.getText().toString().trim();
        MessageHolder = Message.getText().toString().trim();
        urlHolder = url.getText().toString().trim();
    }

    /**
     * Because the dialog is not cancelable, only OK dismisses it, and OK finishes the activity.
     */
    protected void NoInternate(String AlertMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(AlertMsg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {
                                finish();
                            }
                        });

        final AlertDialog alert = builder.create();
        alert.setTitle("Offline !!");
        alert.show();
    }

    public final boolean isInternetOn() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // a device with no mobile radio has no info for TYPE_MOBILE
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Returns true when the mobile network is connected or connecting, or when Wi-Fi is
        // connecting or connected. It returns false otherwise.
        if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED
                || mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
                || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            connected = true;

        } else if (mobile != null && mobile.getState() != NetworkInfo.State.DISCONNECTED
                && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

        }
        return connected;
    }

}
