// Stand-in for the Hyphenate customer-service chat: the voice-message player; the stand-in plays nothing, so there is nothing to free.
package com.hyphenate.helpdesk.easeui.recorder;

public class MediaManager {
    public static void release() {
    }
}
