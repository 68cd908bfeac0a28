// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationFragment (SDK not served by
// any registry). Shows the stored messages of the conversation named by the activity's
// rong://.../conversation/<type>?targetId= URI, each through the provider registered for its
// content type, and adds new ones as they arrive. Its view holds the message list (id rc_list)
// above the input bar (id rc_extension), which sends to this conversation; the ids are the app's
// resources, looked up by name.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds its layout in code, unlike RongCloud IMKit's fragment, which shows portraits and puts the
 * user's own messages on the opposite side. Here every row sits at the start, or is centered when
 * its provider's tag asks for that, and no row shows a portrait.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private AutoRefreshListView listView;
    private final List<UIMessage> messages = new ArrayList<>();
    private final MessageListAdapter adapter = new MessageListAdapter();

    private final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            if (belongsHere(message) && providerOf(message) != null) {
                messages.add(UIMessage.obtain(message));
                adapter.notifyDataSetChanged();
                if (listView != null) {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new AutoRefreshListView(context);
        listView.setId(idOf(context, "rc_list"));
        listView.setDivider(null);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        RongExtension extension = new RongExtension(context);
        extension.setId(idOf(context, "rc_extension"));
        root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        readConversation();
        extension.setConversation(conversationType, targetId);
        loadMessages();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = messages.get(position);
                providerOf(message.getMessage()).onItemClick(((ViewGroup) view).getChildAt(0), position,
                        message.getContent(), message);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = messages.get(position);
                providerOf(message.getMessage()).onItemLongClick(((ViewGroup) view).getChildAt(0), position,
                        message.getContent(), message);
                return true;
            }
        });
        RongIM.addOnReceiveMessageListener(receiveListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIM.removeOnReceiveMessageListener(receiveListener);
        super.onDestroyView();
    }

    private static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void readConversation() {
        Uri uri = getActivity() == null ? null : getActivity().getIntent().getData();
        if (uri == null) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
        String type = uri.getLastPathSegment();
        for (Conversation.ConversationType value : Conversation.ConversationType.values()) {
            if (value.getName().equalsIgnoreCase(type)) {
                conversationType = value;
            }
        }
    }

    private void loadMessages() {
        messages.clear();
        if (conversationType == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        // Reads every stored message of the conversation in one call with no real limit, whereas
        // RongCloud IMKit loads history a page at a time as the list is pulled down.
        RongIMClient.getInstance().getLatestMessages(conversationType, targetId, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        Collections.reverse(result);
                        for (Message message : result) {
                            if (providerOf(message) != null) {
                                messages.add(UIMessage.obtain(message));
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private boolean belongsHere(Message message) {
        return conversationType != null && message.getConversationType() == conversationType
                && TextUtils.equals(message.getTargetId(), targetId);
    }

    private static IContainerItemProvider.MessageProvider providerOf(Message message) {
        return RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
    }

    /**
     * Each row is a frame of ours (tagged with its provider) around the provider's own view, so
     * the provider keeps its view's tag to itself.
     */
    private class MessageListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessage().getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage message = messages.get(position);
            IContainerItemProvider.MessageProvider provider = providerOf(message.getMessage());
            FrameLayout row;
            View itemView;
            if (convertView != null && convertView.getTag() == provider) {
                row = (FrameLayout) convertView;
                itemView = row.getChildAt(0);
            } else {
                row = new FrameLayout(parent.getContext());
                row.setTag(provider);
                itemView = provider.newView(parent.getContext(), row);
                ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
                ViewGroup.LayoutParams own = itemView.getLayoutParams();
                FrameLayout.LayoutParams params = own instanceof ViewGroup.MarginLayoutParams
                        ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) own)
                        : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : Gravity.START;
                row.addView(itemView, params);
            }
            provider.bindView(itemView, position, message);
            return row;
        }
    }
}
