package com.elrivo.social.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;

import java.util.List;

/**
 * Bottom list dialogs (report menus, level choice) on the report popup layout, and the example
 * picture dialog. One dialog at a time: showing another closes the last.
 */
public class DialogManager {

    /**
     * REPORT shows the list with its tip line; LEVER is a plain choice list.
     */
    public enum DialogType {
        REPORT, LEVER
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static DialogManager instance;
    private Dialog dialog;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * The dialog closes before listener hears the tapped position.
     */
    public void showListDialog(Activity activity, List<String> items, DialogType type, final OnItemClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_inform, null);
        int tipVisibility = type == DialogType.REPORT ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.select_tip_tv).setVisibility(tipVisibility);
        view.findViewById(R.id.divdier_iv).setVisibility(tipVisibility);
        view.findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_inform);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.lv_inform_item, R.id.tv_inform_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        show(activity, view, Gravity.BOTTOM);
    }

    public void showOptions(Activity activity, List<String> items, DialogType type, OnItemClickListener listener) {
        showListDialog(activity, items, type, listener);
    }

    public void show(Activity activity, List<String> items, DialogType type, OnItemClickListener listener) {
        showListDialog(activity, items, type, listener);
    }

    /**
     * Shows the picture at url; a tap on it closes the dialog.
     */
    public void showExample(Activity activity, String url) {
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageLoader.loadImage(activity, url, imageView);
        show(activity, imageView, Gravity.CENTER);
    }

    private void show(Activity activity, View view, int gravity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // As high as its content: a view given the whole height of a wrapping window measures 0 high.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void dismiss() {
        // A dialog of a finished screen went with its window.
        if (dialog != null && dialog.isShowing() && !dialog.getOwnerActivity().isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
