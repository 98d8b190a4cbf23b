/*
 * When Firebase issues a new instance ID token, fetches it, logs it twice, stores it in private
 * preferences "ah_firebase" under "regId", and broadcasts it in-process with action
 * "registrationComplete" and extra "token". The token may be null if none is available yet; it is
 * then logged as "null", stored as null and broadcast as is.
 */
package com.briledor.firebase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = FirebaseInstanceIDService.class.getSimpleName();


    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.w("sbg1",""+refreshedToken);

        saveRegistrationId(refreshedToken);
        logRegistration(refreshedToken);

        // LocalBroadcastManager delivers only to receivers registered in this app's own process
        // for this exact action string.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void logRegistration(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    /**
     * apply() writes asynchronously, so a read right after may still see the old value.
     */
    private void saveRegistrationId(String token) {
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("regId", token);
        editor.apply();
    }
}
