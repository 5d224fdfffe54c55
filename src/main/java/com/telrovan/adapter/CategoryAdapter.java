/*
 * Binds a list of ServerInfo categories to rows showing a name and a Glide-loaded image. Tapping a
 * row opens movuarea with the category's id as the "which" extra, plus its name and image.
 * movuarea maps the ids "0" to "7" to preloaded lists and sends any other id to the server.
 */
package com.telrovan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrovan.model.ServerInfo;
import com.branefen.mostreams.R;
import com.branefen.mostreams.movuarea;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero rows, so nothing is bound.
     */
    private ArrayList<ServerInfo> categories;
    private Context context;

    public CategoryAdapter(Context context, ArrayList<ServerInfo> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryHolder) holder, position);
    }

    public CategoryHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mouvusventin, parent, false);
        return new CategoryHolder(view);
    }

    public void bindHolder(CategoryHolder holder, int position) {
        ServerInfo category = categories.get(position);
        // The title text comes from getName, the image from getImage, and the "which" key from
        // getId. The same fields are sent on click, so the next screen gets the values this row
        // shows.
        holder.titleView.setText(category.getName());
        Glide.with(context).load(category.getImage()).into(holder.image);
        holder.rootLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, movuarea.class);
            // The id is turned into a String because movuarea compares "which" against string
            // keys; an id of 3 becomes "3" and shows movugreat.listFour.
            intent.putExtra("which", String.valueOf(category.getId()));
            intent.putExtra("title", category.getName());
            intent.putExtra("image", category.getImage());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView image;
        private LinearLayout rootLayout;
        private CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.text);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }
}
