// Stand-in for the Hyphenate customer-service chat: the tenant's welcome message, none without the chat back end.
package com.hyphenate.helpdesk.easeui;

public class WelcomeMessageHandler {
    public static String getInstance(String tenantId, String projectId) {
        return null;
    }
}
