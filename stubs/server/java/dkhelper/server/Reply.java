// Stand-in server: a non-zero resCode with its resMsg, thrown by a route.
package dkhelper.server;

public class Reply extends Exception {
    private static final long serialVersionUID = 1L;

    /** Login needed: no or unknown token (the app opens its sign-in screen). */
    public static final int NOT_LOGGED_IN = 1016;
    /** The account signed in elsewhere since this token was issued (the app shows the re-login dialog). */
    public static final int SIGNED_IN_ELSEWHERE = 1026;
    /** The credit-bureau session behind a /credit call has expired. */
    public static final int CREDIT_SESSION = 2007;

    final int code;
    /** What the app still reads from a failed answer (e.g. where an SMS code went), or null. */
    final Object content;

    public Reply(int code, String msg) {
        this(code, msg, null);
    }

    public Reply(int code, String msg, Object content) {
        super(msg);
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }
}
