/*
 * Bean of six strings describing the calling client: device id, token, channel, app and OS
 * versions and model. Values are stored as given and not checked; ItemConfig can hold one through
 * setClientInfo.
 */
package com.beldavio.food.model;

import java.io.Serializable;

public final class ClientInfo implements Serializable {
    private String deviceId;
    /**
     * Like every field here, the token stays null until its setter runs, and getToken returns that
     * null unchanged.
     */
    private String token;
    private String channel;
    private String appVersion;
    private String osVersion;
    private String model;

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
