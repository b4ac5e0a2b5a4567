/*
 * Binds a list of repair bill records to list rows and plays their voice clips. getView fills each
 * row with one of four media blocks, chosen in the order video, voice, images, text. It then shows
 * action buttons by status and tints the text by status and age. Row and button clicks go to the
 * ZhuangTaiClick callback with the row position, so setDingDanOnClick must be called before rows
 * are clicked. playVoice builds a bottom dialog, and mHandler plays the clip: message 813 toggles
 * one shared MediaPlayer and message 815 drives a countdown, with playState, time and the dialog
 * views kept in fields.
 */
package com.sellenex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.ImageDetail.ImagePagerActivity;
import com.sellenex.bean.BaoXiuBean;
import com.sellenex.cailehui.R;
import com.sellenex.playvideo.PlayActivity;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.LoadPicture;
import com.sellenex.view.MyDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One adapter instance owns a single playback slot, so only one voice clip and one countdown can
 * be active at a time across all rows.
 */
public class PraseAdapter2 extends BaseAdapter {

	/**
	 * Used to inflate rows and dialogs, load images and start activities. The video click casts it
	 * to Activity, so it must be an Activity for that path.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so changes to the caller's list show up after
	 * notifyDataSetChanged. It must not be null, because getCount reads its size directly.
	 */
	private List<BaoXiuBean.ReturnDataBean.RepairDataBean> Repairbills;
	boolean flag;
	private final SimpleDateFormat mDf;

	public PraseAdapter2(List<BaoXiuBean.ReturnDataBean.RepairDataBean> Repairbills, Context context) {
		super();
		this.Repairbills = Repairbills;
		this.context = context;
		// Parses post times in getView for the age colour. The text must be a date, a space and a
		// 24-hour time. Text that doesn't match leaves the row's colours unchanged.
		mDf = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
	}

	/**
	 * Seconds left in the countdown, parsed from the clip's voice_time and lowered once per 815
	 * tick. For example, "5" shows 4, 3, 2, 1, 0 over about 4.5 seconds, then stops because time
	 * is no longer above zero.
	 */
	int time;
	/**
	 * The only player; each idle 813 releases the previous one before creating a new one.
	 */
	MediaPlayer mediaPlayer;
	File videoFile;
	/**
	 * These dialog views are reassigned on every playVoice call, so handler ticks always update
	 * the most recently built dialog.
	 */
	TextView tv_time;
	ImageView iv_left;
	ImageView iv_right;
	Button iv_voice;
	/**
	 * True from onPrepared until a stop, a completion or a dismissed dialog. The 813 branch reads
	 * it to decide between starting and stopping.
	 */
	boolean playState;

	/**
	 * Shown when the dialog opens and hidden by the first 813, before preparing begins rather than
	 * when it ends.
	 */
	ProgressBar progressBar; // 缓冲动画
	Dialog selectDialog;

	MyDialog myDialog;

	@Override
	public int getCount() {
		// Row count follows the list directly. An empty list gives no rows, and nothing else is
		// filtered out.
		return Repairbills.size();
	}

