/*
 * Base checked exception that holds an ErrorMessage and, optionally, a wrapped Exception. Both are
 * set through the constructors or the setters.
 */
package com.elmelor.exception;

public class CommonException extends Exception {

    private static final long serialVersionUID = -2019803409178990L;
    /**
     * Returns this without recording the call stack. Instances of this class and its subclasses
     * therefore carry no stack frames and cost less to create.
     */
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
    private ErrorMessage errorMessage;
    /**
     * Kept apart from Throwable's cause and reachable only through its own getter and setter.
     */
    private Exception backupException;

    public CommonException() {
    }

    public CommonException(ErrorMessage errorMessage, Exception backupException) {
        this.errorMessage = errorMessage;
        this.backupException = backupException;
    }

    public CommonException(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Throws NullPointerException when errorMessage is null, for example after the no-argument
     * constructor.
     */
    public int getErrorCode() {
        return errorMessage.getCode();
    }


    public Exception getBackupException() {
        return backupException;
    }

    public void setBackupException(Exception backupException) {
        this.backupException = backupException;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }
}
