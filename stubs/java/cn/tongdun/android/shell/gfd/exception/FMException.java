// Stand-in for the Tongdun anti-fraud service: its error.
package cn.tongdun.android.shell.gfd.exception;

public class FMException extends Exception {
    public FMException(String message) {
        super(message);
    }
}
