/*
 * Binds a list of Slider_model offers to rows of the recyle_offer_row layout. Each row shows a
 * network image, a name and a description, and tapping it opens the offer's link with an
 * ACTION_VIEW intent. All adapters share one static Volley request queue. Each adapter builds its
 * own ImageLoader over that queue, with a cache that keeps nothing.
 */
package com.rallezo.indadnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class Recyle_offer_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Slider_model> arrayList;
    ImageLoader imageLoader;
    static RequestQueue requestQueue;

    public Recyle_offer_adapter(Context context, ArrayList<Slider_model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // Only the first adapter creates the queue, from its own context. Every later adapter
        // reuses it and never passes its context to Volley.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        // getBitmap always returns null and putBitmap drops the bitmap, so no image is kept in
        // memory. Each setImageUrl call goes through the request queue.
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists because RecyclerView.ViewHolder is abstract. It holds no
        // view references, so onBindViewHolder looks each view up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyle_offer_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is final so the click listener can capture it. The listener is replaced on
        // each bind, so a recycled row opens the link of the item it now shows.
        final Slider_model slider_model = arrayList.get(position);
        View row = holder.itemView;
        ((NetworkImageView) row.findViewById(R.id.iv_image)).setImageUrl(slider_model.getImage(), imageLoader);
        ((TextView) row.findViewById(R.id.tv_name)).setText(slider_model.getName());
        ((TextView) row.findViewById(R.id.tv_description)).setText(slider_model.getDescription());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(slider_model.getLink()));
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is the caller's object, held by reference, not a copy.
        return arrayList.size();
    }
}
