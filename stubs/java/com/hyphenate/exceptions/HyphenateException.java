// Stand-in for Hyphenate (chat service): a failed chat call with its error code.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
