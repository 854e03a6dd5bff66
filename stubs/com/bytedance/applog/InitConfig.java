/*
 * Stand-in for Rangers AppLog's InitConfig (com.bytedance.applog), which is not served by any
 * public registry: it keeps the settings it is given.
 */
package com.bytedance.applog;

public final class InitConfig {
    private final String aid;
    private final String channel;
    /**
     * Nothing in this stub reads the settings below once stored, while the real AppLog acts on
     * them at init.
     */
    private boolean abEnable;
    private int uriConfig;
    private boolean imeiEnable;
    private boolean enablePlay;
    private boolean autoStart;
    private boolean autoTrackEnabled;
    private boolean eventFilterEnable;
    private boolean logEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }
    public String getChannel() { return channel; }

    public void setAbEnable(boolean enable) { abEnable = enable; }
    public void setUriConfig(int config) { uriConfig = config; }
    public void setImeiEnable(boolean enable) { imeiEnable = enable; }
    public void setEnablePlay(boolean enable) { enablePlay = enable; }
    public void setAutoStart(boolean start) { autoStart = start; }
    public void setAutoTrackEnabled(boolean enable) { autoTrackEnabled = enable; }
    public void setEventFilterEnable(boolean enable) { eventFilterEnable = enable; }
    public void setLogEnable(boolean enable) { logEnable = enable; }
}
