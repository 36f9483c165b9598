package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamecommunity.api.GameCommunityMain;
import cn.telvebex.gamecommunity.resource.CurrentUser;
import cn.telvebex.gamecommunity.resource.User;
import cn.telvebex.gamecommunity.utility.ResourcesUtil;
import cn.telvebex.gamecommunity.utility.Util;

/**
 * Profile screen for the current user: shows account details and experience, lets the user edit
 * the nickname inline, and opens the medal list as a dialog.
 */
public class UserProfileView extends BaseView {

    /**
     * Read once when the view is constructed, so the fields are filled from the user held at that
     * moment.
     */
    private CurrentUser mCurrentUser = GameCommunityMain.getInstance().getCurrentUser();

    private TextView mTvName;
    private TextView mTvNickName;
    private EditText mEdtChange;
    private TextView mTvUserTitle;
    private TextView mTvTitle;
    private TextView mTvChangeNick;
    private TextView mTvChangeTitle;
    // 个人经验条
    private CircularProgressBar mPbExperience;
    private TextView mTvExperience;
    private ImageView mIcon;
    private String mUserTitle;
    private LayoutInflater mInflater;

    public UserProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Intent data) {
        if (data != null) {
            // The "userTitle" extra, when present and non-empty, takes priority over the title
            // stored on the user in initUserInfo.
            mUserTitle = data.getStringExtra("userTitle");
        }
    }

    @Override
    public void initView() {
        // 初始化用户信息
        initUserInfo();

        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 修改昵称
        mEdtChange = (EditText) findViewById(ResourcesUtil.getId("gcEdtNickName"));
        mTvChangeNick = (TextView) findViewById(ResourcesUtil.getId("gcTvChangeNick"));
        mTvChangeNick.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The button's label doubles as the mode flag. The "change" label means start
                // editing; any other label means confirm the typed name.
                String flag = mTvChangeNick.getText().toString();
                if (flag.equals(mActivity.getString(ResourcesUtil.getString("gc_profile_change")))) {
                    mTvNickName.setVisibility(View.GONE);
                    mEdtChange.setVisibility(View.VISIBLE);
                    mEdtChange.setText("");
                    mEdtChange.setHint(ResourcesUtil.getString("gc_profile_new_nick"));
                    mEdtChange.requestFocus();
                    mTvChangeNick.setText(ResourcesUtil.getString("gc_profile_affirm"));
                } else {
                    final String newNick = mEdtChange.getEditableText().toString();
                    mTvNickName.setVisibility(View.VISIBLE);
                    mEdtChange.setVisibility(View.GONE);
                    mTvChangeNick.setText(ResourcesUtil.getString("gc_profile_change"));
                    // An empty entry sends no request and just shows the stored name again.
                    if (TextUtils.isEmpty(newNick)) {
                        mTvNickName.setText(mCurrentUser.getName());
                    } else {
                        // Spaces, CR and LF are rejected. The edit box is already hidden, so the
                        // user must tap "change" again, which clears the text.
                        if (newNick.indexOf(' ') > -1 || newNick.indexOf('\r') > -1 || newNick.indexOf('\n') > -1) {
                            Util.showMessage(mActivity, ResourcesUtil.getString("gc_friend_nickname_have_special_char"));
                            return;
                        }
                        // The limit counts bytes in the platform default charset (UTF-8 on
                        // Android), not characters. Two CJK characters are 6 bytes and pass; six
                        // are 18 bytes and fail; "abc" is 3 bytes and fails.
                        byte[] b = newNick.getBytes();
                        if (b.length >= 4 && b.length <= 16) {
                            mActivity.showProgressDialog(ResourcesUtil.getString("gc_processing"));
                            CurrentUser.modifyName(newNick, new CurrentUser.UpdateInfoCallback() {

                                @Override
                                public void onSuccess(String message) {
                                    mActivity.closeProgressDialog();
                                    mTvNickName.setText(newNick);
                                    mTvName.setText(newNick);
                                    Util.showMessage(mActivity, ResourcesUtil.getString("gc_friend_nickname_modified_ok"));
                                    // 更新CurrentUser实例数据
                                    GameCommunityMain.getInstance().getCurrentUser().setName(newNick);
                                }

                                @Override
                                public void onFailure(String exceptionMessage) {
                                    mActivity.closeProgressDialog();
                                    Util.showMessage(mActivity,exceptionMessage);
                                }
                            });
                        } else {
                            Util.showMessage(mActivity, ResourcesUtil.getString("gc_friend_modify_nick_name_error"));
                        }
                    }
                }
            }
        });
        // 查看用户勋章
        mTvChangeTitle = (TextView) findViewById(ResourcesUtil.getId("gcTvChangeTitle"));
        mTvChangeTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Inflated with no parent because it is shown as a dialog, not attached to this
                // layout.
                MedalView medalView = (MedalView) mInflater.inflate(ResourcesUtil.getLayout("gc_view_medal"), null);
                medalView.setActivity(mActivity);
                medalView.initView(true);
                medalView.showAsDialog(mActivity);
            }
        });
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // 设置个人经验值
        mPbExperience = (CircularProgressBar) findViewById(ResourcesUtil.getId("gcPbExperience"));
        // Sizes the bar from its layout params, so the layout must give fixed dimensions.
        // match_parent and wrap_content are negative constants here.
        mPbExperience.init(mPbExperience.getLayoutParams().width, mPbExperience.getLayoutParams().height);
        // 经验百分比
        mTvExperience = (TextView) findViewById(ResourcesUtil.getId("gcTvExperience"));
        // 用户图标
        mIcon = (ImageView) findViewById(ResourcesUtil.getId("gcIvUserIcon"));
        User.getUserIcon(mActivity, mCurrentUser, mIcon);
        // 用户名
        mTvName = (TextView) findViewById(ResourcesUtil.getId("gcTvUserName"));
        mTvName.setText(mCurrentUser.getName());
        // 用户地区
        TextView region = (TextView) findViewById(ResourcesUtil.getId("gcTvUserInfo"));
        region.setText(mCurrentUser.getRegion());
        // 用户勋章
        mTvUserTitle = (TextView) findViewById(ResourcesUtil.getId("gcTvUserTitle"));
        // 级别
        TextView level = (TextView) findViewById(ResourcesUtil.getId("gcTvLevel"));
        // When the level is empty, the layout's default text is kept.
        if (!TextUtils.isEmpty(mCurrentUser.getLevel())) {
            level.setText(mCurrentUser.getLevel());
        }

        // 昵称
        mTvNickName = (TextView) findViewById(ResourcesUtil.getId("gcTvNickName"));
        mTvNickName.setText(mCurrentUser.getName());
        // 用户佩戴勋章
        mTvTitle = (TextView) findViewById(ResourcesUtil.getId("gcTvUserMedal"));
        String title;
        // Title order: intent extra first, then the user's stored title, then the "no title" text.
        if (TextUtils.isEmpty(mUserTitle)) {
            title = TextUtils.isEmpty(mCurrentUser.getUserTitle()) ? mActivity.getString(ResourcesUtil.getString("gc_profile_no_title"))
                    : mCurrentUser.getUserTitle();
        } else {
            title = mUserTitle;
        }
        mTvTitle.setText(title);
        mTvUserTitle.setText(title);
        // 会员级别
        TextView levelDetail = (TextView) findViewById(ResourcesUtil.getId("gcTvUserLevel"));
        levelDetail.setText(mCurrentUser.getLevel());
        // 所在城市
        TextView city = (TextView) findViewById(ResourcesUtil.getId("gcTvUserCity"));
        city.setText(mCurrentUser.getCity());
        // 所在省份
        TextView province = (TextView) findViewById(ResourcesUtil.getId("gcTvUserProvince"));
        province.setText(mCurrentUser.getProvince());
        // 默认当前经验值
        mPbExperience.setProgress(mCurrentUser.getCurrentExp());
        // 当前等级所需经验值
        mPbExperience.setMax(mCurrentUser.getLevelExp());
        // Guards against dividing by zero. When the max is zero or less, the percentage text keeps
        // its layout default.
        if (mPbExperience.getMax() > 0) {
            // Integer maths truncates: 37 * 100 / 120 = 30, shown as "30%". The product is an int,
            // so progress above about 21 million would overflow.
            int text = mPbExperience.getProgress() * 100 / mPbExperience.getMax();
            mTvExperience.setText(new StringBuilder(String.valueOf(String.valueOf(text))).append("%").toString());
        }
    }

    /**
     * Keeps both title views in step. Only valid after initView has assigned them.
     */
    public void updateUserTitle(String title) {
        mTvTitle.setText(title);
        mTvUserTitle.setText(title);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void fetchData() {
    }

}
