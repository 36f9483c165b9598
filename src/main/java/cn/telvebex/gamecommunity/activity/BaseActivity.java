package cn.telvebex.gamecommunity.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The community's screens: they show a progress dialog while a request to the community runs.
 */
public class BaseActivity extends Activity {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(int messageId) {
        closeProgressDialog();
        mProgressDialog = ProgressDialog.show(this, null, getString(messageId), true, false);
    }

    public void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
