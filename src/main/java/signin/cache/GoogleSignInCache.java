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

/**
 * Process-wide cache over the sign-in SharedPreferences file, with one instance shared by every
 * caller.
 */
public class GoogleSignInCache {
    @GuardedBy("sLk")
    public static GoogleSignInCache instance;
    public final Lock mLk = new ReentrantLock();
    @GuardedBy("mLk")
    public final SharedPreferences preferences;
    public static final Lock staticLock = new ReentrantLock();


    @RecentlyNonNull
    public static GoogleSignInCache getInstance(@RecentlyNonNull Context context) {
        // Fails on a null context before the lock is taken.
        Objects.requireNonNull(context, "null reference");
        staticLock.lock();
        try {
            if (instance == null) {
                // Uses the application context so the shared instance never holds on to an
                // activity.
                instance = new GoogleSignInCache(context.getApplicationContext());
            }
            return instance;
        } finally {
            staticLock.unlock();
        }
    }

    public GoogleSignInCache(Context context) {
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    @RecentlyNullable
    public final String getStoredString(@RecentlyNonNull String key) {
        // Reads go through mLk so they stay ordered with any other access under the same lock.
        this.mLk.lock();

        String value;
        try {
            value = this.preferences.getString(key, null);
        } finally {
            this.mLk.unlock();
        }

        return value;
    }

    @RecentlyNullable
    public GoogleSignInAccount getSignedInAccount() {
        String email = this.getStoredString("defaultGoogleSignInAccount");
        GoogleSignInAccount signedIn = null;
        if (!TextUtils.isEmpty(email)) {
            String signedInKey = String.valueOf(email);
            String storedSignedIn = new StringBuilder(signedInKey.length() + 20).append("googleSignInAccount").append(":").append(signedInKey).toString();
            String storedSignedIn1 = this.getStoredString(storedSignedIn);
            if (storedSignedIn1 != null) {
                try {
                    signedIn = GoogleSignInAccount.zab(storedSignedIn1);
                } catch (JSONException e) {
                    // stored data that cannot be parsed counts as no account
                }
            }
        }

        return signedIn;
    }
}
