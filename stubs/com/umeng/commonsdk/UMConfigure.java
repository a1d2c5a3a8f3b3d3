// Stand-in written for this app: the analytics SDK's privacy-grant call; records the grant locally.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        context.getSharedPreferences("umeng", Context.MODE_PRIVATE).edit().putBoolean("policy_grant", granted).apply();
        Log.i("UMConfigure", "policy grant: " + granted);
    }
}
