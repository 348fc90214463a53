/*
 * Shows a screen with three tappable text links to app-store listings and a list of slider entries
 * loaded from a remote endpoint. onCreate binds the views, wires each link to callview, and then
 * calls requestslider. requestslider posts a form request through a request queue shared by all
 * instances. The response string goes to parseslider, which turns the "data" array into
 * Slider_model objects and installs a new Recyle_offer_adapter on the RecyclerView.
 */
package com.rallezo.indad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rallezo.indadnew.Recyle_offer_adapter;
import com.rallezo.indadnew.Slider_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Listing URLs, each bound to one TextView click listener in onCreate and opened through
     * callview.
     */
    final String SHEEBA = "https://play.google.com/store/apps/details?id=com.applab.sheebaworld",
            INCASH = "https://play.google.com/store/apps/details?id=in.prohiveinfotech.incashmoney",
            INCASH_SALE = "https://play.google.com/store/apps/details?id=com.incash.incashapp.incash";

    RecyclerView recyclerView;
    /**
     * Static, so every instance of this activity shares one queue; requestslider creates it on
     * first use and later calls reuse it.
     */
    static RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below, otherwise they return
        // null and setting the listeners throws.
        setContentView(R.layout.activity_main);
        TextView tv_sheeba = (TextView) findViewById(R.id.tv_sheeba);
        TextView tv_incash = (TextView) findViewById(R.id.tv_incash);
        TextView tv_incash_sale = (TextView) findViewById(R.id.tv_incash_sale);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        tv_sheeba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callview(SHEEBA);
            }
        });
        tv_incash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callview(INCASH);
            }
        });
        tv_incash_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callview(INCASH_SALE);
            }
        });
        // Started only after recyclerView is assigned, because parseslider reads that field when
        // the response arrives.
        requestslider();
    }

    /**
     * Builds an implicit ACTION_VIEW intent so the system picks an app able to open the URL;
     * startActivity throws ActivityNotFoundException if no installed app handles it.
     */
    void callview(String link) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
    }
    /**
     * Sends the POST with the form body from getParams and the Login and Password headers from
     * getHeaders. On success the raw body is logged and then parsed; the error listener is empty,
     * so a failed request leaves the list as it was.
     */
    public void requestslider(){
        StringRequest sr = new StringRequest(
                Request.Method.POST,"https://backend.example/IndAd/getSlider.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("MyApp", "Response " + response);

                        parseslider(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Location", "slider");
                return params;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Login", "LOGIN_PLACEHOLDER");

                headers.put("Password", "PASSWORD_PLACEHOLDER");
                return headers;
            }

        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        // Passes 0 as the initial timeout in milliseconds, together with the library's default
        // retry count and backoff multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding the string request to the queue
        requestQueue.add(sr);
    }
    /**
     * Expects an object whose "data" array holds elements with string keys id, image_url, link,
     * name, description and type. For example, {"data":[{"id":"1",...}]} yields a one-item list,
     * and an empty array yields an empty adapter. Malformed JSON or any missing key throws, the
     * catch logs it, and the previous adapter stays in place.
     */
    public void parseslider(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONArray("data");
            ArrayList<Slider_model> arrayList=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){

                // Reuses the variable for each element, since the top-level object is not needed
                // once its array has been read.
                jsonObject=jsonArray.getJSONObject(i);
                Slider_model slider_model =new Slider_model();
                slider_model.setId(jsonObject.getString("id"));
                slider_model.setImage(jsonObject.getString("image_url"));
                slider_model.setLink(jsonObject.getString("link"));
                slider_model.setName(jsonObject.getString("name"));
                slider_model.setDescription(jsonObject.getString("description"));
                slider_model.setType(jsonObject.getString("type"));
                arrayList.add(slider_model);
            }
            // Replaces the whole adapter on every call rather than updating items. Volley delivers
            // responses on the main thread, so touching the view here is allowed.
            recyclerView.setAdapter(new Recyle_offer_adapter(MainActivity.this,arrayList));

        }catch (Exception e){
            Log.e("MyApp", "Slider not read", e);
        }
    }
}
