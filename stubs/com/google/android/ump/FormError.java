// Stand-in for the UMP consent SDK (com.google.android.ump), a consent service that no registry
// serves and that is not rebuilt here: only the members this app calls.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
