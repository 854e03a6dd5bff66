/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served by any public
 * registry. It keeps only the members this SDK calls: init succeeds, a load with a code id delivers
 * a plain placeholder ad on the main thread, and a load without one reports an error.
 */
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
