// Stand-in for the Tongdun anti-fraud service: checks its arguments and keeps the environment.
package cn.tongdun.android.shell.gfd;

import android.content.Context;

import cn.tongdun.android.shell.gfd.exception.FMException;

public class FMAgent {
    private static String environment;

    public static void init(Context context, String env) throws FMException {
        if (context == null || env == null) {
            throw new FMException("context and environment are required");
        }
        environment = env;
    }
}
