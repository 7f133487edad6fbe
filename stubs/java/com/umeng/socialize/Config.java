// Stand-in for the Umeng share service: the dialog it shows while a share runs.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
