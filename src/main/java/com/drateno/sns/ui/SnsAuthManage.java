/*
 * Bridges an SNS auth request to a web login screen. processYodo1SnsAuth hands the URL and display
 * name to startAuthActivity, which stores the listener statically on Yodo1AuthActivity and
 * launches that activity from the SDK-wide context. The provider argument is accepted but not
 * passed on.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.Yodo1SDK;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsAuthProcessListener;

public class SnsAuthManage implements Yodo1SnsAuthProcessListener{

    @Override
    public void processYodo1SnsAuth(Activity activity, String provider, String snsName,
            String url, Yodo1SnsAuthListener authListener) {
        startAuthActivity(activity, url,provider, snsName, authListener);
        
    }

    private void startAuthActivity(Activity activity, String url, String provider, String snsName, Yodo1SnsAuthListener authListener){
		Context context = Yodo1SDK.getInstance().getContext();
        Intent intent = new Intent(context, Yodo1AuthActivity.class);
        intent.putExtra(Yodo1AuthActivity.EXTRA_URL, url);
        intent.putExtra(Yodo1AuthActivity.EXTRA_TITLE, snsName);
        Yodo1AuthActivity.setAuthListener(authListener);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
