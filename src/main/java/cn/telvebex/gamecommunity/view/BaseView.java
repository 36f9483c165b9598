package cn.telvebex.gamecommunity.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.utility.ResourcesUtil;

/**
 * A page of the community, inflated from a layout with its child views; the screen that holds it starts it with
 * {@link #create}, and calls {@link #refresh} when it comes back to the front.
 */
public abstract class BaseView extends LinearLayout {

    protected BaseActivity mActivity;

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourcesUtil.init(context);
    }

    /** Joins the page to its screen: first the screen's data (initView reads it), then the views, then the fetch. */
    public void create(BaseActivity activity, Intent data) {
        mActivity = activity;
        initData(data);
        initView();
        fetchData();
    }

    /** Reads what the screen was started with. */
    public void initData(Intent data) {
    }

    public abstract void initView();

    public abstract void refresh();

    public abstract void fetchData();
}
