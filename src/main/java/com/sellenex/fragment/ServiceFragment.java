/*
 * Shows the property-service page for the user's first saved community: property name, phone,
 * manager, logo, a rotating line of notices, and a grid of service tiles. onCreateView builds the
 * views and reads the first Community row for the title and the real-name flag. initData then
 * sends a request whose JSON answer reaches mHandler as what -242. ShareConfig.mCityid holds the
 * community id last requested, so reloads from onHiddenChanged or onActivityResult are skipped
 * while the community is unchanged. Gated tiles open a screen only when the flag is "Y". The
 * invite tile fetches share data (what -243) and opens a bottom sheet of share targets.
 */
package com.sellenex.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.bean.bean.property_fullBean;
import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.loginactivity.IdChangeActivity;
import com.sellenex.my.district.CellList;
import com.sellenex.util.DensityUtil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.LogG;
import com.sellenex.util.ShareConfig;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.StatusBarCompat;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.AutoVerticalScrollTextView;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.LoadPicture;
import com.sellenex.view.MyDialog;
import com.sellenex.wuye.BianMinFuWu1Activity;
import com.sellenex.wuye.JiazhengfuwuActivity;
import com.sellenex.wuye.KuaidiActivity;
import com.sellenex.wuye.NoticeDetailActivity;
import com.sellenex.wuye.RepairsActivity;
import com.sellenex.wuye.ShequxinwenActivity;
import com.sellenex.wuye.VisitorPasses;
import com.sellenex.wuye.WeixiufuwuActivity;
import com.sellenex.zhineng.activity.YaoShiLieBiaoActivity;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own tile clicks: every id wired in initClick is routed to onClick below and told
 * apart by view id.
 */
public class ServiceFragment extends Fragment implements View.OnClickListener {
    private TextView mName;
    private TextView mPeople;
    private TextView mPhone;
    private TextView mTitle_tv;
    private Dialog selectDialog;
    /**
     * The four share fields are filled from the -243 response just before the share sheet is
     * built, and the platform buttons read them when clicked.
     */
    private String share_content;
    private String share_images;
    private String share_title;
    private String share_url;
    /**
     * Loading dialog, shown while a request runs and closed by mHandler when the answer arrives.
     */
    private MyDialog mMyDialog;
    private ImageView mLogo;
    private CommunitDao mCommunitDao;
    private AutoVerticalScrollTextView mAutoTextView;
    /**
     * Notices from the last successful -242 response; mNoticeIndex counts up without bound and is
     * taken modulo the list size wherever it is read.
     */
    private List<property_fullBean.ReturnDataBean.RollNoticeBean> mRoll_notice;
    /**
     * Set to -1 when the notice list is empty, which makes the notice click do nothing.
     */
    private int mNoticeIndex;
    /**
     * The first community's is_real value: "Y" unlocks the gated tiles, while null or empty makes
     * onClick ignore every tile.
     */
    private String mIs_real;
    /**
     * Captured in onCreateView, so it is null before then; initselectvillage checks for that.
     */
    private Context context;

