// Stand-in for the Alibaba OSS 1.x storage service: keeps its settings (no upload is called).
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;

public class OSSService {
    private Context context;
    private String hostId;
    private AuthenticationType authenticationType;
    private ClientConfiguration configuration;

    public void setApplicationContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setGlobalDefaultHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setAuthenticationType(AuthenticationType type) {
        this.authenticationType = type;
    }

    public void setClientConfiguration(ClientConfiguration configuration) {
        this.configuration = configuration;
    }
}
