// Stand-in for Google's User Messaging Platform (see UserMessagingPlatform). The update needs a
// network connection; it finds no form required, so ads may be requested from then
// on. That answer is kept in the app's preferences, as the real service keeps its consent state.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final String KEY_CAN_REQUEST_ADS = "can_request_ads";
    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }

    public boolean canRequestAds() {
        return preferences().getBoolean(KEY_CAN_REQUEST_ADS, false);
    }

    /** Answers on the main thread, as the real service does. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        Handler main = new Handler(Looper.getMainLooper());
        if (network == null || !network.isConnected()) {
            main.post(() -> onFailure.onConsentInfoUpdateFailure(
                    new FormError(FormError.ErrorCode.INTERNET_ERROR, "No network connection.")));
        } else {
            preferences().edit().putBoolean(KEY_CAN_REQUEST_ADS, true).apply();
            main.post(onSuccess::onConsentInfoUpdateSuccess);
        }
    }
}
