package com.elrivo.social.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivo.social.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

public class ChatConversationFramgent extends ConversationFragment{

    private RongExtension extension;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The extension is looked up in the view built by the superclass, which is the view
        // returned. getExtension returns null until onCreateView has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        extension = (RongExtension) view.findViewById(R.id.rc_extension);

        return view;
    }

    public RongExtension getExtension() {
        return extension;
    }

}
