// Stand-in for the Hyphenate customer-service chat: one chat message (type, sender, text).
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    public enum Type {
        TXT, IMAGE, LOCATION, VOICE
    }

    private final Type type;
    private final String from;
    private final String body;

    public Message(Type type, String from, String body) {
        this.type = type;
        this.from = from;
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(from);
        dest.writeString(body);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(Type.valueOf(in.readString()), in.readString(), in.readString());
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
