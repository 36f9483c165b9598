/*
 * Runs a share request from its content to a result. Each share overload packs its content into an
 * Intent; dispatchShare finishes the Intent on the main thread, and fetchSnsInfosAndShare makes
 * sure the platform list is loaded. shareToSnsList settles on one platform, directly or through a
 * popup, and authorization runs through authorizeSnsWithChange, authorizeSnsNamed and
 * openAuthorizePage, fetching from the server where needed. The listener from createAuthListener
 * then starts Yodo1ShareActivity or reports a code to the caller. State lives on the single
 * instance from getInstance: the popup, an optional authorization processor and per-platform
 * follow info, plus a static slot for the listener of the share on screen.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drateno.imageloader.LogSwitch;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.HandlerCallback;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKFinalBase;
import com.drateno.sdk.auth.Manageable;
import com.drateno.sdk.myenum.Yodo1SNSType;
import com.drateno.sdk.request.SnsRequest;
import com.drateno.sns.SnsInfo;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsAuthProcessListener;
import com.drateno.sns.Yodo1SnsHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class Yodo1SnsUI extends SnsRequest implements Handler.Callback,
        Yodo1SDKFinalBase, Manageable {
    /**
     * Initialised before the constructor body runs, so the constructor can already register with
     * it and read its context.
     */
    private Yodo1SDK sdk = Yodo1SDK.getInstance();
    private Context context;

    /**
     * getSnsIcon compares against these two values to pick a gray icon; any other type gets no
     * icon.
     */
    public static final String SNS_ID_SINA = "sina_weibo";
    public static final String SNS_ID_TENCENT = "tencent_weibo";
    private static Yodo1SnsUI instance = null;
    private Yodo1SnsHelper snsHelper;
    private String appKey;
    private String appSecret;

    //关联数据
    static Yodo1ShareListener pendingShareListener;//缓存项，用来关联回调关系
    private PopupWindow snsSelectPopup; //sns平台选择弹窗
    /**
     * When null, openAuthorizePage creates a new SnsAuthManage for each authorization.
     */
    private Yodo1SnsAuthProcessListener authProcessListener;

    private Yodo1SnsUI() {
        sdk.addManage(this);
        snsHelper = Yodo1SnsHelper.getInstance();
        // The context comes from the SDK, not from the caller's Activity; the popup and
        // launchShareActivity use it, which is why a non-Activity context gets a new-task flag.
        context = sdk.getContext();
    }
    /**
     * Created lazily on the first call. After destroy() clears the field, the next call builds a
     * fresh instance that registers with the SDK again.
     */
    public static final Yodo1SnsUI getInstance() {
        if (instance == null) {
            instance = new Yodo1SnsUI();
        }
        return instance;
    }

    public final void shareText(final Activity activity, final String status,
                                float lat, float lon, final Yodo1ShareListener listener) {
        LogSwitch.log("shareText");
        // A null platform type lets shareToSnsList show the selection popup when several platforms
        // exist.
        shareText(activity, null, status, lat, lon, listener);
    }

    /**
     * 分享文字
     * @param activity 用来获取Context
     * @param status 文字信息
     * @param lat 地址的纬度信息
     * @param lon 地址的经度信息
     * @param listener 分享结果回调
     */

    public final void shareText(final Activity activity,final String snstype, final String status,
                                float lat, float lon, final Yodo1ShareListener listener) {
        final Intent mIntent = new Intent();
        // The sns_type extra is attached only inside this branch, so a null status also leaves out
        // the platform choice.
        if (status != null) {
            mIntent.putExtra("status", status);
            if(snstype!=null)
                mIntent.putExtra("sns_type", snstype);
        }

        LogSwitch.log("pre startShare");
        dispatchShare(mIntent, activity,lat,lon,listener);
    }

    public final void shareImage(final Activity activity, final String status,
                                 final Bitmap img, float lat, float lon, final Yodo1ShareListener listener) {
        shareImage(activity, null, status, img, lat, lon, listener);
    }

    /**
     * 分享图片
     * @param activity 用来获取Context
     * @param status 分享的文字
     * @param img 分享图片
     * @param lat 地址的纬度信息
     * @param lon 地址的经度信息
     * @param listener 分享结果回调
     */
    public final void shareImage(final Activity activity,final String snstype, final String status,
                                 final Bitmap img,float lat, float lon, final Yodo1ShareListener listener) {

        final Intent mIntent = new Intent();
        if (status != null) {
            mIntent.putExtra("status", status);
        }

        if (img != null) {
            // The Bitmap does not go into the Intent; what SDKUtils.saveObject returns is stored
            // under pic_key.
            mIntent.putExtra("pic_key", SDKUtils.saveObject(img));
        }

        if (snstype != null) {
            mIntent.putExtra("sns_type", snstype);
        }

        dispatchShare(mIntent, activity,lat,lon,listener);
    }

    public final void shareImage(final Activity activity, final String status,
                                 final Uri imgUri, float lat, float lon,final Yodo1ShareListener listener) {
        shareImage(activity, null, status, imgUri, lat, lon, listener);
    }

    /**
     * 分享图片
     * @param activity 用来获取Context
     * @param status 分享的文字
     * @param imgUri 分享图片路径
     * @param lat 地址的纬度信息
     * @param lon 地址的经度信息
     * @param listener 分享结果回调
     */
    public final void shareImage(final Activity activity,final String snstype ,final String status,
                                 final Uri imgUri,float lat,float lon, final Yodo1ShareListener listener) {
        final Intent mIntent = new Intent();
        if (status != null) {
            mIntent.putExtra("status", status);
        }

        if (imgUri != null) {
            // The Uri is Parcelable and goes into the Intent as it is, unlike the Bitmap overload,
            // which goes through SDKUtils.saveObject.
            mIntent.putExtra("pic_uri", imgUri);
        }

        if (snstype != null) {
            mIntent.putExtra("sns_type", snstype);
        }

        dispatchShare(mIntent, activity,lat,lon,listener);
    }

    public final void shareVideo(final Activity activity, final String status,
                                 final byte[] videoData, float lat, float lon, final Yodo1ShareListener listener) {
        shareVideo(activity, null, status, videoData, lat, lon, listener);
    }

    /**
     * 分享视频
     * @param activity 用来获取Context
     * @param status 分享的文字
     * @param videoData 分享的视频数据
     * @param lat 地址的纬度信息
     * @param lon 地址的经度信息
     * @param listener 分享结果回调
     */
    public final void shareVideo(final Activity activity, final String snstype, final String status,
                                 final byte[] videoData , float lat, float lon, final Yodo1ShareListener listener) {

        final Intent mIntent = new Intent();
        if (status != null) {
            mIntent.putExtra("status", status);
        }

        if (videoData != null) {
            // The video bytes do not go into the Intent; what SDKUtils.saveObject returns is
            // stored under video_key.
            mIntent.putExtra("video_key", SDKUtils.saveObject(videoData));
        }

        if (snstype != null) {
            mIntent.putExtra("sns_type", snstype);
        }
        dispatchShare(mIntent, activity,lat,lon,listener);
    }

    /**
     * 根据需要分享的内容，进行分发处理。处理至获取微博数据、授权、分享
     * @param mIntent 分享携带数据
     * @param activity 当前Activity
     * @param lat 地理位置信息
     * @param lon 地理位置信息
     * @param listener 分享结果回调
     */
    private void dispatchShare(final Intent mIntent, final Activity activity,
                               final float lat, final float lon, final Yodo1ShareListener listener) {
        LogSwitch.log("startShare start");

        // The rest of the flow runs on the main thread, where it shows dialogs, popups and toasts
        // and starts the activity.
        sdk.runOnMainThread(new HandlerCallback() {
            @Override
            public void handle(Message msg) {
                mIntent.putExtra("app_key", appKey);
                mIntent.putExtra("app_secret", appSecret);
                // Location is attached only when both values are non-zero: lat 31.2 with lon 0
                // sends no location at all.
                if(lat!=0&&lon!=0) {
                    mIntent.putExtra("lat", lat);
                    mIntent.putExtra("lon", lon);
                }
                fetchSnsInfosAndShare(activity, mIntent, listener);//判断用户微博授权情况，进行分享的下一步跳转
            }
        });
    }

    /**
     * 授权到sina、tencent weibo
     * @param activity 用来获取Context
     * @param snsType 微博类型
     * @param listener 授权结果回调
     */
    public final void authorize(Activity activity, String snsType,
                                Yodo1SnsAuthListener listener) {
        authorizeSnsWithChange(activity, snsType, true, listener);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 分享第一步：获取sns平台列表（本地没有时向服务器查询），进行分享的下一步
     * @param activity 当前Activity
     * @param intent 分享携带数据
     * @param listener 分享结果回调
     */
    private void fetchSnsInfosAndShare(final Activity activity,final Intent intent, final Yodo1ShareListener listener) {
        LogSwitch.log("onSNSInfoReady()");
        ArrayList<SnsInfo> _tmpSnsInfos = snsHelper.getSNSInfos();
        // A null list means the platforms are not loaded yet. After a successful fetch the list is
        // read again from snsHelper rather than from the response.
        if(_tmpSnsInfos==null){
            UIUtils.showLoadingDialog(activity);
            snsHelper.netGetSNSInfos(new Yodo1RequestListener() {//获取用户绑定授权时需要的信息
                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                    UIUtils.hideLoadingDialog();
                    if(responseObject.isSuccess()) {
                        shareToSnsList(activity, intent, snsHelper.getSNSInfos(), listener);
                    }else{
                        // On failure the error is shown to the user, and the request code is
                        // mapped through ErrorCodeMapper before the listener gets it.
                        com.drateno.common.ui.ErrorNotifier.showError(activity, responseObject);

                        if (listener != null) {
                            int errorCode = responseObject.getErrorCode();
                            errorCode = ErrorCodeMapper.mapError(errorCode);
                            listener.onYodo1ShareResult(errorCode);
                        }
                    }
                }
            });
        }else {
            shareToSnsList(activity, intent, _tmpSnsInfos, listener);
        }
    }

    /**
     * 分享操作2：根据sns平台以及用户授权个数，做不同的分享操作
     * @param activity 用来获取Context
     */
    private void shareToSnsList(final Activity activity, final Intent intent, ArrayList<SnsInfo> snsInfos, final Yodo1ShareListener listener){
        // Result 3 is reported both for a missing list and for an empty one.
        if (snsInfos == null || snsInfos.isEmpty()) {
            LogSwitch.log(snsInfos == null ? "snsInfos is null" :"snsInfos length is 0");
            if (listener != null) {
                listener.onYodo1ShareResult(3);//未设置对应的sns平台
            }
        } else {
            if(snsInfos.size()==1){//如果平台只有1个，直接使用该平台
                // With a single platform, any sns_type extra the caller set is ignored.
                String snsType = snsInfos.get(0).getSnsType();
                authorizeSns(activity, snsType, createAuthListener(activity, intent, snsType, listener));
            }else {//如果平台存在多个，需要选择。这多个平台最后缩成1个平台，进行分享
                String snstype = intent.getStringExtra("sns_type");
                LogSwitch.log("snstype=="+snstype);
                // A null type or the all-platforms type opens the popup. Any other value goes
                // straight to authorization, and a type that is not in the list later fails there
                // with result 2.
                if(snstype==null || Yodo1SNSType.SNSTYPE_ALL.getSnsType().equals(snstype)) {//查询所有平台数据，选择具体一个平台
                    showSnsSelectDialog(activity, intent, listener);
                }else{//获取用户指定的平台，进行授权
                    authorizeSns(activity, snstype, createAuthListener(activity, intent, snstype, listener));
                }
            }
        }
    }

    private void showSnsSelectDialog(final Activity activity,final Intent intent, final Yodo1ShareListener listener) {
        LogSwitch.log("showSelectSNSDialog()");

        // Each call builds a new popup from the SDK context; it is anchored to the bottom right of
        // the caller's window.
        snsSelectPopup = new PopupWindow(context);

        snsSelectPopup.setBackgroundDrawable(new ColorDrawable(0));
        snsSelectPopup.setWidth(context.getResources().getDimensionPixelSize(UIUtils.getResDimension(context,"drateno_snsselect_bg_width")));
        snsSelectPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(context).inflate(UIUtils.getResLayout(context, "drateno_sns_select"),null);
        ListView list = (ListView) rootView.findViewById(UIUtils.getResId(context,"drateno_sns_select_list"));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int pos, long id) {
                // The field is cleared after dismissing, so the next selection builds a fresh
                // popup.
                if (snsSelectPopup != null) {
                    snsSelectPopup.dismiss();
                    snsSelectPopup = null;
                }
                ArrayList<SnsInfo> snsInfos = snsHelper.getSNSInfos();

                // The position is checked against the current list, which is read again at click
                // time.
                if(pos<snsInfos.size()) {
                    String snsType = snsInfos.get(pos).getSnsType();
                    Adapter adapter = parent.getAdapter();
                    // Only clicks from a SnsListAdapter start authorization.
                    if (adapter instanceof SnsListAdapter) {
                        authorizeSns(activity, snsType, createAuthListener(activity, intent, snsType, listener));
                    }
                }
            }
        });

        SnsListAdapter adapter = new SnsListAdapter();
        adapter.setActivity(activity);
        list.setAdapter(adapter);

        snsSelectPopup.setContentView(rootView);
        snsSelectPopup.setFocusable(true);
        snsSelectPopup.setOutsideTouchable(true);
        snsSelectPopup.setAnimationStyle(UIUtils.getResStyle(context,"drateno_slide_anim"));
        // The popup is focusable and touchable outside, so a touch outside dismisses it without
        // calling the share listener.
        snsSelectPopup.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
    }

    /**
     * 重载授权
     * @param activity LoadingDialog对应的activity
     * @param snsType 授权的sns平台信息
     * @param listener 授权结果回调
     */
    public void authorizeSns(Activity activity, String snsType,Yodo1SnsAuthListener listener) {
        // With change false, a platform that is already authorized succeeds at once without a
        // network call; the public authorize method passes true and always fetches a new URL.
        authorizeSnsWithChange(activity,snsType,false,listener);
    }

    /**
     * 授权
     * @param activity 用来获取Context
     * @param snsType 授权sns平台
     * @param change 是否请求后台，重新生成授权Url，重新进行授权操作
     * @param listener 授权结果回调
     */
    public void authorizeSnsWithChange(final Activity activity,final String snsType,
                                       final boolean change, final Yodo1SnsAuthListener listener) {
        // The cached platform data is tried first; the network fetch runs only when this type is
        // unknown locally.
        SnsInfo snsInfo = snsHelper.getSNSInfo(snsType);
        if (snsInfo == null) {
            UIUtils.showLoadingDialog(activity);
            snsHelper.netGetSNSInfos(new Yodo1RequestListener() {
                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                    UIUtils.hideLoadingDialog();
                    boolean result = false;
                    if(responseObject.isSuccess()){
                        SnsInfo snsInfo = snsHelper.getSNSInfo(snsType);
                        if(snsInfo!=null){
                            result = true;
                            authorizeSnsNamed(activity, snsType, snsInfo.getSnsName(), change, listener);
                        }
                    }
                    // Result stays false when the request fails or the type is still unknown after
                    // the fetch; the listener then gets 2, and the log line is written only when a
                    // listener exists.
                    if (!result) {
                        if (listener != null) {
                            listener.onYodo1SnsAuthResult(2);//授权失败，该SnsTyep没有对应的sns平台
                            LogSwitch.log("Invalid SnsType is " + snsType);
                        }
                    }
                }
            });
        } else {
            authorizeSnsNamed(activity,snsType,snsInfo.getSnsName(),change,listener);
        }
    }

    /**
     * 授权第二步：已授权且不要求重新授权时直接返回成功，否则获取授权Url并交给授权处理类
     * @param activity LoadingDialog对应的Activity
     * @param snsType sns平台类型
     * @param snsName sns平台名称
     * @param change 是否重新授权
     * @param listener 授权结果回调
     */
    private void authorizeSnsNamed(final Activity activity,final String snsType,
                                   final String snsName,final boolean change,final Yodo1SnsAuthListener listener) {
        // An authorized platform reports 0 here without a loading dialog or request, unless change
        // asks for a new authorization.
        if (snsHelper.isAuthorized(snsType) && !change) {
            if (listener != null) {
                listener.onYodo1SnsAuthResult(0);
            }
        } else {
            UIUtils.showLoadingDialog(activity);
            snsHelper.netGetSNSAuthorizeUrl(snsType, new Yodo1RequestListener() {
                @Override
                public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
                    UIUtils.hideLoadingDialog();
                    if(responseObject.isSuccess()){
                        JSONObject snsAuthor = responseObject.getResponse();
                        // The authorization URL is read from the url field of the response and
                        // handed on as it is.
                        String requestUrl = snsAuthor.optString("url");
                        openAuthorizePage(activity, requestUrl,snsType,snsName,listener);
                    }else{
                        LogSwitch.log("netGetSNSAuthorizeUrl false");
                        com.drateno.common.ui.ErrorNotifier.showError(activity, responseObject);

                        if (listener != null) {
                            listener.onYodo1SnsAuthResult(2);
                        }
                    }
                }
            });
        }
    }

    private void openAuthorizePage(final Activity activity,String requestUrl,final String snsType,
                                   final String snsName,final Yodo1SnsAuthListener listener){
        Yodo1SnsAuthProcessListener processListener;
        // A processor set through setSnsAuthProcessListener takes priority; otherwise a new
        // SnsAuthManage handles this one request.
        if(authProcessListener!=null){
            processListener = authProcessListener;
        }else{
            processListener = new SnsAuthManage();
        }
        processListener.processYodo1SnsAuth(activity, snsType, snsName, requestUrl, listener);
    }

    /**
     * Returns a gray icon bitmap for the two known type constants and null for any other type,
     * which leaves the list icon empty. The drawables must be bitmap drawables for the cast to
     * succeed.
     */
    Bitmap getSnsIcon(Context context, String snsType) {
        SnsInfo snsInfo = snsHelper.getSNSInfo(snsType);
        if (SNS_ID_SINA.equals(snsType)) {// Sina Weibo
            return ((BitmapDrawable) context.getResources().getDrawable(UIUtils.getResDrawable(context,"drateno_snsicon_gray_sina"))).getBitmap();
        } else if (SNS_ID_TENCENT.equals(snsType)) {// Tencent Weibo
            return ((BitmapDrawable) context.getResources().getDrawable(UIUtils.getResDrawable(context,"drateno_snsicon_gray_tencent"))).getBitmap();
        }
        return null;
    }

    @Override
    public void destroy() {
        // Only the static singleton field is cleared; the next getInstance starts with no follow
        // info and no custom processor.
        instance = null;
    }

    private void launchShareActivity(Intent intent, String snsType, Yodo1ShareListener listener){
        intent.setClass(context, Yodo1ShareActivity.class);
        // The chosen platform type travels to the share activity as sns_id, next to the content
        // extras set earlier.
        intent.putExtra("sns_id", snsType);

        FollowInfo followInfo = getFollowInfo(snsType);
        if (followInfo != null) {
            // Follow extras are added only when both the user id and the display text are
            // non-null.
            if (followInfo.followerUserId != null && followInfo.showTextInfo != null) {
                intent.putExtra("follow_userid", followInfo.followerUserId);
                intent.putExtra("follow_screenname", followInfo.showTextInfo);
            }
        }
        // The static slot holds a single listener, so a share started later replaces the one
        // stored for an earlier share.
        pendingShareListener = listener;

        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Yodo1SnsAuthListener createAuthListener(final Activity activity,final Intent intent,final String snsType,
                                                    final Yodo1ShareListener listener){
        return new Yodo1SnsAuthListener() {
            @Override
            public void onYodo1SnsAuthResult(int result) {
                // Auth result 0 opens the share screen. Result 1 becomes share result 1, and any
                // other value becomes 3; result 2 also shows the auth-failed toast, even when no
                // listener was given.
                if (result == 0) {
                    //SDK 相应的的UI跳转
                    launchShareActivity(intent, snsType, listener);
                } else {
                    if (listener != null) {
                        if (result == 1) {
                            listener.onYodo1ShareResult(1);
                        } else {
                            listener.onYodo1ShareResult(3);
                        }
                    }
                    if (result == 2) {
                        String strAuthFail = UIUtils.getResString(activity, "drateno_auth_failed");
                        Toast.makeText(activity,strAuthFail,Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    /**
     * 设置分享后，添加关注的Str
     * @param snsType sns平台类型
     * @param followerUserId 关注的用户id
     * @param showTextInfo 显示的关注文字
     */
    public final void setSnsFollowInfo(String snsType, String followerUserId, String showTextInfo) {
        // Stored per platform type, so a second call for the same type replaces the earlier follow
        // info.
        FollowInfo followInfo = new FollowInfo(snsType, followerUserId, showTextInfo);
        saveFollowInfo(followInfo);
    }

    /**
     * 设置授权使用的Processor类，不设置的话使用默认的SnsAuthManage进行授权页跳转
     * @param mProcessListener 授权处理类
     */
    public final void setSnsAuthProcessListener(Yodo1SnsAuthProcessListener mProcessListener){
        // Passing null goes back to the default SnsAuthManage processor.
        authProcessListener = mProcessListener;
    }

    /**
     * Holds one platform's follow target: the user id and the text shown for it, keyed by snsType
     * in followInfoMap.
     */
    class FollowInfo {
        public FollowInfo(String snsType, String followerUserId, String showTextInfo) {
            super();
            this.snsType = snsType;
            this.followerUserId = followerUserId;
            this.showTextInfo = showTextInfo;
        }
        String snsType;
        String followerUserId;
        String showTextInfo;
    }
    /**
     * Created on the first save; getFollowInfo treats a missing map as no follow info.
     */
    private HashMap<String, FollowInfo> followInfoMap;
    private void saveFollowInfo(FollowInfo followInfo) {
        if(followInfoMap==null)
            followInfoMap = new HashMap<String, FollowInfo>();
        // Entries with a null snsType are dropped, and a later entry for the same type overwrites
        // the earlier one.
        if(followInfo!=null && followInfo.snsType!=null)
            followInfoMap.put(followInfo.snsType, followInfo);
    }

    private FollowInfo getFollowInfo(String snsType) {
        if(followInfoMap ==null)
            return null;
        return followInfoMap.get(snsType);
    }

    //用来构成sns平台选择列表的Adapter
    class SnsListAdapter extends BaseAdapter {
        private Activity activity;

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // Count and items are read from snsHelper on every call, so the popup always shows the
            // latest fetched list.
            return snsHelper.getSNSInfos().size();
        }

        @Override
        public Object getItem(int position) {
            return snsHelper.getSNSInfos().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(UIUtils.getResLayout(context,"drateno_sns_item"),
                        null);
            }

            SnsInfo snsInfo = (SnsInfo) getItem(position);
            String shareToStr = null;
            if (snsInfo != null) {
                // The pattern string is filled with the platform name through String.format.
                shareToStr = context.getString(UIUtils.getResStringId(context,"drateno_shareto_pattern"));
                String snsName = snsInfo.getSnsName();
                // The two known types use the localized names from resources; any other type, or
                // one with no type, uses the name the server supplied.
                if (snsInfo.getSnsType() == null) {
                    snsName = snsInfo.getSnsName();
                } else if(snsInfo.getSnsType().equals(Yodo1SNSType.SNSTYPE_SINA.getSnsType())){
                    snsName = context.getString(UIUtils.getResStringId(context,"drateno_string_sina_weibo"));
                } else if(snsInfo.getSnsType().equals(Yodo1SNSType.SNSTYPE_TENCENT.getSnsType())){
                    snsName = context.getString(UIUtils.getResStringId(context,"drateno_string_tencent_weibo"));
                } else {
                    snsName = snsInfo.getSnsName();
                }

                shareToStr = String.format(shareToStr, snsName);
            }

            ImageView icon = (ImageView) view.findViewById(UIUtils.getResId(context,"drateno_sns_item_icon"));
            // The icon comes from getSnsIcon, so platforms other than the two known ones show no
            // image.
            icon.setImageBitmap(getSnsIcon(context, snsInfo.getSnsType()));
            TextView name = (TextView) view.findViewById(UIUtils.getResId(context,"drateno_sns_item_name"));
            name.setText(shareToStr);
            return view;
        }
    }
}
