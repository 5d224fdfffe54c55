/*
 * Binds MovieItem objects to grid cells with a title, a rating, a year and a Glide-loaded
 * thumbnail, and opens movubra for the tapped movie. The list is held by reference, and setCount
 * can cap how many of its items are shown, with 0 meaning all. movuarea creates a new adapter each
 * time it shows a list.
 */
package com.telrovan.adapter;

import android.annotation.SuppressLint;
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
import com.telrovan.model.MovieItem;
import com.branefen.mostreams.R;
import com.branefen.mostreams.movubra;
import com.branefen.mostreams.movudrop;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter{

    private ArrayList<MovieItem> movies;
    private Context context;
    /**
     * Row cap; it stays 0, meaning no cap, until setCount is called.
     */
    int count;

    public MovieAdapter(Context context, ArrayList<MovieItem> movies) {
        this.movies = movies;
        this.context = context;
    }

    @Override
    public MovieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MovieHolder) holder, position);
    }

    public MovieHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mouvusven, parent, false);
        return new MovieHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(MovieHolder holder, int position) {
        // position is always below getItemCount, so with a cap only the first count items are ever
        // bound.
        MovieItem movie = movies.get(position);
        holder.titleView.setText(movie.getTitle());
        holder.ratingView.setText(movie.getRating());
        // The year goes into the view named for a view count.
        holder.viewCountView.setText(movie.getYear());
        Glide.with(context).load(movie.getThumbnail()).into(holder.image);
        // The extras reuse the JSON key names that movuarea parses, and each value goes through
        // String.valueOf, so a null field arrives as the text "null".
        holder.rootLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, movubra.class);
            intent.putExtra("unid", String.valueOf(movie.getId()));
            intent.putExtra("unmee", String.valueOf(movie.getTitle()));
            intent.putExtra("unthum", String.valueOf(movie.getThumbnail()));
            intent.putExtra("detum", String.valueOf(movie.getDetail()));
            intent.putExtra("descun", String.valueOf(movie.getDescription()));
            context.startActivity(intent);
            movudrop.showInterstitial();
        });
    }


    public class MovieHolder extends RecyclerView.ViewHolder {
        public TextView titleView, ratingView, viewCountView;
        public ImageView image;
        public LinearLayout rootLayout;

        public MovieHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.text);
            ratingView = itemView.findViewById(R.id.rating);
            viewCountView = itemView.findViewById(R.id.view_counter);
            rootLayout = itemView.findViewById(R.id.rootLayout);
        }
    }

    /**
     * Overrides the number of rows shown, and notifyDataSetChanged() then refreshes the list. Passing 0 goes back to
     * showing the whole list.
     */
    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    /**
     * A nonzero count caps the list size: a list shorter than count shows all its items.
     */
    @Override
    public int getItemCount() {
        if(count == 0) {
            return movies.size();
        } else {
            return Math.min(count, movies.size());
        }
    }
}
