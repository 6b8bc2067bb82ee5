/*
 * A Dialog with the dialog_select layout: setTip fills the title, and setAdapter builds a new
 * SelectDialogAdapter for the given items and selected index and shows it in a vertical list.
 */
package com.lorvivo.tv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivo.tv.R;
import com.lorvivo.tv.ui.adapter.SelectDialogAdapter;

import java.util.List;

/**
 * A dialog with a tip and a list of choices, one of them selected.
 */
public class SelectDialog<T> extends Dialog {

    public SelectDialog(Activity context) {
        super(context);
        // The content view is set in the constructor, so setTip and setAdapter can find their
        // views before show().
        setContentView(R.layout.dialog_select);
    }

    public void setTip(String tip) {
        ((TextView) findViewById(R.id.title)).setText(tip);
    }

    /**
     * Each call replaces the previous adapter. select is both the highlighted row and the scroll
     * target; for example, select 5 scrolls row 5 into view.
     */
    public void setAdapter(SelectDialogAdapter.SelectDialogInterface<T> sourceBeanSelectDialogInterface, DiffUtil.ItemCallback<T> sourceBeanItemCallback, List<T> data, int select) {
        SelectDialogAdapter<T> adapter = new SelectDialogAdapter<>(sourceBeanSelectDialogInterface, sourceBeanItemCallback);
        adapter.setData(data, select);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.scrollToPosition(select);
    }
}
