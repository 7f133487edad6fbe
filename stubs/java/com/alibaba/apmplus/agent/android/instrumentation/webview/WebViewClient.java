// Stand-in for the apmplus network-monitoring agent: its WebViewClient is the platform WebViewClient.
package com.alibaba.apmplus.agent.android.instrumentation.webview;

public class WebViewClient extends android.webkit.WebViewClient {
}
