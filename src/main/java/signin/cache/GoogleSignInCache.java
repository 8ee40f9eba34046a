/*
 * Keeps one shared cache over a private SharedPreferences file and rebuilds the signed-in
 * GoogleSignInAccount from it. getInstance creates the single instance lazily under staticLock,
 * and each read then takes the per-instance lock. getSignedInAccount looks the account up in two
 * steps: it first reads the default account's email, then reads the stored account under a key
 * built from that email.
 */
package signin.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class GoogleSignInCache {
    @GuardedBy("staticLock")
    public static GoogleSignInCache instance;
    public final Lock lock = new ReentrantLock();
    @GuardedBy("lock")
    public final SharedPreferences preferences;
    public static final Lock staticLock = new ReentrantLock();


    @RecentlyNonNull
    public static GoogleSignInCache getInstance(@RecentlyNonNull Context context) {
        Objects.requireNonNull(context, "null reference");
        staticLock.lock();
        try {
            if (instance == null) {
                // Built from the application context, so the one shared instance does not depend
                // on whichever component called first.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            staticLock.unlock();
        }
    }

    public GoogleSignInCache(Context context) {
        // Only this app can read the file.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @RecentlyNullable
    public final String getStoredString(@RecentlyNonNull String key) {
        // Reads go through lock so they stay ordered with any other access under the same lock.
        this.lock.lock();

        String value;
        try {
            value = this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }

        return value;
    }

    @RecentlyNullable
    public GoogleSignInAccount getSignedInAccount() {
        // An empty or missing email ends the lookup here, and the method returns null without a
        // second read.
        String email = this.getStoredString("defaultGoogleSignInAccount");
        GoogleSignInAccount signedIn = null;
        if (!TextUtils.isEmpty(email)) {
            // The account key is this prefix plus the email, so for email X the stored account is
            // read from googleSignInAccount:X.
            String storedSignedIn = this.getStoredString("googleSignInAccount:" + email);
            if (storedSignedIn != null) {
                try {
                    // A missing entry and a JSONException from zab both leave signedIn as null.
                    signedIn = GoogleSignInAccount.zab(storedSignedIn);
                } catch (JSONException e) {
                    // stored data that cannot be parsed counts as no account
                }
            }
        }

        return signedIn;
    }
}
