/*
 * Lets a resident submit a utility bill number and amount for a room, then opens JiaofeiActivity4
 * with the created bill id. A three-page ViewPager shows the same form three times, and tab
 * labels, indicator strips and swipes all go through setVisible. The next button sends through
 * xutils1, xutils2 or xutils3, chosen by the current page. Every server reply arrives on handler
 * by its message code: -68 fills owner name and address, -69 to -71 finish a submission, and
 * -10000 stores a fresh save_token and resends the page recorded in mFlag. The room starts as the
 * first locally stored entry and can be changed through CellList, and invoice choices come back
 * from FapiaoXinxiActivity.
 */
package com.sellenex.wuye;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Invoice;
import com.sellenex.cailehui.BaseActivity;
import com.sellenex.cailehui.R;
import com.sellenex.control.Futil;
import com.sellenex.loginactivity.ProtocolActivity;
import com.sellenex.my.district.CellList;
import com.sellenex.util.Encrypt;
import com.sellenex.util.ImageLoader;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: one onClick serves the back arrow, the three tab labels, the
 * community picker, the history link, and each page's protocol, next and invoice views.
 */
public class HydropowerCoalCapture extends BaseActivity implements
		View.OnClickListener {

	private ViewPager viewPager;
	/**
	 * Page views in tab order; the adapter indexes this list by ViewPager position, so index 0 is
	 * the first tab.
	 */
	private ArrayList<View> views;
	private TextView textView1, textView2;
	/**
	 * Three inflations of the same layout, so each holds its own jifeihaoma, jifeijinge and fapiao
	 * views under the same ids.
	 */
	private View list_View1, list_View2, list_View3;
	
	private TextView commit_text;//选择缴费历史按钮，选择缴费记录
	
	/**
	 * Indicator strips under the tabs; setVisible shows one of them and hides the other two.
	 */
	private View view0, view1, view2;
	private ImageView back;
	EditText jifeihaoma1,jifeihaoma2,jifeihaoma3;//缴费号码
	EditText jifeijinge1,jifeijinge2,jifeijinge3;//缴费金额
	TextView fapiao1,fapiao2,fapiao3;
	ImageView icon;
	TextView name;
	TextView address;
	/**
	 * Local database access, used to read the default room and to look up the community_id of a
	 * picked room.
	 */
	CommunitDao Cdao;
	private Context context;
	/**
	 * room_id and community_id are sent with every submission; they start from the first stored
	 * room and change only through the CellList result.
	 */
	String room_id;
	String community_id;
	String address_id;

    //选中的tag
	private int tag;
	
	/**
	 * Invoice details from the last FapiaoXinxiActivity result, also copied into invoice; only
	 * invoice_title is checked before a submission that needs an invoice.
	 */
	String invoice_type;
	String invoice_title;
	String contacts;
	String telephone;
	String delivery_way;
	String delivery_time;
	/**
	 * Entered sum of the last submission attempt, forwarded to JiaofeiActivity4 when the server
	 * accepts the bill.
	 */
	String amount;
	
	boolean isChanged = false;
	/**
	 * Page of the last submission attempt, 0 to 2, set by xutils1, xutils2 or xutils3; the -10000
	 * branch reads it to resend after a token refresh.
	 */
	private int mFlag=0;
	
	/**
	 * Created during construction on the main thread without an explicit looper, so the replies
	 * passed to it are handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Room info reply: on state 1 it fills name and address and stores the returned
			// save_token, which the next submission sends.
			if (msg.what == -68) {
				JSONObject json = (JSONObject) msg.obj;// 获得根节点
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					// 判读请求数据是否成功
					String state = ((json.getInt("state")) + "").trim();
					if (state.equals("1")) {
						JSONObject return_data = json.getJSONObject("return_data");
						JSONObject jo = return_data.getJSONObject("room_data");
							if (!TextUtils.isEmpty(jo.toString())) {
								name.setText(jo.getString("owner_name"));
								address.setText(jo
										.getString("room_address"));
								
							} else {
								ToastUtil.show("没有该房间的信息");
							}
					    SharedPreUtils.putString("save_token", return_data.getString("save_token"), context);
					} else {
						ToastUtil.show(json.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(msg.what == -69){
				JSONObject json = (JSONObject) msg.obj;// 获得根节点
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					// 判读请求数据是否成功
					String state = ((json.getInt("state")) + "").trim();
					if (state.equals("1")) {
						ToastUtil.show("提交成功");
						// On success return_data holds the bill id, which JiaofeiActivity4
						// receives together with the submitted amount and the current invoice;
						// this screen then closes.
						startActivity(new Intent(context,JiaofeiActivity4.class).
								putExtra("bills_id", json.getString("return_data")).
								putExtra("amount", amount).
								putExtra("invoice", invoice));
						HydropowerCoalCapture.this.finish();
					} else if(state.equals("4")){
						getSave_Token(handler);
					}else{
						ToastUtil.show(json.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}        
			}else if(msg.what == -70){
				JSONObject json = (JSONObject) msg.obj;// 获得根节点
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					// 判读请求数据是否成功
					String state = ((json.getInt("state")) + "").trim();
					if (state.equals("1")) {
						ToastUtil.show("提交成功");
						startActivity(new Intent(context,JiaofeiActivity4.class).
								putExtra("bills_id", json.getString("return_data")).
								putExtra("amount", amount).
								putExtra("invoice", invoice));
						HydropowerCoalCapture.this.finish();
					} else if(state.equals("4")){
						getSave_Token(handler);
					}else{
						ToastUtil.show(json.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}        
			}else if(msg.what == -71){
				JSONObject json = (JSONObject) msg.obj;// 获得根节点
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				try {
					// 判读请求数据是否成功
					String state = ((json.getInt("state")) + "").trim();
					if (state.equals("1")) {
						ToastUtil.show("提交成功");
						startActivity(new Intent(context,JiaofeiActivity4.class).
								putExtra("bills_id", json.getString("return_data")).
								putExtra("amount", amount).
								putExtra("invoice", invoice));
						HydropowerCoalCapture.this.finish();
					} else if(state.equals("4")){
						getSave_Token(handler);
					}else{
						ToastUtil.show(json.getString("return_data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}        
			}
			
			else if(msg.what==-10000){
				JSONObject json = (JSONObject) msg.obj;// 获得根节点
				try {
					// 判读请求数据是否成功
					String state = ((json.getInt("state")) + "").trim();
					if (state.equals("1")) {

					JSONObject return_data =  json.getJSONObject("return_data");
					SharedPreUtils.putString("save_token", return_data.getString("save_token"), context);
					// 用新的 save_token 重新提交上次的请求
					switch (mFlag) {
					case 0:
						xutils1();
						break;
                    case 1:
						xutils2();
						break;
					case 2:
						xutils3();	
						break;
					}
					
				
					} else {
						ToastUtil.show("请求失败,请稍后重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}        
			}
			super.handleMessage(msg);
		}
	};
	private TextView textView0;
	/**
	 * Shared by all three pages: an invoice choice made on one page also applies to submissions
	 * from the others, though only that page's fapiao label changes.
	 */
	String is_need_invoice="N";
	/**
	 * Forwarded to JiaofeiActivity4 on success; onCreate marks it as not needing an invoice until
	 * FapiaoXinxiActivity returns otherwise.
	 */
	Invoice invoice=new Invoice();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hydropower_coal_capture);
		invoice.setIs_need_invoice("N");
		// tag picks the starting page and is 0 when the caller gives none; init applies it after
		// the adapter is set.
		tag = getIntent().getIntExtra("tag", 0);
		// init must run before setListener, which registers on views that init finds and inflates.
		init();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		context = this;
		
		Cdao = new CommunitDao(HydropowerCoalCapture.this);
		
		
		try {
			// The first stored room is the default target. On SQLException the error is only
			// printed, room_id and community_id stay null, and no room info is requested.
			room_id =  Cdao.getCalls().get(0).getRoom_id();
			community_id =  Cdao.getCalls().get(0).getCommunity_id();	
			// The dialog is dismissed by the handler when the room info reply arrives. Offline
			// nothing is sent and no dialog shows.
			if(xutils()){
				dialog.show();
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		icon = (ImageView)findViewById(R.id.imageView1);
		
		// Avatar URL from preferences, empty when none is saved; it is stored as the view's tag
		// and passed to ImageLoader.
		String s = SharedPreUtils.getString("avatar", "",context);
		icon.setTag(s);
		Log.d("TAG",s);
		ImageLoader.getImageLoader().showImageView(
				icon, s,
				context);
		name = (TextView)findViewById(R.id.name);
		address = (TextView)findViewById(R.id.address);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView)findViewById(R.id.textView2);
		textView0 = (TextView)findViewById(R.id.textView0);
		// Colors start with tab 0 highlighted; setVisible recolors the tabs whenever another page
		// is selected.
		textView0.setTextColor(Color.parseColor("#00aefd"));
		textView1.setTextColor(Color.parseColor("#4d4d4d"));
		textView2.setTextColor(Color.parseColor("#4d4d4d"));
		commit_text = (TextView) findViewById(R.id.commit_text);
		view0=findViewById(R.id.view0);
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		back = (ImageView) findViewById(R.id.back);
		views = new ArrayList<View>();
		// Inflated without a parent; the adapter attaches each page to the pager when the pager
		// asks for it.
		list_View1 = LayoutInflater.from(context).inflate(
				R.layout.hydropower_coal_capture_activity1, null);
		jifeihaoma1=(EditText) list_View1.findViewById(R.id.jifeihaoma);
		jifeijinge1=(EditText) list_View1.findViewById(R.id.jifeijinge);
		fapiao1=(TextView) list_View1.findViewById(R.id.fapiao);
		
		list_View2 = LayoutInflater.from(context).inflate(
				R.layout.hydropower_coal_capture_activity1, null);
		jifeihaoma2=(EditText) list_View2.findViewById(R.id.jifeihaoma);
		jifeijinge2=(EditText) list_View2.findViewById(R.id.jifeijinge);
		fapiao2=(TextView) list_View2.findViewById(R.id.fapiao);
		
		list_View3 = LayoutInflater.from(context).inflate(
				R.layout.hydropower_coal_capture_activity1, null);
		jifeihaoma3=(EditText) list_View3.findViewById(R.id.jifeihaoma);
		jifeijinge3=(EditText) list_View3.findViewById(R.id.jifeijinge);
		fapiao3=(TextView) list_View3.findViewById(R.id.fapiao);
		
		views.add(list_View1);
		views.add(list_View2);
		views.add(list_View3);
		// 添加适配器
		pagerAdapter = new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Page views stay in views and are reused, so leaving a page only detaches its
				// view.
				container.removeView(views.get(position));// 删除页卡
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡

				container.addView(views.get(position));// 添加页卡
				return views.get(position);
			}

			@Override
			public int getCount() {
				return views.size();// 返回页卡的数量
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return arg0 == arg1;
			}

		};

		viewPager.setAdapter(pagerAdapter);
		
		// Swipes route through setVisible, so the tabs and indicators follow the pager.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setVisible(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		
		
		viewPager.setCurrentItem(tag);
	}
	
	/**
	 * Brings the pager, the indicators and the tab colors to one page; a lastNo outside 0 to 2
	 * changes nothing. Tab clicks and onPageSelected both land here.
	 */
	public void setVisible(int lastNo){
		if (lastNo == 0) {
			viewPager.setCurrentItem(0);
			view0.setVisibility(View.VISIBLE);
			view1.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.INVISIBLE);
			textView0.setTextColor(Color.parseColor("#00aefd"));
			textView1.setTextColor(Color.parseColor("#4d4d4d"));
			textView2.setTextColor(Color.parseColor("#4d4d4d"));
		}else if (lastNo==1) {
			viewPager.setCurrentItem(1);
			view1.setVisibility(View.VISIBLE);
			view0.setVisibility(View.INVISIBLE);
			view2.setVisibility(View.INVISIBLE);
			textView1.setTextColor(Color.parseColor("#00aefd"));
			textView0.setTextColor(Color.parseColor("#4d4d4d"));
			textView2.setTextColor(Color.parseColor("#4d4d4d"));
		}else if (lastNo == 2) {
			viewPager.setCurrentItem(2);
			view2.setVisibility(View.VISIBLE);
			view1.setVisibility(View.INVISIBLE);
			view0.setVisibility(View.INVISIBLE);
			textView2.setTextColor(Color.parseColor("#00aefd"));
			textView0.setTextColor(Color.parseColor("#4d4d4d"));
			textView1.setTextColor(Color.parseColor("#4d4d4d"));
		}
}


	/**
	 * 设置监听事件
	 */
	private void setListener() {
		back.setOnClickListener(this);
		textView0.setOnClickListener(this);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		commit_text.setOnClickListener(this);
		// The same ids exist on every page, so each page's xieyi, next and fapiao_info view is
		// registered separately.
		findViewById(R.id.select_cummon).setOnClickListener(this);
		list_View1.findViewById(R.id.xieyi).setOnClickListener(this);
		list_View2.findViewById(R.id.xieyi).setOnClickListener(this);
		list_View3.findViewById(R.id.xieyi).setOnClickListener(this);
		list_View1.findViewById(R.id.next).setOnClickListener(this);
		list_View2.findViewById(R.id.next).setOnClickListener(this);
		list_View3.findViewById(R.id.next).setOnClickListener(this);
		list_View1.findViewById(R.id.fapiao_info).setOnClickListener(this);
		list_View2.findViewById(R.id.fapiao_info).setOnClickListener(this);
		list_View3.findViewById(R.id.fapiao_info).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.select_cummon:
			// The result comes back under request code 101 carrying the chosen room_id.
			startActivityForResult(new Intent(context, CellList.class)
					.putExtra("flag", "1")
					.putExtra("tag", 519), 101);
			break;
		case R.id.textView0:
			setVisible(0);
			break;
		case R.id.textView1:
			setVisible(1);
			break;
		case R.id.textView2:
			setVisible(2);
			break;
		// All three pages share the next id, so the current pager item decides which fields are
		// read and which xutilsN sends. Checks run in order: bill number, then amount, then
		// invoice title when an invoice is wanted. Example: on page 1 with both fields filled and
		// is_need_invoice "Y" but no invoice_title, only the invoice toast shows and nothing is
		// sent.
		case R.id.next:
			if(viewPager.getCurrentItem()==0){
				if(!TextUtils.isEmpty(jifeihaoma1.getText().toString())){
					if(!TextUtils.isEmpty(jifeijinge1.getText().toString())){
						if(is_need_invoice.equals("N")){
							// amount is saved before sending because the handler's success branch
							// forwards it.
							amount=jifeijinge1.getText().toString();
							if(xutils1()){
								// The dialog is shown only when a request actually went out; the
								// handler dismisses it when the reply arrives.
								dialog.show();
							}
						}else{
							if(!TextUtils.isEmpty(invoice_title)){
								amount=jifeijinge1.getText().toString();
								if(xutils1()){
									dialog.show();
								}
							}else{
								ToastUtil.show("发票信息不能为空");
							}
						}
					}else{
						ToastUtil.show("缴费金额不能为空");
					}
				}else{
					ToastUtil.show("缴费号码不能为空");
				}
			}else if(viewPager.getCurrentItem()==1){
				if(!TextUtils.isEmpty(jifeihaoma2.getText().toString())){
					if(!TextUtils.isEmpty(jifeijinge2.getText().toString())){
						if(is_need_invoice.equals("N")){
							amount=jifeijinge2.getText().toString();
							if(xutils2()){
								dialog.show();
							}
						}else{
							if(!TextUtils.isEmpty(invoice_title)){
								amount=jifeijinge2.getText().toString();
								if(xutils2()){
									dialog.show();
								}
							}else{
								ToastUtil.show("发票信息不能为空");
							}
						}
					}else{
						ToastUtil.show("缴费金额不能为空");
					}
				}else{
					ToastUtil.show("缴费号码不能为空");
				}
			}else if(viewPager.getCurrentItem()==2){
				if(!TextUtils.isEmpty(jifeihaoma3.getText().toString())){
					if(!TextUtils.isEmpty(jifeijinge3.getText().toString())){
						if(is_need_invoice.equals("N")){
							amount=jifeijinge3.getText().toString();
							if(xutils3()){
								dialog.show();
							}
						}else{
							if(!TextUtils.isEmpty(invoice_title)){
								amount=jifeijinge3.getText().toString();
								if(xutils3()){
									dialog.show();
								}
							}else{
								ToastUtil.show("发票信息不能为空");
							}
						}
					}else{
						ToastUtil.show("缴费金额不能为空");
					}
				}else{
					ToastUtil.show("缴费号码不能为空");
				}
			}
			break;
		case R.id.xieyi:
			startActivity(new Intent(context, ProtocolActivity.class));
			break;
		case R.id.commit_text:
			startActivity(new Intent(HydropowerCoalCapture.this, HydropowerCoalCaptureHistory.class));
			break;
		case R.id.fapiao_info:
			// The result comes back under request code 102 carrying the invoice choice.
			startActivityForResult(new Intent(context, FapiaoXinxiActivity.class), 102);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Submits page 0's bill and answers whether it was sent. mFlag is set before the network
	 * check, so a later token refresh resends this page even if this attempt went out with no
	 * network.
	 */
	public boolean xutils1() {
		mFlag=0;
		if (Futil.isNetworkConnected()) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_id", SharedPreUtils.getString("member_id", "", context));
			param.put("session_key", SharedPreUtils.getString("session_key", "", context));
			// save_token comes from preferences and is refreshed by the room info reply or by the
			// -10000 branch.
			param.put("save_token", SharedPreUtils.getString("save_token", "", context));
			param.put("bill[room_id]", room_id);
			param.put("bill[community_id]", community_id);
			param.put("bill[bill_no]", jifeihaoma1.getText()
					.toString());
			param.put("bill[pay_amount]", jifeijinge1.getText()
					.toString());
			// Encrypt.setMap is given the map and three route strings before the request is sent.
			Encrypt.setMap(param, "ml_api", "bill", "utilities_submit");
			// The reply is posted to handler under -69.
			Futil.xutils("https://api.example/", param, handler, -69);
			return true;
		} else {
			ToastUtil.show("无网络");
			return false;
		}
	}
	/**
	 * Same steps as xutils1, using page 1's fields, mFlag 1 and reply code -70.
	 */
	public boolean xutils2() {
		mFlag=1;
		if (Futil.isNetworkConnected()) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_id", SharedPreUtils.getString("member_id", "", context));
			param.put("session_key", SharedPreUtils.getString("session_key", "", context));
			param.put("save_token", SharedPreUtils.getString("save_token", "", context));
			param.put("bill[room_id]", room_id);
			param.put("bill[community_id]", community_id);
			param.put("bill[bill_no]", jifeihaoma2.getText()
					.toString());
			param.put("bill[pay_amount]", jifeijinge2.getText()
					.toString());
			Encrypt.setMap(param, "ml_api", "bill", "utilities_submit");
			Futil.xutils("https://api.example/", param, handler, -70);
			return true;
		} else {
			ToastUtil.show("无网络");
			return false;
		}
	}
	/**
	 * Same steps as xutils1, using page 2's fields, mFlag 2 and reply code -71; key order in the
	 * map does not matter.
	 */
	public boolean xutils3() {
		mFlag=2;
		if (Futil.isNetworkConnected()) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_id", SharedPreUtils.getString("member_id", "", context));
			param.put("session_key", SharedPreUtils.getString("session_key", "", context));
			param.put("save_token", SharedPreUtils.getString("save_token", "", context));
			param.put("bill[community_id]", community_id);
			param.put("bill[room_id]", room_id);
			param.put("bill[bill_no]", jifeihaoma3.getText()
					.toString());
			param.put("bill[pay_amount]", jifeijinge3.getText()
					.toString());
			Encrypt.setMap(param, "ml_api", "bill", "utilities_submit");
			Futil.xutils("https://api.example/", param, handler, -71);
			return true;
		} else {
			ToastUtil.show("无网络");
			return false;
		}
	}

	/**
	 * Loads the owner name and address for room_id and answers whether it was sent. The reply
	 * (-68) also carries a new save_token.
	 */
	public boolean xutils() {
		// Unlike the submit methods, this request sends no save_token and changes no mFlag.
		if (Futil.isNetworkConnected()) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("user_id", SharedPreUtils.getString("member_id", "", context));
			param.put("session_key", SharedPreUtils.getString("session_key", "", context));
			param.put("room_id", room_id);
			Encrypt.setMap(param, "ml_api", "user", "get_room_info");
			Futil.xutils("https://api.example/", param, handler, -68);
			return true;
		} else {
			ToastUtil.show("无网络");
			return false;
		}
	}
	

	private PagerAdapter pagerAdapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 101 is the CellList pick: community_id is taken from the local row for the new room,
		// then the owner info is reloaded.
		if (requestCode == 101 && resultCode == RESULT_OK) {

			try {
				room_id = data.getStringExtra("room_id");
				community_id = Cdao.getall(room_id).get(0).getCommunity_id();
				if(xutils()){
					dialog.show();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}else if(resultCode == RESULT_OK && requestCode == 102){
			is_need_invoice=data.getStringExtra("is_need_invoice");
			invoice.setIs_need_invoice(is_need_invoice);
			if(is_need_invoice.equals("N")){
				if(viewPager.getCurrentItem()==0){
					fapiao1.setText("不需要发票");
				}else if(viewPager.getCurrentItem()==1){
					fapiao2.setText("不需要发票");
				}else if(viewPager.getCurrentItem()==2){
					fapiao3.setText("不需要发票");
				}
			}else{
				if(viewPager.getCurrentItem()==0){
					fapiao1.setText("需要发票");
				}else if(viewPager.getCurrentItem()==1){
					fapiao2.setText("需要发票");
				}else if(viewPager.getCurrentItem()==2){
					fapiao3.setText("需要发票");
				}
				// The invoice details are read only when an invoice is wanted; a later "N" choice
				// keeps them, but they are not checked for that submission.
				invoice_type=data.getStringExtra("invoice_type");
				invoice.setInvoice_type(invoice_type);
				invoice_title=data.getStringExtra("invoice_title");
				invoice.setInvoice_title(invoice_title);
				contacts=data.getStringExtra("contacts");
				invoice.setContacts(contacts);
				telephone=data.getStringExtra("telephone");
				invoice.setTelephone(telephone);
				delivery_way=data.getStringExtra("delivery_way");
				invoice.setDelivery_way(delivery_way);
				// Only one of delivery_time and address_id is read, chosen by delivery_way; any
				// other delivery_way value reads neither.
				if(delivery_way.equals("送票上门")){
					delivery_time=data.getStringExtra("delivery_time");
					invoice.setDelivery_time(delivery_time);
				}else if(delivery_way.equals("快递")){
					address_id=data.getStringExtra("address_id");
					invoice.setAddress_id(address_id);
				}
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
