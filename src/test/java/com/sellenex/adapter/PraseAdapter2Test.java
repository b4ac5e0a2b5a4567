/*
 * Robolectric tests that build four repair orders as lenient JSON, wrap them in the adapter under
 * a bare activity and inspect the row views it returns. The orders differ in status, age in hours
 * and attached media, so one row per case covers the icon, the single visible media section, the
 * action buttons and the age colour. The other two tests tap media in the rows and follow the
 * started activities, the voice dialog and the shadow MediaPlayer on the main looper's virtual
 * clock.
 */
package com.sellenex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.sellenex.ImageDetail.ImagePagerActivity;
import com.sellenex.bean.BaoXiuBean;
import com.sellenex.cailehui.R;
import com.sellenex.playvideo.PlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** PraseAdapter2: one media section per order, the actions of its status, colours by its age. */
@RunWith(RobolectricTestRunner.class)
public class PraseAdapter2Test {
    /**
     * Also the DataSource key, so media info must be registered under this same string for the
     * shadow player to find it.
     */
    private static final String VOICE = "http://api.example/a.amr";
    private Activity activity;
    private PraseAdapter2 adapter;

    /**
     * Builds one order posted the given number of hours before now, to the second; status doubles
     * as the repair number. The media lists are inserted raw, so an empty string gives an empty
     * array.
     */
    private static String order(String status, int hours, String images, String video, String voice) {
        // A long multiplier avoids int overflow; 100 hours is 360,000,000 ms.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600_000L));
        return "{repair_no:" + status + ",repair_status:" + status + ",post_time:'" + time + "',description:说明"
                + ",ivv_json:{images:[" + images + "],video:[" + video + "],voice:[" + voice + "]}}";
    }

    @Before
    public void rows() {
        String images = "";
        // Seven entries, p0 to p6 with thumbnails s0 to s6, with a comma only between entries; the
        // pager test expects a total of 7.
        for (int i = 0; i < 7; i++) {
            images += (i > 0 ? ",{images:p" : "{images:p") + i + ",images_ico:s" + i + "}";
        }
        // Rows in order: done with a video (100 h), in progress with a voice clip (30 h), handled
        // with images (60 h), untreated with no media (20 h).
        String json = "{return_data:{repair_data:["
                + order("已完成", 100, "", "{video:'v.mp4',video_img_ico:'v.jpg'}", "") + ","
                + order("处理中", 30, "", "", "{voice:'" + VOICE + "',voice_time:'5'}") + ","
                + order("已处理", 60, images, "", "") + ","
                + order("未处理", 20, "", "", "") + "]}}";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new PraseAdapter2(BaoXiuBean.objectFromData(json).getReturn_data().getRepair_data(), activity);
    }

    private View row(int position) {
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    /** actions: bits of cancel, contact, accept, delete shown */
    private void check(int position, int picture, int section, int colour, int actions) {
        View row = row(position);
        assertEquals(picture, shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        for (int id : new int[] {R.id.rr_video, R.id.ll_voice, R.id.ll_image_root, R.id.tv_remarks}) {
            // The named section must be visible and the other three hidden.
            assertEquals(id == section, row.findViewById(id).getVisibility() == View.VISIBLE);
        }
        // Folds the four visibilities into a number with cancel as the highest bit; for example,
        // 0b1110 means cancel, contact and accept are shown and delete is hidden.
        int shown = 0;
        for (int id : new int[] {R.id.quxiaodingdan, R.id.lianxishifu, R.id.yanshouhuokuan, R.id.shanshudingdan}) {
            shown = shown * 2 + (row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        assertEquals(actions, shown);
        assertEquals(ContextCompat.getColor(activity, colour), ((TextView) row.findViewById(R.id.hao)).getCurrentTextColor());
    }

    @Test
    public void rowsShowTheirMediaActionsAndAge() {
        check(0, R.drawable.mlgj37, R.id.rr_video, R.color.black, 0b0001);
        check(1, R.drawable.mlgj2x35s, R.id.ll_voice, R.color.orange, 0b1110);
        check(2, R.drawable.mlgj2x36, R.id.ll_image_root, R.color.red, 0b1110);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.lv_photo5).getVisibility());
        check(3, R.drawable.mlgj2x34s, R.id.tv_remarks, R.color.blue, 0b1000);
    }

    @Test
    public void mediaTapsOpenPagerPlayerAndVoiceDialog() {
        row(2).findViewById(R.id.lv_photo3).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        Activity images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        assertEquals("3/7", ((TextView) images.findViewById(R.id.indicator)).getText());

        row(0).findViewById(R.id.rr_video).performClick();
        Activity player = Robolectric.buildActivity(PlayActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("v.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        // Registers the voice as 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(VOICE)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        row(1).findViewById(R.id.ll_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // playback starts; the countdown ticks every 900 ms
        // One 900 ms tick after playback starts takes the countdown from 5 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("4", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_time)).getText());
    }

    /** A slow source leaves the main thread free; stop and play again keeps one countdown; each player is released. */
    @Test
    public void voicePreparesAsideCountsDownOnceAndReleasesEachPlayer() {
        DataSource source = DataSource.toDataSource(activity, Uri.parse(VOICE));
        // A 2000 ms preparation delay, which the timing check below is measured against.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 2000));
        row(1).findViewById(R.id.ll_voice).performClick();
        long tapped = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SystemClock.uptimeMillis() - tapped < 2000);   // the main thread waits not for the source
        // 2000 ms of preparation plus one 900 ms tick brings the countdown to 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView time = dialog.findViewById(R.id.tv_time);
        assertEquals("4", time.getText());

        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Kept so its state can still be checked after the replay replaces the adapter's player.
        MediaPlayer first = adapter.mediaPlayer;
        dialog.findViewById(R.id.iv_voice).performClick();   // stop
        dialog.findViewById(R.id.iv_voice).performClick();   // and play again at once
        shadowOf(Looper.getMainLooper()).idle();
        // END means the first player was released; one tick later the text is 4 again, so a single
        // countdown restarted from 5.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("4", time.getText());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Dismissing the dialog must release the current player too.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter.mediaPlayer).getState());
    }
}
