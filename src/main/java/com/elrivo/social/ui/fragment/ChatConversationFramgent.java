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

        // This inflated layout is used only to find the extension; the view returned is the one
        // built by the superclass. getExtension returns null until onCreateView has run.
        View view = inflater.inflate(R.layout.rc_fr_conversation, container);

        extension = (RongExtension) view.findViewById(R.id.rc_extension);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public RongExtension getExtension() {
        return extension;
    }

}
