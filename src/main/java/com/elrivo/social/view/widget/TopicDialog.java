package com.elrivo.social.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one topic from a list. The listener gets the topic's name and, as checkBox, the position
 * of the checked row as text ("0" for the first).
 */
public class TopicDialog {
    private final Activity activity;
    private final List<String> topics = new ArrayList<>();
    private AlertDialog dialog;
    private int checked = -1;
    private OnClickrListener listener;

    public interface OnClickrListener {
        void onClick(String topicName, String checkBox);
    }

    public TopicDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickrListener(OnClickrListener listener) {
        this.listener = listener;
    }

    public void showTopics(List<String> names) {
        topics.clear();
        topics.addAll(names);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择话题")
                .setSingleChoiceItems(topics.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        checked = which;
                        if (listener != null) {
                            listener.onClick(topics.get(which), String.valueOf(which));
                        }
                        d.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Clears the checked row, so that the next showTopics starts with none checked; an open
     * dialog closes.
     */
    public void refresh() {
        checked = -1;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
