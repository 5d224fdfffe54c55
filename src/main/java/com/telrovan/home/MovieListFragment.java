/*
 * Builds a grid RecyclerView in code, taking its column count from a resource and spacing every
 * item, and fills it from the favourites database when the view is created.
 */
package com.telrovan.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branefen.mostreams.R;
import com.telrovan.adapter.MovieAdapter;
import com.telrovan.db.MovieDatabaseHelper;
import com.telrovan.util.SpacingItemDecoration;

/**
 * The favourite movies kept by MovieDatabaseHelper, in a grid.
 */
public class MovieListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_col)));
        list.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.offsets));
        MovieDatabaseHelper favorites = new MovieDatabaseHelper(getContext());
        // Favourites are read once per view creation, so changes made while this view exists
        // appear only after it is recreated. The helper can be closed right away because the
        // adapter receives a finished list.
        list.setAdapter(new MovieAdapter(getContext(), favorites.getAllFavorites()));
        favorites.close();
        return list;
    }
}
