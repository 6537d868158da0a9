/*
 * Builds its screen in code: a vertical layout holding the action bar and a ListView backed by an
 * ArrayAdapter of Message. onResume first fills the list from what is already stored locally, then
 * asks MessageManager for fresh headers of the current store and fills it again when the callback
 * arrives. reload is the only place the adapter's contents are replaced: it takes the ordered
 * message ids from MessageManager, looks each one up through RealmService and then updates the
 * badge count. The adapter and list are created in onCreateView, so reload does nothing until the
 * view exists.
 */
package com.bridabex.inventoryapp.messagecenter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Message;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's messages, newest first, unread ones in bold. Headers are refreshed from the server
 * when the screen opens; a tap opens the message.
 */
public class MessageCenterFragment extends BaseFragment {

    public ListView listView;
    public ArrayAdapter<Message> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        initActionBar(context, root);

        listView = new ListView(context);
        // simple_list_item_2 has two text views. Passing text1 lets the base getView fill it from
        // toString, and the override below then overwrites both lines with the message's own
        // fields.
        adapter = new ArrayAdapter<Message>(context, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Message message = getItem(position);
                TextView title = view.findViewById(android.R.id.text1);
                title.setText(message.getTitle());
                // TextUtils.isEmpty is true for both null and "", so a message with no read date
                // in either form is shown in bold.
                title.setTypeface(null, TextUtils.isEmpty(message.getDateRead()) ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getSource() + "  " + message.getCreationDate());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The item is looked up in the adapter by the clicked position, so it is always the
            // message currently shown in that row.
            MessageCenterDetailFragment detail = MessageCenterDetailFragment.Companion.newInstance(adapter.getItem(position).getPkId(), false);
            // The detail replaces this fragment in main_frame and goes on the back stack, so Back
            // returns here and onResume reloads the list. commitAllowingStateLoss does not throw
            // if the state has already been saved, but the transaction can then be lost.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, detail, null)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void initActionBar(Context context, LinearLayout root) {
        super.initActionBar(context, root);
        // The menu button toggles the menu only when hosted by MainActivity; in any other activity
        // the tap does nothing.
        actionBar.showMenuButton(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).toggle();
            }
        }, Utilities.getUtilities().menuSwipeListener(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading before the request shows the stored messages at once instead of an empty list
        // while the server call runs.
        reload();
        Store store = StoreManager.currentStore();
        if (store != null) {
            new MessageManager(requireContext()).getMessagesHeadersForStoreNumber(requireContext(), store.getNumber(), null, MessageManager.MESSAGES_COUNT_LIMIT,
                    new com.bridabex.inventoryapp.services.RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... response) {
                            // The response is not read: the refreshed data is read back from
                            // storage by reload. With no activity, the fragment is detached and
                            // the update is dropped.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(MessageCenterFragment.this::reload);
                            }
                        }
                    });
        }
    }

    public void reload() {
        // onResume can only run after onCreateView, but reload is public, and this guard keeps an
        // earlier call from using a null adapter.
        if (adapter == null) return;
        Store store = StoreManager.currentStore();
        List<Message> messages = new ArrayList<>();
        if (store != null) {
            // The order of the returned ids is kept. An id whose Message cannot be found is
            // skipped, so the list can be shorter than the id list.
            for (Integer pkId : new MessageManager(requireContext()).sortedMessagesWithStore(store)) {
                Message message = RealmService.getInstance().find("pkId", pkId, Message.class);
                if (message != null) messages.add(message);
            }
        }
        // Clearing and adding both notify the ListView. With no current store the list simply ends
        // up empty.
        adapter.clear();
        adapter.addAll(messages);
        updateBadgeCount();
    }
}
