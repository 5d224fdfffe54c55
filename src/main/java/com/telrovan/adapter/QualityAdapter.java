/*
 * Shows a list of KeyValue options as rows of a name and a radio button, with at most one row
 * checked. A tap stores the row's position in selected and refreshes all rows, and bindHolder then
 * checks only the row at that position.
 */
package com.telrovan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telrovan.model.KeyValue;
import com.branefen.mostreams.R;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {

    private List<KeyValue> items;
    private Context context;
    /**
     * -1 means no row is checked. It is not reset when the list changes, so it keeps pointing at
     * the same position.
     */
    private int selected = -1;

    public QualityAdapter(List<KeyValue> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public QualityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QualityHolder) holder, position);
    }

    public QualityHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mouvuthirtin, parent, false);
        return new QualityHolder(view);
    }

    /**
     * The item's name is shown, and only the selected position's radio button is checked.
     */
    public void bindHolder(QualityHolder holder, int position) {
        KeyValue quality = items.get(position);
        holder.nameView.setText(quality.getKey());
        holder.qualityButton.setChecked(position == selected);
    }

    @Override
    public int getItemCount() {
        // Unlike CategoryAdapter, this does not guard against a null list, so items must be
        // non-null.
        return items.size();
    }


    public class QualityHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RadioButton qualityButton;

        public QualityHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            qualityButton = itemView.findViewById(R.id.rbQlt);
            qualityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // remember this holder's position, then refresh the adapter
                    selected = getAdapterPosition();
                    // The full refresh is what unchecks the previous choice, because each button's
                    // state changes only on rebind. getAdapterPosition can return
                    // RecyclerView.NO_POSITION (-1) during a layout pass, and then no row ends up
                    // checked.
                    QualityAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
