// Stand-in for the OneSignal push SDK (not served here): its init chain records the settings.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    public static OSInFocusDisplayOption inFocusDisplayOption;
    public static boolean unsubscribeWhenDisabled;
    public static boolean initialized;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribe;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        /**
         * Only copies the settings into these stub-only statics; the real init also registers the
         * device.
         */
        public void init() {
            inFocusDisplayOption = displayOption;
            unsubscribeWhenDisabled = unsubscribe;
            initialized = true;
        }
    }
}
