package com.sellenex.yunchart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellenex.cailehui.Fixtures;
import com.sellenex.cailehui.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What a person does to the contacts lists: pull down, scroll to the end; and what the rows say. */
final class Lists {

    private Lists() {
    }

    /** A pull: the spinner shows and the layout's refresh listener runs; waits for the reply. */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Fixtures.waitFor(() -> !refresh.isRefreshing());
    }

    /** A fling to the last row that comes to rest there; waits for whatever it loads. */
    static void scrollToEnd(SwipeRefreshLayout refresh, RecyclerView list) {
        lay(list);
        list.scrollBy(0, 100_000);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        Fixtures.waitFor(() -> !refresh.isRefreshing());
    }

    /** The nick names of all rows, top to bottom. */
    static List<String> names(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nick_name)).getText().toString());
        }
        return names;
    }

    static void lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 300);
    }
}
