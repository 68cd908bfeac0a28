/*
 * A Rong IM conversation screen with its input extension hidden. This leaves a message list that
 * callers can scroll to the end.
 */
package com.elrivo.social.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivo.social.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.AutoRefreshListView;

public class NoInputFragment extends ConversationFragment {

    private AutoRefreshListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the full conversation layout first, and the extension and the list are
        // then found by id inside it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        RongExtension extension = (RongExtension) v.findViewById(R.id.rc_extension);
        extension.setVisibility(View.GONE);
        listView = (AutoRefreshListView) v.findViewById(R.id.rc_list);
        return v;
    }

    /**
     * Uses the list saved by onCreateView, so it must be called after the view exists. It
     * smooth-scrolls toward position getCount().
     */
    public void scrollToBottom() {
        listView.smoothScrollToPosition(listView.getCount());
    }
}
