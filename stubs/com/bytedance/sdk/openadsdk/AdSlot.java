// Stand-in for the ByteDance open ad SDK class AdSlot: plain, holds the request settings given.
package com.bytedance.sdk.openadsdk;

/**
 * Unlike the real AdSlot, which offers public getters such as getCodeId, this stub keeps its
 * fields package-private, so only the stub's own classes can read them.
 */
public class AdSlot {
    final String codeId;
    final int adCount;
    final float expressWidth;
    final float expressHeight;
    final String userId;
    private final boolean supportDeepLink;
    private final int imageWidth;
    private final int imageHeight;
    private final int orientation;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        userId = builder.userId;
        supportDeepLink = builder.supportDeepLink;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        orientation = builder.orientation;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;
        private String userId;
        private boolean supportDeepLink;
        private int imageWidth;
        private int imageHeight;
        private int orientation;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
