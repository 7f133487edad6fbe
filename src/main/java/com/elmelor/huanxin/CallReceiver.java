package com.elmelor.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.util.EMLog;

public class CallReceiver extends BroadcastReceiver{
    
  
    @Override
    public void onReceive(Context context, Intent intent) {
        

        // Acts only for a client that has logged in before. The extras are read and a debug line
        // logged, and nothing more happens.
        if(ChatClient.getInstance().isLoggedInBefore()){

            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            String to = intent.getStringExtra("to");
            EMLog.d("callreceiver", "app receiver");
            

        }
            
    }

   
}
