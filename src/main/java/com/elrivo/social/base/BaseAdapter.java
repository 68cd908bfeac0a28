package com.elrivo.social.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a plain list: subclasses create the holder in
 * onCreateItemViewHolder and fill it in onBindViewHolder or bindViewHolder with the item.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<?> data = new ArrayList<>();

    /**
     * Shows the list given (kept, not copied); null shows nothing.
     */
    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        onBindViewHolder(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        bindViewHolder(holder, position, item);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
    }
}
