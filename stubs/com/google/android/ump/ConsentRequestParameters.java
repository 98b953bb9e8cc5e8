// Stand-in for Google's User Messaging Platform (see UserMessagingPlatform): the stand-in's update
// reads no parameter, so the app ID is taken and not kept.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setAdMobAppId(String adMobAppId) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
