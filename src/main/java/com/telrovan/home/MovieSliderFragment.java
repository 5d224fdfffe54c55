/*
 * Shows the given slides in a horizontal RecyclerView whose adapter and holder are inner classes
 * here. Each row inflates mouvusventin, sets the slide's title and loads its image with Glide.
 * newInstance hands the slide list in, and the adapter reads it directly, so its size is the item
 * count.
 */
package com.telrovan.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branefen.mostreams.R;
import com.telrovan.model.SliderItem;

import java.util.ArrayList;

/**
 * The home screen's slider: each slide's image and title in a horizontal list.
 */
public class MovieSliderFragment extends Fragment {

    /**
     * The caller's list is kept without copying; a fragment built through the default constructor
     * has this empty list and shows no slides.
     */
    private ArrayList<SliderItem> slides = new ArrayList<>();

    public static MovieSliderFragment newInstance(ArrayList<SliderItem> slides) {
        MovieSliderFragment fragment = new MovieSliderFragment();
        fragment.slides = slides;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new SlideAdapter());
        return list;
    }

    private class SlideAdapter extends RecyclerView.Adapter<SlideHolder> {
        @Override
        public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mouvusventin, parent, false));
        }

        @Override
        public void onBindViewHolder(SlideHolder holder, int position) {
            SliderItem slide = slides.get(position);
            holder.title.setText(slide.getTitle());
            // A recycled holder gets a new load into the same ImageView, which Glide uses in place
            // of any earlier load for that view.
            Glide.with(holder.itemView.getContext()).load(slide.getImage()).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }
    }

    private static class SlideHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        SlideHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does not search the view tree for each item.
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.text);
        }
    }
}
