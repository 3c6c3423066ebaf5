// Stand-in for the YD ad SDK (com.yd.saas, not served): parameters of a native ad request.
package com.yd.saas.api;

public class AdParams {
    private final String key;
    private final float expressWidth;

    private AdParams(Builder builder) {
        this.key = builder.key;
        this.expressWidth = builder.expressWidth;
    }

    public String getKey() {
        return key;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public static class Builder {
        private final String key;
        private float expressWidth;

        public Builder(String key) {
            this.key = key;
        }

        /** Width (dp) of a template ad. */
        public Builder setExpressWidth(float width) {
            this.expressWidth = width;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
