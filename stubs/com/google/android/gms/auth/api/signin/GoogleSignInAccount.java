// Stand-in for the sign-in service's account (no sign-in service here): d parses the stored JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {

    /** Throws JSONException when the stored text is not a JSON object. */
    public static GoogleSignInAccount d(String json) throws JSONException {
        new JSONObject(json);
        return new GoogleSignInAccount();
    }
}
