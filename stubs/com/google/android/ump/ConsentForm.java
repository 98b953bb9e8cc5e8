// Stand-in for Google's User Messaging Platform (see UserMessagingPlatform): only the listener
// that the form calls when it closes.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
