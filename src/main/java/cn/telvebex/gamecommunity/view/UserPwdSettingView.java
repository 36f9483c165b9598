package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.telvebex.gamecommunity.api.GameCommunityMain;
import cn.telvebex.gamecommunity.resource.CurrentUser;
import cn.telvebex.gamecommunity.resource.User;
import cn.telvebex.gamecommunity.utility.ResourcesUtil;
import cn.telvebex.gamecommunity.utility.Util;

/**
 * Password change form. It checks the input locally, then sends the old and new passwords to the
 * server.
 */
public class UserPwdSettingView extends BaseView {

    private User mCurrentUser = GameCommunityMain.getInstance().getCurrentUser();

    private EditText mEdtOld;
    private EditText mEdtNew;
    private EditText mEdtAffirm;
    private Button mBtnSave;

    public UserPwdSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mEdtOld = (EditText) findViewById(ResourcesUtil.getId("gcEdtOld"));
        mEdtNew = (EditText) findViewById(ResourcesUtil.getId("gcEdtNew"));
        mEdtAffirm = (EditText) findViewById(ResourcesUtil.getId("gcEdtAffirm"));

        mBtnSave = (Button) findViewById(ResourcesUtil.getId("gcBtnSavePwd"));

        // Captured once in initView. The check at 247 compares against this copy, not a later
        // value on the user.
        final String currentPassword = mCurrentUser.getPassword();

        mBtnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final String oldPsw = mEdtOld.getText().toString();
                final String newPsw = mEdtNew.getText().toString();
                String affirmPsw = mEdtAffirm.getText().toString();
                // All three fields are required before any other check runs.
                if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw) || TextUtils.isEmpty(affirmPsw)) {
                    Util.showMessage(mActivity, ResourcesUtil.getString("gc_profile_password_null"));
                } else {
                    // Checks stop at the first failure, so the user sees one message per tap.
                    if (newPsw.equals(currentPassword)) {
                        Util.showMessage(mActivity, ResourcesUtil.getString("gc_profile_new_password_error"));
                        return;
                    }
                    if (newPsw.indexOf(' ') > -1 || newPsw.indexOf('\r') > -1 || newPsw.indexOf('\n') > -1) {
                        Util.showMessage(mActivity, ResourcesUtil.getString("gc_login_need_avail_password"));
                        return;
                    }
                    // Length counts UTF-16 chars (6 to 8 inclusive), unlike the nickname rule,
                    // which counts bytes.
                    if (newPsw.length() < 6 || newPsw.length() > 8) {
                        Util.showMessage(mActivity, ResourcesUtil.getString("gc_profile_new_password_length"));
                        return;
                    }
                    if (!newPsw.equals(affirmPsw)) {
                        Util.showMessage(mActivity, ResourcesUtil.getString("gc_profile_different_password"));
                        return;
                    }
                    mActivity.showProgressDialog(ResourcesUtil.getString("gc_processing"));
                    // The old password is never compared locally; it is passed along with the new
                    // one.
                    CurrentUser.modifyPwd(oldPsw, newPsw, new CurrentUser.UpdateInfoCallback() {

                        @Override
                        public void onSuccess(String message) {
                            mActivity.closeProgressDialog();
                            Util.showMessage(mActivity, ResourcesUtil.getString("gc_profile_update_pwd_ok"));
                        }

                        @Override
                        public void onFailure(String exceptionMessage) {
                            mActivity.closeProgressDialog();
                            Util.showMessage(mActivity, exceptionMessage);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refresh() {
    }

    @Override
    public void fetchData() {
    }

}
