// Stand-in for the iFlytek speech SDK's SpeechError: why a recognition ended without text
// (10118: nothing was said).
package com.iflytek.speech;

public class SpeechError {

    private final int errorCode;
    private final String errorDesc;

    public SpeechError(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
