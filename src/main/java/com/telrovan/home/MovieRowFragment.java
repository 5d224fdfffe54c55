/*
 * Shows a given list of movies as a horizontal, spaced RecyclerView through MovieAdapter;
 * newInstance hands the list in and it is used as is.
 */
package com.telrovan.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branefen.mostreams.R;
import com.telrovan.adapter.MovieAdapter;
import com.telrovan.model.MovieItem;
import com.telrovan.util.SpacingItemDecoration;

import java.util.ArrayList;

/**
 * A horizontal row of movies, such as the detail screen's "more like this".
 */
public class MovieRowFragment extends Fragment {

    /**
     * Kept in a field rather than in the fragment's arguments, so a fragment made through the
     * default constructor starts with this empty list.
     */
    private ArrayList<MovieItem> movies = new ArrayList<>();

    public static MovieRowFragment newInstance(ArrayList<MovieItem> movies) {
        MovieRowFragment fragment = new MovieRowFragment();
        // The caller's list itself is kept, not a copy, so later changes to that list are seen by
        // this fragment.
        fragment.movies = movies;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.offsets));
        list.setAdapter(new MovieAdapter(getContext(), movies));
        return list;
    }
}
