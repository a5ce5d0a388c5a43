// Stand-in for the cn.m4399.operate real-name SDK: the config its init takes.
package cn.m4399.operate;

import android.content.Context;

public class OperateConfig {
    final boolean debugEnabled;
    final String gameKey;
    final int orientation;

    private OperateConfig(Builder builder) {
        debugEnabled = builder.debugEnabled;
        gameKey = builder.gameKey;
        orientation = builder.orientation;
    }

    public static class Builder {
        private final Context context;
        private boolean debugEnabled;
        private String gameKey;
        private int orientation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public OperateConfig build() {
            return new OperateConfig(this);
        }
    }
}