    /**
     * Wires each platform button of the freshly built share sheet to a ShareAction carrying the
     * fetched title, text, link and image, reporting through umShareListener. It must run after
     * selectDialog's content view is set, because it looks the buttons up inside it.
     */
    private void share() {
        selectDialog.findViewById(R.id.app_share_sina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlatformConfig.setSinaWeibo("", "");
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withTargetUrl(share_url)
                        .withMedia(new UMImage(getActivity(), share_images)).share();
            }
        });
        selectDialog.findViewById(R.id.app_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withTargetUrl(share_url)
                        .withMedia(new UMImage(getActivity(), share_images)).share();
            }
        });
        selectDialog.findViewById(R.id.app_share_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withTargetUrl(share_url)
                        .withMedia(new UMImage(getActivity(), share_images)).share();
            }
        });
        selectDialog.findViewById(R.id.app_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withTargetUrl(share_url)
                        .withMedia(new UMImage(context, share_images)).share();
            }
        });
        selectDialog.findViewById(R.id.app_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withTitle(share_title)
                        .withText(share_content)
                        .withTargetUrl(share_url)
                        .withMedia(new UMImage(context, share_images)).share();
            }
        });
        selectDialog.findViewById(R.id.app_share_meilin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button sends no share; it only shows a message and closes the sheet.
                Futil.showErrorMessage(context, "开发中");
                selectDialog.dismiss();
            }
        });
    }

    /**
     * Reports each share outcome (success, error or cancel) with a toast that starts with the
     * platform name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onPause() {
        // The loading dialog is closed when the page pauses, so a request still running does not
        // leave it over the next screen.
        if (mMyDialog.isShowing()) {
            mMyDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getContext();
        View inflate = inflater.inflate(R.layout.fragment_service, container, false);
        initView(inflate);
        // Only the first row is used: its name becomes the title and its is_real decides tile
        // access. With no rows the title keeps its layout text and mIs_real stays null, so no tile
        // responds.
        mCommunitDao = CommunitDao.getInstance(getContext());
        if (mCommunitDao != null) {
            List<Community> list;
            try {
                list = mCommunitDao.queryAll();
                if (list != null && list.size() > 0) {
                    Community community = list.get(0);
                    mIs_real = community.getIs_real();
                    mTitle_tv.setText(community.getCommunity_name());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Created before initData, which shows it when a request is actually sent.
        mMyDialog = DialogUtils.GetDialog(context);
        mMyDialog.setCanceledOnTouchOutside(false);

        initData();


        initClick(inflate);
        return inflate;
    }

    /**
     * Routes every tile to this fragment's onClick, which tells them apart by view id.
     */
    private void initClick(View inflate) {
        inflate.findViewById(R.id.fktx).setOnClickListener(this);
        inflate.findViewById(R.id.mjys).setOnClickListener(this);
        inflate.findViewById(R.id.xqxw).setOnClickListener(this);
        inflate.findViewById(R.id.mjjc).setOnClickListener(this);
        inflate.findViewById(R.id.bsbx).setOnClickListener(this);
        inflate.findViewById(R.id.appxz).setOnClickListener(this);
        inflate.findViewById(R.id.yqjr).setOnClickListener(this);
        inflate.findViewById(R.id.wdfw).setOnClickListener(this);
        inflate.findViewById(R.id.jzbj).setOnClickListener(this);
        inflate.findViewById(R.id.jdwx).setOnClickListener(this);
        inflate.findViewById(R.id.ywxh).setOnClickListener(this);
        inflate.findViewById(R.id.fjkd).setOnClickListener(this);
        inflate.findViewById(R.id.wyf).setOnClickListener(this);
        inflate.findViewById(R.id.sf).setOnClickListener(this);
        inflate.findViewById(R.id.rqf).setOnClickListener(this);
        inflate.findViewById(R.id.ppcx).setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // The community may have changed while the page was hidden, so the title and flag are read
        // again. initData then sends a request only if the first community's id differs from
        // ShareConfig.mCityid.
        if (!hidden) {
            if (mCommunitDao != null) {
                List<Community> list;
                try {
                    list = mCommunitDao.queryAll();
                    if (list != null && list.size() > 0) {
                        Community community = list.get(0);
                        mIs_real = community.getIs_real();
                        mTitle_tv.setText(community.getCommunity_name());
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                initData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the remembered id makes the next view's initData send the request even for the
        // same community.
        ShareConfig.mCityid = "";
        // The notices stop rolling with the view; a new view loads the page again and rolls them.
        mHandler.removeMessages(-1000);
        super.onDestroyView();
    }

    /**
     * Loads the property intro for the first community. Example: after a load for community 12, a
     * later call still seeing 12 returns early with no request and no loading dialog; after
     * switching to 15 it records 15 and sends. The id is recorded before the answer arrives, so a
     * second call while the first is pending is skipped as well.
     */
    private void initData() {
        if (Futil.isNetworkConnected()) {
            List<Community> list = null;
            try {
                // A database error leaves list null and falls through to the no-community toast.
                list = mCommunitDao.queryAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (list != null && list.size() > 0) {
                Community community = list.get(0);
                // 网络连接成功
                HashMap<String, String> map = new HashMap<>();
                Encrypt.setMap(map, "ml_api", "property", "intro");
                // Member id and session key come from shared preferences, empty when absent.
                map.put("user_id", SharedPreUtils.getString("member_id", "", context));
                map.put("session_key", SharedPreUtils.getString("session_key", "", context));
                String community_id = community.getCommunity_id();
                // Returning here leaves the page showing what was already loaded for this
                // community.
                if (ShareConfig.mCityid.equals(community_id)){
                    return;
                }
                map.put("community_id", community_id);
                ShareConfig.mCityid = community_id;
                map.put("property_id", community.getProperty_id());
                map.put("city_id", community.getCity_id());
                LogG.V(map.toString());

                // The answer is posted to mHandler with what -242, where the loading dialog is
                // closed.
                Futil.xutils("http://api.example/", map, mHandler, -242);
                mMyDialog.show();
            }else {
                ToastUtil.show("未添加小区");
            }

        } else {
            ToastUtil.show("无网络");
        }

    }

    private void initView(View inflate) {
        RelativeLayout rl_title = (RelativeLayout) inflate.findViewById(R.id.title);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        rl_title.setPadding(0, StatusBarCompat.getStatusBarHeight(getContext()), 0, 0);
        mTitle_tv = (TextView) inflate.findViewById(R.id.title_tv);
        mPhone = (TextView) inflate.findViewById(R.id.tv_Business_Hours);
        mName = (TextView) inflate.findViewById(R.id.tv_property_name);
        mPeople = (TextView) inflate.findViewById(R.id.tv_address);
        mLogo = (ImageView) inflate.findViewById(R.id.img_logo);

        // On API 21 and later the logo is clipped to a rectangle whose corners are 10 dp converted
        // to pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLogo.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(context,10));
                    }
                }
            });
            mLogo.setClipToOutline(true);
        }
        mAutoTextView = (AutoVerticalScrollTextView) inflate.findViewById(R.id.tv_notice_content);
        mAutoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same modulo as the rotation to pick the notice currently shown; with no
                // response yet or an empty list (index -1) a click opens nothing.
                if (mNoticeIndex >= 0 && mRoll_notice != null) {
                    property_fullBean.ReturnDataBean.RollNoticeBean rollNoticeBean = mRoll_notice.get(mNoticeIndex % mRoll_notice.size());

                    Intent intent1 = new Intent(context, NoticeDetailActivity.class);
                    intent1.putExtra("article_id", rollNoticeBean.getArticle_id());
                    startActivity(intent1);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Until a community with an is_real value has been read, every tile is ignored, including
        // the ungated ones.
        if (TextUtils.isEmpty(mIs_real)) {
            return;
        }
        switch (view.getId()) {
            // Gated tiles such as this one open their screen only for "Y"; any other value shows
            // the verification prompt from initselectvillage.
            case R.id.bsbx:
                if (mIs_real.equals("Y")) {
                    context.startActivity(new Intent(context, RepairsActivity.class));
                } else {
                    initselectvillage();
                }
                break;
            case R.id.ywxh:
                if (mIs_real.equals("Y")) {
                    startActivity(new Intent(context, BianMinFuWu1Activity.class));
                } else {
                    initselectvillage();
                }
                break;
            case R.id.fktx:
                if (mIs_real.equals("Y")) {
                    context.startActivity(new Intent(context, VisitorPasses.class));
                } else {
                    initselectvillage();
                }
                break;
            case R.id.wyf:
                if (mIs_real.equals("Y")) {

                } else {
                    initselectvillage();
                }

                break;
            case R.id.sf:
                if (mIs_real.equals("Y")) {

                } else {
                    initselectvillage();
                }

                break;
            case R.id.rqf:
                if (mIs_real.equals("Y")) {

                } else {
                    initselectvillage();
                }

                break;
            case R.id.ppcx:
                if (mIs_real.equals("Y")) {

                } else {
                    initselectvillage();
                }

                break;
            case R.id.jzbj:
                if (mIs_real.equals("Y")) {
                    startActivity(new Intent(context, JiazhengfuwuActivity.class));
                } else {
                    initselectvillage();
                }

                break;
            case R.id.jdwx:
                if (mIs_real.equals("Y")) {
                    startActivity(new Intent(context, WeixiufuwuActivity.class));
                } else {
                    initselectvillage();
                }
                break;
            // The news tile is not gated by "Y"; it passes the first community's ids from
            // getCalls, and a database error only shows a toast.
            case R.id.xqxw:
                try {
                    startActivity(new Intent(context, ShequxinwenActivity.class).putExtra("community_id", mCommunitDao.getCalls().get(0).getCommunity_id()).putExtra("property_id", mCommunitDao.getCalls().get(0).getProperty_id()));
                } catch (SQLException e) {
                    ToastUtil.show("未选择有效小区");
                }
                break;
            case R.id.fjkd:
                if (mIs_real.equals("Y")) {
                    try {
                        // Passes the first community's id from getCalls; a database error only
                        // prints a stack trace and opens nothing.
                        startActivity(new Intent(context, KuaidiActivity.class).putExtra("community_id", mCommunitDao.getCalls().get(0).getCommunity_id()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    initselectvillage();
                }
                break;
            case R.id.yqjr:  //分享邀请
                // The share sheet is built only after the -243 answer reaches mHandler.
                getShareData();
                break;
            case R.id.appxz:
                // This tile and the mjjc tile only show a toast.
                ToastUtil.show("稍后发布");

                break;
            case R.id.mjys:
                if (mIs_real.equals("Y")) {
                    Intent intent = new Intent(context, YaoShiLieBiaoActivity.class);
                    intent.putExtra("tag", "N");
                    startActivity(intent);
                } else {
                    initselectvillage();
                }
                break;
            case R.id.mjjc:

                ToastUtil.show("稍后发布");
                break;
            case R.id.wdfw:  //小区选择 小区添加

                try {
                    if (mCommunitDao.queryAll().size() > 0) {
                        // Request code 100 makes onActivityResult re-read the community and reload
                        // when the list screen returns.
                        startActivityForResult(new Intent(context, CellList.class).putExtra("flag", "1"), 100);
                    } else {
                        ToastUtil.show("暂未添加小区");
                    }
                } catch (SQLException e) {
                    ToastUtil.show("小区数据异常,请重启App");
                }
                break;
        }
    }

    /**
     * Requests the invite title, text, image and link. Futil.addCityIdAndCommCommunityID adds
     * location ids to the map before sending, and the answer reaches mHandler as what -243.
     */
    public void getShareData() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "share", "share_reg");
            map.put("user_id", SharedPreUtils.getString("member_id", "", context));
            map.put("session_key", SharedPreUtils.getString("session_key", "", context));
            Futil.addCityIdAndCommCommunityID(map, context, false);
            Futil.xutils("http://api.example/", map, mHandler, -243);
            mMyDialog.show();
        } else {
            ToastUtil.show("请检查网络连接");
        }
    }

    /**
     * Built with the thread that creates the fragment, so every branch runs there and may touch
     * views. It dispatches on msg.what: -242 is the property intro, -1000 the notice rotation
     * tick, -243 the share data.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == -242) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (!jsonObject.optString("state").equals("1")) {
                    ShareConfig.mCityid = ""; // a failed load is sent again on the next call
                }
                // On success it fills the header, loads the logo and replaces the notice list.
                // Rotation ticks are scheduled only when there is more than one notice, since one
                // notice needs no cycling.
                if (jsonObject.optString("state").equals("1")) {
                    property_fullBean fullBean = property_fullBean.objectFromData(jsonObject.toString());
                    mPhone.setText("电话:" + fullBean.getReturn_data().getProperty_telephone());
                    mName.setText(fullBean.getReturn_data().getProperty_full_name());
                    mPeople.setText("物业管家:" + fullBean.getReturn_data().getManager());
                    LoadPicture.GlideCache(context, fullBean.getReturn_data().getProperty_logo(), mLogo);
                    mRoll_notice = fullBean.getReturn_data().getRoll_notice();
                    if (mRoll_notice.size() > 0) {
                        // Each fresh list restarts from its first notice.
                        mNoticeIndex = 0;
                        mAutoTextView.setText(mRoll_notice.get(mNoticeIndex % mRoll_notice.size()).getArticle_title());
                        if (mRoll_notice.size() > 1) {
                            mHandler.removeMessages(-1000); // a reload replaces the running rotation
                            mHandler.sendEmptyMessageDelayed(-1000, 3000);
                        } else {
                            mHandler.removeMessages(-1000);
                        }
                    } else {
                        mNoticeIndex = -1;
                        mAutoTextView.setText("");
                        mHandler.removeMessages(-1000);
                    }

                } else if (jsonObject.optString("state").equals("0")) {
                    ToastUtil.show(jsonObject.optString("return_data"));
                } else {
                    ToastUtil.show("请求失败");
                }
                // Closed whatever the state, ending the loading shown by initData.
                mMyDialog.dismiss();
            } else if (msg.what == -1000) {
                // Each tick advances the index and schedules the next one 3000 ms later, so the
                // cycle runs until removeMessages(-1000). Example: with 3 notices, index 4 shows
                // notice 4 % 3 = 1, the second one.
                if (mRoll_notice.size() > 0) {
                    mNoticeIndex++;
                    mAutoTextView.setText(mRoll_notice.get(mNoticeIndex % mRoll_notice.size()).getArticle_title());
                    mHandler.sendEmptyMessageDelayed(-1000, 3000);
                }
            } else if (msg.what == -243) {
                JSONObject jsonobject = (JSONObject) msg.obj;
                // Closed before parsing, so the loading dialog also goes away when a missing field
                // throws JSONException; in that case no sheet appears.
                mMyDialog.dismiss();
                try {
                    if (jsonobject.getString("state").equals("1")) {
                        JSONObject return_data = jsonobject.getJSONObject("return_data");
                        share_title = return_data.getString("title");
                        share_content = return_data.getString("content");
                        share_images = return_data.getString("images");
                        share_url = return_data.getString("url");
                        // A new sheet is built for each successful answer. Touching outside or
                        // pressing back does not close it; only the cancel button or a platform
                        // button does.
                        selectDialog = new Dialog(getActivity(), R.style.pn_dialog);
                        selectDialog.setCanceledOnTouchOutside(false);
                        selectDialog.setCancelable(false);
                        selectDialog.setContentView(R.layout.my_integral_share);
                        Window selectDialogWindow = selectDialog.getWindow();
                        // Full screen width and bottom gravity make it a bottom sheet.
                        selectDialogWindow.getAttributes().width = getResources().getDisplayMetrics().widthPixels;
                        selectDialogWindow.setGravity(Gravity.BOTTOM);
                        selectDialog.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectDialog.dismiss();
                            }
                        });
                        // Must follow setContentView above, because share() finds the platform
                        // buttons in that layout.
                        share();
                        selectDialog.show();
                    } else {
                        ToastUtil.show("请求服务异常,请稍后再试...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on any result code for request 100, since the community chosen on the list
        // screen may have changed.
        if (requestCode == 100) {
            if (mCommunitDao != null) {
                List<Community> list;
                try {
                    list = mCommunitDao.queryAll();
                    if (list != null && list.size() > 0) {
                        Community community = list.get(0);
                        mIs_real = community.getIs_real();
                        mTitle_tv.setText(community.getCommunity_name());
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Shows the prompt for users whose community is not verified. Its confirm button copies the
     * first community's data into preferences and opens IdChangeActivity only while is_true_name
     * is "N"; in every case it then closes the dialog.
     */
    private void initselectvillage() {
        // Returns when onCreateView has not yet run, since the dialog needs the context.
        if (context == null) {
            return;
        }
        final Dialog Adialogexit = new Dialog(context,
                R.style.circularDialog);
        Adialogexit.setCanceledOnTouchOutside(true);
        Adialogexit.setCancelable(true);
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.dialog_tongyong, null);
        inflate.setBackgroundColor(0x99999999);
        Adialogexit.setContentView(inflate);
        WindowManager.LayoutParams params = Adialogexit.getWindow()
                .getAttributes();
        TextView tv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
        TextView tv_join = (TextView) inflate.findViewById(R.id.tv_njoinvillage);
        tv_exit.setText("朕知道了");
        tv_join.setText("去认证");
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Adialogexit.dismiss();
            }
        });

        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The default "N" makes a missing preference count as not verified.
                if (SharedPreUtils.getString("is_true_name", "N", context).equals("N")) {

                    List<Community> list = null;
                    try {
                        list = mCommunitDao.getCalls();
                    } catch (SQLException e) {
                    }
                    // With no community rows the dialog just closes and verification is not
                    // opened.
                    if (list != null && list.size() > 0) {
                        Community community = list.get(0);
                        SharedPreUtils.putString("isBack", "y", context);
                        SharedPreUtils.putString("citys", community.getCity_name(), context);
                        SharedPreUtils.putString("homes", community.getCommunity_name(), context);

                        // The same city id and community id are each written under two keys.
                        SharedPreUtils.putString("city_ids", community.getCity_id(), context);
                        SharedPreUtils.putString("city_id", community.getCity_id(), context);

                        SharedPreUtils.putString("home_ids", community.getCommunity_id(), context);
                        SharedPreUtils.putString("Village_id", community.getCommunity_id(), context);

                        SharedPreUtils.putString("mycommunity_ids", community.getMycommunity_id(), context);
                        SharedPreUtils.putString("verify_type", community.getVerify_type(), context);
                        SharedPreUtils.putString("cityNmamw", community.getCity_name(), context);
                        SharedPreUtils.putString("VillageName", community.getCommunity_name(), context);

                        context.startActivity(new Intent(context, IdChangeActivity.class));
                    }
                }
                Adialogexit.dismiss();
            }
        });
        TextView tv_villagename = (TextView) inflate.findViewById(R.id.tv_villagename);
        tv_villagename.setText("只有通过实名认证才能使用此功能");
        ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        // The dialog window is sized to wrap its content before it is shown.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        Adialogexit.getWindow().setAttributes(params);
        Adialogexit.show();

    }



}
