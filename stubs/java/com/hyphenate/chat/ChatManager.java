// Stand-in for the Hyphenate customer-service chat: the message listeners; a message the service side sends reaches each of them.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    public interface MessageListener {
        void onMessage(List<Message> msgs);
    }

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    /** A listener added twice is kept once. */
    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The service side sends a message: each listener receives it. */
    public void receive(Message message) {
        for (MessageListener listener : listeners) {
            listener.onMessage(Collections.singletonList(message));
        }
    }
}
