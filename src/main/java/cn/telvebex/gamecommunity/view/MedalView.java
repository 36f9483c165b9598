package cn.telvebex.gamecommunity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.api.GameCommunityMain;
import cn.telvebex.gamecommunity.utility.ResourcesUtil;

/**
 * The medals page (layout gc_view_medal), shown as a dialog over the profile.
 */
public class MedalView extends LinearLayout {

    private BaseActivity mActivity;

    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(BaseActivity activity) {
        mActivity = activity;
    }

    /** Fills the page; mine: the medals are the signed-in user's, who wears one of them as title. */
    public void initView(boolean mine) {
        String title = mine ? GameCommunityMain.getInstance().getCurrentUser().getUserTitle() : null;
        TextView tvTitle = (TextView) findViewById(ResourcesUtil.getId("gcTvMedalTitle"));
        tvTitle.setText(TextUtils.isEmpty(title) ? mActivity.getString(ResourcesUtil.getString("gc_profile_no_title")) : title);
    }

    public void showAsDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