	@Override
	public Object getItem(int position) {
		return Repairbills.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across list changes.
		return position;
	}
	boolean tag=true;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that builds the adapter. The adapter must therefore be built on a Looper thread, normally
	 * the main thread, because the messages touch views.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 813 toggles playback. When idle it releases the last MediaPlayer and builds a
			// fresh one for the URL in msg.obj, and when playing it stops. Both playVoice and the
			// dialog button send it.
			if (msg.what == 813) {
				Log.v("TAG", "--5--");
				if (!playState) {
					Log.v("TAG", "--6--");
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					// Each start gets a fresh player, so a released or completed one is never
					// reused.
					mediaPlayer = new MediaPlayer();
					String url = ((String) msg.obj);
					Uri uri = Uri.parse(url);
					Log.v("TAG", url);
					try {
						progressBar.setVisibility(View.GONE);
						// The URL comes straight from msg.obj. A malformed or unreachable source
						// lands in the catches below.
						mediaPlayer.setDataSource(context, uri);
						// The source is prepared off this thread, and playback starts once it is
						// ready.
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
								playState = true;
								// Starts the countdown, dropping a tick left from an earlier play.
								// Each 815 tick comes about 900 ms after the previous one and
								// reschedules itself.
								mHandler.removeMessages(815);
								mHandler.sendEmptyMessageDelayed(815, 900);
							}
						});
						// The listeners run on this handler's Looper thread, so setting the
						// completion listener just after prepareAsync still happens before any
						// callback can run.
						mediaPlayer.prepareAsync();
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										// On natural completion the player resets the button icon
										// and closes the dialog. The player is released, and the
										// countdown stops with it.
										if (playState) {
											playState = false;
											tag=false;
											iv_voice.setBackgroundResource(R.drawable.icon_n_97);
											selectDialog.dismiss();
										}
										mHandler.removeMessages(815);
										mp.release();
									}
								});
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// The second 813 stops playback and releases the player, with the countdown.
					// A later 813 creates a new one.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						playState = false;
					} else {
						playState = false;
					}
					mHandler.removeMessages(815);
					mediaPlayer.release();
				}

			} else if (msg.what == 815) {
				// Decrement first, then display. With time 3 the label shows 2.
				time--;
				tv_time.setText(time + "");
				// Alternates the side icons each tick to make them blink. Even values such as 4
				// use icon_a_103, and odd values such as 3 use icon_a_102.
				if (time % 2 == 0) {
					iv_left.setBackgroundResource(R.drawable.icon_a_103);
					iv_right.setBackgroundResource(R.drawable.icon_a_103);
				} else {
					iv_left.setBackgroundResource(R.drawable.icon_a_102);
					iv_right.setBackgroundResource(R.drawable.icon_a_102);
				}
				// Dismissing the dialog stops and releases the player on the next tick, because
				// playState becomes false and the reschedule below is skipped.
				if (!selectDialog.isShowing()) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						playState = false;
					} else {
						playState = false;
					}
					mediaPlayer.release();
				}
				// Keeps the chain going only while playing and above zero, so a stop, a completion
				// or a dismissed dialog ends it without a separate cancel.
				if (playState && time > 0) {
					mHandler.sendEmptyMessageDelayed(815, 900);
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Holds the row's views, looked up once when the row is inflated and stored as its tag, so
	 * recycled rows skip findViewById.
	 */
	class Holder {
		ImageView imageView;
		TextView hao;
		TextView tvTime;

		LinearLayout llVoice;
		ImageView stbo;
		TextView luyinTime;

		RelativeLayout rrVideo;
		ImageView ivVideo;

		LinearLayout llImageRoot;
		ImageView lvPhoto1;
		ImageView lvPhoto2;
		ImageView lvPhoto3;
		ImageView lvPhoto4;
		ImageView lvPhoto5;

		TextView tvRemarks;

		TextView quxiaodingdan;//取消订单
		TextView lianxishifu;//联系师傅
		TextView yanshouhuokuan;//验收付款
		TextView shanshudingdan;//删除订单
		TextView neirong;
		LinearLayout root;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		// A null convertView means a new row must be inflated; otherwise the Holder from the
		// earlier setTag is reused.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.parse_item4, null);

			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.hao = (TextView) convertView.findViewById(R.id.hao);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);//发布时间

			holder.llVoice = (LinearLayout) convertView.findViewById(R.id.ll_voice);
			holder.stbo = (ImageView) convertView.findViewById(R.id.stbo);
			holder.luyinTime = (TextView) convertView.findViewById(R.id.luyin_time);

			holder.rrVideo = (RelativeLayout) convertView.findViewById(R.id.rr_video);
			holder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);

			holder.llImageRoot = (LinearLayout) convertView.findViewById(R.id.ll_image_root);
			holder.lvPhoto1 = (ImageView) convertView.findViewById(R.id.lv_photo1);
			holder.lvPhoto2 = (ImageView) convertView.findViewById(R.id.lv_photo2);
			holder.lvPhoto3 = (ImageView) convertView.findViewById(R.id.lv_photo3);
			holder.lvPhoto4 = (ImageView) convertView.findViewById(R.id.lv_photo4);
			holder.lvPhoto5 = (ImageView) convertView.findViewById(R.id.lv_photo5);

			holder.tvRemarks = (TextView) convertView.findViewById(R.id.tv_remarks);

			holder.quxiaodingdan = (TextView) convertView.findViewById(R.id.quxiaodingdan);//取消订单
			holder.lianxishifu = (TextView) convertView.findViewById(R.id.lianxishifu);//联系师傅
			holder.yanshouhuokuan = (TextView) convertView.findViewById(R.id.yanshouhuokuan);//验收付款
			holder.shanshudingdan = (TextView) convertView.findViewById(R.id.shanshudingdan);//删除订单

			holder.neirong = (TextView) convertView.findViewById(R.id.neirong);
			holder.root = (LinearLayout) convertView.findViewById(R.id.root);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Listeners are reattached on every bind, because a recycled row would otherwise keep a
		// listener holding the position of the row it showed before.
		holder.root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mZhuangTaiClick.itemOnClick(position);
			}
		});
		// Reset on each bind, so only the image branch below can show it; a recycled row would
		// otherwise keep earlier text.
		holder.neirong.setVisibility(View.GONE);
		holder.hao.setText(Repairbills.get(position).getRepair_no());
		holder.tvTime.setText(Repairbills.get(position).getPost_time());

		// getIvv_json must not be null. The video and voice lists must not be null either, since
		// their sizes are read without a check; images is null-checked in its branch.
		List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean> images = Repairbills.get(position).getIvv_json().getImages();// 存放图片的列表
		List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.VideoBean> video = Repairbills.get(position).getIvv_json().getVideo();// 视频
		// Only the first video's icon URL is used as the thumbnail. An empty list leaves videoUrl
		// empty, so the video branch is skipped.
		String videoUrl = "";
		if (video.size() > 0) {
			videoUrl = video.get(0).getVideo_img_ico();
		}
		String voiceUrl = "";
		BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.VoiceBean voiceBean = null;
		List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.VoiceBean> voice = Repairbills.get(position).getIvv_json().getVoice();// 音频
		if (voice.size() > 0) {
			voiceBean = voice.get(0);
			voiceUrl = voiceBean.getVoice();
		}

		// Branch order sets the priority. A bill with a video and three images shows only the
		// video block, and one with a voice clip and images shows only the voice block.
		if (videoUrl != null && !videoUrl.isEmpty()) {
			// 视频
			holder.llImageRoot.setVisibility(View.GONE);
			holder.llVoice.setVisibility(View.GONE);
			holder.tvRemarks.setVisibility(View.GONE);
			holder.rrVideo.setVisibility(View.VISIBLE);

			holder.imageView.setImageResource(R.drawable.mlgj37);
			holder.ivVideo.setVisibility(View.VISIBLE);
			LoadPicture.GlideCache(context,videoUrl,holder.ivVideo);
		} else if (voiceUrl != null && !voiceUrl.isEmpty()) {

			// 音频

			holder.llImageRoot.setVisibility(View.GONE);
			holder.llVoice.setVisibility(View.VISIBLE);
			holder.tvRemarks.setVisibility(View.GONE);
			holder.rrVideo.setVisibility(View.GONE);

			holder.imageView.setImageResource(R.drawable.mlgj2x35s);

			// voiceBean is set here, because voiceUrl can only be non-empty after voiceBean was
			// read above.
			holder.luyinTime.setText(voiceBean.getVoice_time());
		} else if (images != null && images.size() > 0) {
			// 图片
			holder.llImageRoot.setVisibility(View.VISIBLE);
			holder.llVoice.setVisibility(View.GONE);
			String neirong = Repairbills.get(position).getDescription();
			if (TextUtils.isEmpty(neirong)){
				holder.neirong.setVisibility(View.GONE);
			}else {
				holder.neirong.setVisibility(View.VISIBLE);
				holder.neirong.setText(neirong);
			}
			holder.tvRemarks.setVisibility(View.GONE);
			holder.rrVideo.setVisibility(View.GONE);

			holder.imageView.setImageResource(R.drawable.mlgj2x36);

			// Cases 1 to 5 show exactly that many slots. Case 0 cannot happen inside this branch,
			// and sizes above five fall to default and are handled just below.
			int size = images.size();
			switch (size) {
				case 0:

					break;
				case 1:
					holder.lvPhoto1.setVisibility(View.VISIBLE);
					holder.lvPhoto2.setVisibility(View.GONE);
					holder.lvPhoto3.setVisibility(View.GONE);
					holder.lvPhoto4.setVisibility(View.GONE);
					holder.lvPhoto5.setVisibility(View.GONE);
					LoadPicture.GlideCache(context,images.get(0).getImages_ico(),holder.lvPhoto1);
					break;
				case 2:
					holder.lvPhoto1.setVisibility(View.VISIBLE);
					holder.lvPhoto2.setVisibility(View.VISIBLE);
					holder.lvPhoto3.setVisibility(View.GONE);
					holder.lvPhoto4.setVisibility(View.GONE);
					holder.lvPhoto5.setVisibility(View.GONE);
					LoadPicture.GlideCache(context,images.get(0).getImages_ico(),holder.lvPhoto1);
					LoadPicture.GlideCache(context,images.get(1).getImages_ico(),holder.lvPhoto2);
					break;
				case 3:
					holder.lvPhoto1.setVisibility(View.VISIBLE);
					holder.lvPhoto2.setVisibility(View.VISIBLE);
					holder.lvPhoto3.setVisibility(View.VISIBLE);
					holder.lvPhoto4.setVisibility(View.GONE);
					holder.lvPhoto5.setVisibility(View.GONE);

					LoadPicture.GlideCache(context,images.get(0).getImages_ico(),holder.lvPhoto1);
					LoadPicture.GlideCache(context,images.get(1).getImages_ico(),holder.lvPhoto2);
					LoadPicture.GlideCache(context,images.get(2).getImages_ico(),holder.lvPhoto3);
					break;
				case 4:
					holder.lvPhoto1.setVisibility(View.VISIBLE);
					holder.lvPhoto2.setVisibility(View.VISIBLE);
					holder.lvPhoto3.setVisibility(View.VISIBLE);
					holder.lvPhoto4.setVisibility(View.VISIBLE);
					holder.lvPhoto5.setVisibility(View.GONE);

					LoadPicture.GlideCache(context,images.get(0).getImages_ico(),holder.lvPhoto1);
					LoadPicture.GlideCache(context,images.get(1).getImages_ico(),holder.lvPhoto2);
					LoadPicture.GlideCache(context,images.get(2).getImages_ico(),holder.lvPhoto3);
					LoadPicture.GlideCache(context,images.get(3).getImages_ico(),holder.lvPhoto4);
					break;
				case 5:
					holder.lvPhoto1.setVisibility(View.VISIBLE);
					holder.lvPhoto2.setVisibility(View.VISIBLE);
					holder.lvPhoto3.setVisibility(View.VISIBLE);
					holder.lvPhoto4.setVisibility(View.VISIBLE);
					holder.lvPhoto5.setVisibility(View.VISIBLE);

					LoadPicture.GlideCache(context,images.get(0).getImages_ico(),holder.lvPhoto1);
					LoadPicture.GlideCache(context,images.get(1).getImages_ico(),holder.lvPhoto2);
					LoadPicture.GlideCache(context,images.get(2).getImages_ico(),holder.lvPhoto3);
					LoadPicture.GlideCache(context,images.get(3).getImages_ico(),holder.lvPhoto4);
					LoadPicture.GlideCache(context,images.get(4).getImages_ico(),holder.lvPhoto5);
					break;
				default:

					break;
			}
			// Six or more images fill all five slots with the first five. With seven images the
			// viewer still receives all seven URLs when a slot is clicked.
			if (images.size() > 5) {

				holder.lvPhoto1.setVisibility(View.VISIBLE);
				holder.lvPhoto2.setVisibility(View.VISIBLE);
				holder.lvPhoto3.setVisibility(View.VISIBLE);
				holder.lvPhoto4.setVisibility(View.VISIBLE);
				holder.lvPhoto5.setVisibility(View.VISIBLE);

				LoadPicture.GlideCache(context,images.get(0).getImages_ico(),holder.lvPhoto1);
				LoadPicture.GlideCache(context,images.get(1).getImages_ico(),holder.lvPhoto2);
				LoadPicture.GlideCache(context,images.get(2).getImages_ico(),holder.lvPhoto3);
				LoadPicture.GlideCache(context,images.get(3).getImages_ico(),holder.lvPhoto4);
				LoadPicture.GlideCache(context,images.get(4).getImages_ico(),holder.lvPhoto5);
			}
		} else {
			// 文字
			holder.llImageRoot.setVisibility(View.GONE);
			holder.llVoice.setVisibility(View.GONE);
			holder.tvRemarks.setVisibility(View.VISIBLE);
			holder.rrVideo.setVisibility(View.GONE);

			holder.imageView.setImageResource(R.drawable.mlgj2x34s);

			holder.tvRemarks.setText(Repairbills.get(position).getDescription());
		}

		// Attached even when the voice block is hidden. It rereads the bill's voice list at click
		// time, so it plays whatever the list holds then.
		holder.llVoice.setOnClickListener(new View.OnClickListener() {// 语音点击事件

			@Override
			public void onClick(View v) {
				flag = true;
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.VoiceBean> voice1 =
						Repairbills.get(position).getIvv_json().getVoice();
				if (voice1.size() > 0) {
					BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.VoiceBean item = voice1.get(0);
					String voice_time = item.getVoice_time();
					String url = item.getVoice();
					playVoice(url, voice_time);
				}

			}
		});

		// Copied into a final local so the anonymous listener can pass the video block to the
		// player as its shared view.
		final Holder viewHolder = holder;
		holder.rrVideo.setOnClickListener(new View.OnClickListener() {// 视频点击事件

			@Override
			public void onClick(View v) {
				flag = false;
				myDialog = DialogUtils.GetDialog(context);
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.VideoBean> video1 =
						Repairbills.get(position).getIvv_json().getVideo();
				if (video1.size() > 0) {
					String video_img = video1.get(0).getVideo_img();
					String video = video1.get(0).getVideo();
					PlayActivity.goToVideoPlayer((Activity) context, viewHolder.rrVideo, video, video_img);
				}
			}
		});

		// The full-size and icon URL lists are built in the same order, so index i in both refers
		// to the same image. image_index picks which one the viewer opens first, here the first.
		holder.lvPhoto1.setOnClickListener(new View.OnClickListener() {// 图片1的点击事件

			@Override
			public void onClick(View v) {
				ArrayList<String> imageUrlList = new ArrayList<String>();
				ArrayList<String> imageUrlList2 = new ArrayList<String>();
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean> images =
						Repairbills.get(position)
								.getIvv_json().getImages();
				for (BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean item : images) {
					imageUrlList.add(item.getImages());
					imageUrlList2.add(item.getImages_ico());
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);

				intent.putExtra("image_urls", imageUrlList);
				intent.putExtra("image_index", 0);
				intent.putExtra("image_urls1", imageUrlList2);
				context.startActivity(intent);

			}
		});

		holder.lvPhoto2.setOnClickListener(new View.OnClickListener() {// 图片2的点击事件

			@Override
			public void onClick(View v) {
				ArrayList<String> imageUrlList = new ArrayList<String>();
				ArrayList<String> imageUrlList2 = new ArrayList<String>();
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean> images =
						Repairbills.get(position).getIvv_json().getImages();
				for (BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean item : images) {
					imageUrlList.add(item.getImages());
					imageUrlList2.add(item.getImages_ico());
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);

				intent.putExtra("image_urls", imageUrlList);
				intent.putExtra("image_index", 1);
				intent.putExtra("image_urls1", imageUrlList2);
				context.startActivity(intent);

			}
		});

		holder.lvPhoto3.setOnClickListener(new View.OnClickListener() {// 图3的点击事件

			@Override
			public void onClick(View v) {
				ArrayList<String> imageUrlList = new ArrayList<String>();
				ArrayList<String> imageUrlList2 = new ArrayList<String>();
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean> images =
						Repairbills.get(position).getIvv_json().getImages();
				for (BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean item : images) {
					imageUrlList.add(item.getImages());
					imageUrlList2.add(item.getImages_ico());
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);

				intent.putExtra("image_urls", imageUrlList);
				intent.putExtra("image_index", 2);
				intent.putExtra("image_urls1", imageUrlList2);
				context.startActivity(intent);

			}
		});

		holder.lvPhoto4.setOnClickListener(new View.OnClickListener() {// 图4的点击事件

			@Override
			public void onClick(View v) {
				ArrayList<String> imageUrlList = new ArrayList<String>();
				ArrayList<String> imageUrlList2 = new ArrayList<String>();
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean> images =
						Repairbills.get(position).getIvv_json().getImages();
				for (BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean item : images) {
					imageUrlList.add(item.getImages());
					imageUrlList2.add(item.getImages_ico());
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);

				intent.putExtra("image_urls", imageUrlList);
				intent.putExtra("image_index", 3);
				intent.putExtra("image_urls1", imageUrlList2);
				context.startActivity(intent);

			}
		});

		// The fifth slot opens index 4 even when the bill holds more than five images; the rest
		// can be reached by paging in the viewer.
		holder.lvPhoto5.setOnClickListener(new View.OnClickListener() {// 图5的点击事件

			@Override
			public void onClick(View v) {
				ArrayList<String> imageUrlList = new ArrayList<String>();
				ArrayList<String> imageUrlList2 = new ArrayList<String>();
				List<BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean> images =
						Repairbills.get(position).getIvv_json().getImages();
				for (BaoXiuBean.ReturnDataBean.RepairDataBean.IvvJsonBean.ImagesBean item : images) {
					imageUrlList.add(item.getImages());
					imageUrlList2.add(item.getImages_ico());
				}

				Intent intent = new Intent(context, ImagePagerActivity.class);

				intent.putExtra("image_urls", imageUrlList);
				intent.putExtra("image_index", 4);
				intent.putExtra("image_urls1", imageUrlList2);
				context.startActivity(intent);

			}
		});

		// Read once per bind for both the button visibility and the colour choice below.
		BaoXiuBean.ReturnDataBean.RepairDataBean dingdan = Repairbills.get(position);
		String status = dingdan.getRepair_status();
		holder.quxiaodingdan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mZhuangTaiClick.quxiaoOnClick(position);
			}
		});
		holder.lianxishifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mZhuangTaiClick.lianxishifuOnClick(position);
			}
		});
		holder.yanshouhuokuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mZhuangTaiClick.yanshoufukuanOnClick(position);
			}
		});
		holder.shanshudingdan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mZhuangTaiClick.shanchuOnClick(position);
			}
		});
		// A string switch throws NullPointerException on null, so getRepair_status must not return
		// null. An unknown status hits default and leaves the buttons as the recycled row had
		// them.
		switch (status) {
			case "未处理":
				// 显示 （ 取消订单 ）
				holder.quxiaodingdan.setVisibility(View.VISIBLE);
				holder.lianxishifu.setVisibility(View.GONE);
				holder.yanshouhuokuan.setVisibility(View.GONE);
				holder.shanshudingdan.setVisibility(View.GONE);
				break;
			case "处理中":
				// 显示 （ 取消订单 + 联系师傅 + 验收付款）
				holder.quxiaodingdan.setVisibility(View.VISIBLE);
				holder.lianxishifu.setVisibility(View.VISIBLE);
				holder.yanshouhuokuan.setVisibility(View.VISIBLE);
				holder.shanshudingdan.setVisibility(View.GONE);
				break;
			case "已分配":
				// 显示 （ 取消订单 + 联系师傅 + 验收付款）
				holder.quxiaodingdan.setVisibility(View.VISIBLE);
				holder.lianxishifu.setVisibility(View.VISIBLE);
				holder.yanshouhuokuan.setVisibility(View.VISIBLE);
				holder.shanshudingdan.setVisibility(View.GONE);
				break;

			case "已处理":
				// 显示 （ 取消订单 + 联系师傅 + 验收付款）
				holder.quxiaodingdan.setVisibility(View.VISIBLE);
				holder.lianxishifu.setVisibility(View.VISIBLE);
				holder.yanshouhuokuan.setVisibility(View.VISIBLE);
				holder.shanshudingdan.setVisibility(View.GONE);
				break;

			case "已完成":
				// 显示 （ 删除订单 ）
				holder.quxiaodingdan.setVisibility(View.GONE);
				holder.lianxishifu.setVisibility(View.GONE);
				holder.yanshouhuokuan.setVisibility(View.GONE);
				holder.shanshudingdan.setVisibility(View.VISIBLE);
				break;
			case "已取消":
				// 显示 （ 删除订单 ）
				holder.quxiaodingdan.setVisibility(View.GONE);
				holder.lianxishifu.setVisibility(View.GONE);
				holder.yanshouhuokuan.setVisibility(View.GONE);
				holder.shanshudingdan.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
//		根据时间显示颜色
		if (status.equals("已完成")|| status.equals("已取消")) {
			holder.neirong.setTextColor(ContextCompat.getColor(context, R.color.black));
			holder.hao.setTextColor(ContextCompat.getColor(context, R.color.black));
			holder.tvRemarks.setTextColor(ContextCompat.getColor(context, R.color.black));
			holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.black));
		} else {
			String time1 = dingdan.getPost_time();
			Date date = null;
			try {
				// A parse failure is swallowed and date stays null. The colour block is then
				// skipped, so a recycled row keeps its previous colours.
				date = mDf.parse(time1);
			} catch (Exception e) {
			}
			if (date != null) {
				// Integer division truncates to whole days. 23 hours gives 0 (blue), 47 hours
				// gives 1 (orange) and 48 hours gives 2 (red). A post time in the future gives a
				// negative value and is blue.
				long day = (System.currentTimeMillis() - date.getTime()) / 1000 / 60 / 60 / 24;
				//				订单在(1天--2天)是橙色.  超过2天就变成红色. 剩下的是蓝色
				if (day >= 1 && day < 2) {
					holder.neirong.setTextColor(ContextCompat.getColor(context, R.color.orange));
					holder.hao.setTextColor(ContextCompat.getColor(context, R.color.orange));
					holder.tvRemarks.setTextColor(ContextCompat.getColor(context, R.color.orange));
					holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.orange));
				} else if (day >= 2) {
					holder.neirong.setTextColor(ContextCompat.getColor(context, R.color.red));
					holder.hao.setTextColor(ContextCompat.getColor(context, R.color.red));
					holder.tvRemarks.setTextColor(ContextCompat.getColor(context, R.color.red));
					holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.red));
				} else {
					holder.neirong.setTextColor(ContextCompat.getColor(context, R.color.blue));
					holder.hao.setTextColor(ContextCompat.getColor(context, R.color.blue));
					holder.tvRemarks.setTextColor(ContextCompat.getColor(context, R.color.blue));
					holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.blue));
				}
			}
		}
		return convertView;
	}

	/**
	 * 语音
	 */
	private void playVoice(final String voice, final String voice_time) {
		// 点击语音

		time = Integer.parseInt(voice_time);
		// time was set just above from voice_time, which must be an integer string, or parseInt
		// throws; "12" gives a 12-second countdown. A new dialog is built on every call, and its
		// views replace the shared fields.
		selectDialog = new Dialog(context, R.style.pn_dialog);
		View view2 = LayoutInflater.from(context).inflate(R.layout.play_voice_dialog, null);

		tv_time = (TextView) view2.findViewById(R.id.tv_time);// 语音时长
		iv_left = (ImageView) view2.findViewById(R.id.iv_left);// 左侧动画
		iv_right = (ImageView) view2.findViewById(R.id.iv_right);// 右侧动画
		iv_voice = (Button) view2.findViewById(R.id.iv_voice);// 音频播放按钮
		iv_voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The icon is picked from the state before the toggle: while playing it switches
				// to icon_n_97 as the clip stops, and while idle to icon_n_98 as it starts.
				if (playState) {
					iv_voice.setBackgroundResource(R.drawable.icon_n_97);
				} else {
					iv_voice.setBackgroundResource(R.drawable.icon_n_98);
				}
				// Resetting time makes a replay count down from the full length instead of from
				// where the last run stopped.
				time = Integer.parseInt(voice_time);
				Message msg = mHandler.obtainMessage();
				msg.what = 813;
				msg.obj = voice;
				mHandler.sendMessage(msg);
			}
		});
		progressBar = (ProgressBar) view2.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		tv_time.setText(voice_time);
		selectDialog.setContentView(view2);// 加载视图
		// Touching outside or pressing back dismisses the dialog. The next 815 tick then sees it
		// closed and stops the player.
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.setCancelable(true);
		Window win = selectDialog.getWindow();// 获取Window对象
		WindowManager.LayoutParams params = win.getAttributes();// 获取窗口参数
		// Full width at the bottom of the screen, as a bottom sheet.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽 全屏幕
		win.setAttributes(params);// 把修改后的参数设置到窗口上
		win.setGravity(Gravity.BOTTOM);// 设置窗口的位置
		selectDialog.show();

		// An empty URL still shows the dialog with its spinner but starts nothing. If a clip is
		// already playing, this 813 takes the stop branch instead, so the new clip starts only
		// when the button is pressed.
		if (!TextUtils.isEmpty(voice)) {
			Log.v("TAG", "--1--");
			Log.d("TAG", "item.getVideo()==" + voice);
			Message msg = mHandler.obtainMessage();
			msg.what = 813;
			msg.obj = voice;
			mHandler.sendMessage(msg);
		}
	}



	/**
	 * Each method receives the adapter position of the row whose control was clicked, so the
	 * implementer looks the bill up in the same list.
	 */
	public interface ZhuangTaiClick {
		public void quxiaoOnClick(int position);//取消
		public void lianxishifuOnClick(int position);//联系师傅
		public void yanshoufukuanOnClick(int position);//验收付款
		public void shanchuOnClick(int position);//删除
		public void itemOnClick(int positon);//点击
	}

	/**
	 * Called by every row and button click listener without a null check.
	 */
	private ZhuangTaiClick mZhuangTaiClick;

	/**
	 * Replaces any earlier callback; rows already bound use the new one on their next click, since
	 * listeners read this field at click time.
	 */
	public void setDingDanOnClick(ZhuangTaiClick dingDanOnClick) {
		this.mZhuangTaiClick = dingDanOnClick;
	}
}
