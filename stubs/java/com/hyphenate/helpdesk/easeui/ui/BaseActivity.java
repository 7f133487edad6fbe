// Stand-in for the Hyphenate customer-service chat: the base of its chat screens.
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
