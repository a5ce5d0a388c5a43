// Stand-in for the ByteDance open ad SDK class TTAdConfig: plain, holds the settings given.
package com.bytedance.sdk.openadsdk;

/**
 * Only appId and data can be read back here; the real TTAdConfig also has getters for its other
 * settings, such as isDebug.
 */
public class TTAdConfig {
    private final String appId;
    private final String data;
    private final boolean useTextureView;
    private final boolean allowShowNotify;
    private final boolean debug;
    private final int[] directDownloadNetworkType;
    private final boolean supportMultiProcess;
    private final boolean needClearTaskReset;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        data = builder.data;
        useTextureView = builder.useTextureView;
        allowShowNotify = builder.allowShowNotify;
        debug = builder.debug;
        directDownloadNetworkType = builder.directDownloadNetworkType;
        supportMultiProcess = builder.supportMultiProcess;
        needClearTaskReset = builder.needClearTaskReset;
    }

    public String getAppId() {
        return appId;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String appId;
        private String data;
        private boolean useTextureView;
        private boolean allowShowNotify;
        private boolean debug;
        private int[] directDownloadNetworkType = new int[0];
        private boolean supportMultiProcess;
        private boolean needClearTaskReset;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder needClearTaskReset() {
            needClearTaskReset = true;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
