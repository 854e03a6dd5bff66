/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served by any public
 * registry. It keeps only the members this SDK calls: init succeeds, a load with a code id delivers
 * a plain placeholder ad on the main thread, and a load without one reports an error.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private String appId;
    private String appName;
    private boolean debug;
    private boolean useMediation;

    public String getAppId() {
        return appId;
    }

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
