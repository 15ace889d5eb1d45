package com.pa.GroupChat.View;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.pa_traveldemo.R;

import java.util.List;

/**
 * Lists chat messages, oldest first: the writer, the text and the time as ChatActivity converted
 * it. The list is the caller's own, so messages it appends show on the next bind.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private List<Message> mMessages;

    public MessageAdapter(List<Message> messages) {
        // The list is held, not copied. Changes the caller makes show once the adapter is
        // notified.
        mMessages = messages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent gives the row its layout params. RecyclerView attaches the row itself, hence
        // false.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = mMessages.get(position);
        holder.username.setText(message.getUsername());
        holder.message.setText(message.getMessage());
        // The time is shown as given, and no conversion happens here.
        holder.time.setText(message.getTime());
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView username, message, time;

        public ViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.message_username);
            message = (TextView) itemView.findViewById(R.id.message_text);
            time = (TextView) itemView.findViewById(R.id.message_time);
        }
    }
}
