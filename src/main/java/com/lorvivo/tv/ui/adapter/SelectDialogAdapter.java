/*
 * Backs the list of a SelectDialog. Items come from submitList and are diffed by the caller's
 * ItemCallback. select holds the highlighted index, which each bind compares with its position. A
 * tap records the tapped index in select and reports the item and its index through
 * SelectDialogInterface.
 */
package com.lorvivo.tv.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;

import java.util.List;

/**
 * The choices of a SelectDialog; the selected one is highlighted and a tap reports it.
 */
public class SelectDialogAdapter<T> extends ListAdapter<T, SelectDialogAdapter.SelectViewHolder> {

    /**
     * getDisplay supplies each row's text; click receives the tapped item and its index.
     */
    public interface SelectDialogInterface<T> {
        void click(T value, int pos);

        String getDisplay(T val);
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        SelectViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final SelectDialogInterface<T> dialogInterface;
    /**
     * An index into the current list. It is not cleared when the list changes, and a value outside
     * the list, such as -1, highlights no row.
     */
    private int select;

    public SelectDialogAdapter(SelectDialogInterface<T> dialogInterface, DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        this.dialogInterface = dialogInterface;
    }

    public void setData(List<T> newData, int defaultSelect) {
        // select is set before submitList, so the binds for the new list already use it.
        select = defaultSelect;
        submitList(newData);
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        T value = getItem(position);
        TextView tvName = holder.itemView.findViewById(R.id.tvName);
        tvName.setText(dialogInterface.getDisplay(value));
        // Only the row whose position equals select gets the highlight color; every other row gets
        // the plain one.
        tvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), position == select ? R.color.color_09A96A : R.color.color_1A1A2A));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the bound position can be stale after
                // a diff; NO_POSITION, a row being removed, is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                // Only the field changes here; no rows are rebound, so colors update on their next
                // bind.
                select = pos;
                dialogInterface.click(getItem(pos), pos);
            }
        });
    }
}
