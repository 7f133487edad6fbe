// Stand-in for the Hyphenate customer-service chat: the conversation screen; it lists the welcome message and what the user types.
package com.hyphenate.helpdesk.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends Fragment {
    private final List<Message> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    add(new Message(Message.Type.TXT, "me", text));
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);

        Bundle args = getArguments();
        if (messages.isEmpty() && args != null && !TextUtils.isEmpty(args.getString("welcome_message"))) {
            messages.add(new Message(Message.Type.TXT, args.getString("extra_service_im_number"),
                    args.getString("welcome_message")));
        }
        for (Message message : messages) {
            adapter.add(message.getBody());
        }
        return root;
    }

    private void add(Message message) {
        messages.add(message);
        adapter.add(message.getBody());
    }

    /** Closes the keyboard before the screen goes. */
    public void onBackPressed() {
        if (input != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
