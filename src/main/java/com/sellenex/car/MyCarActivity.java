/*
 * Lists the user's cars: it posts a get_my_cars request with the stored member id, and the Handler
 * replaces the RecyclerView's rows with the parsed reply. The request is sent in onCreate and
 * again on each onResume, so coming back from AddCarActivity reloads the list. The list and
 * adapter must exist before any reply arrives, which is why initList runs before getDate.
 */
package com.sellenex.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sellenex.cailehui.R;
import com.sellenex.car.adapter.CarAdapter;
import com.sellenex.car.bean.Car;
import com.sellenex.control.Futil;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.ToastUtil;
import com.jalrito.net.download.DownFileDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyCarActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mListView;
    /**
     * Backing list handed to CarAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps working on the same object.
     */
    private List<Car> mCars;
    private CarAdapter mCarAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        initView();
        initList();
        getDate();
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged -241, the tag getDate passes to Futil.xutils, are handled;
            // msg.obj is expected to be a JSONObject.
            if (msg.what==-241) {
                JSONObject obj= (JSONObject) msg.obj;
                String state = obj.optString("state");
                // State 1 swaps in the cars parsed from return_data, state 0 empties the list, and
                // any other state leaves the current rows on screen.
                if (state.equals("1")){
                    List<Car> cars=Car.arrayCarFromData(obj.optString("return_data"));
                    mCars.clear();
                    mCars.addAll(cars);
                    mCarAdapter.notifyDataSetChanged();
                }else if (state.equals("0")){
                    mCars.clear();
                    mCarAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void getDate() {
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> maps = new HashMap<>();
            Encrypt.setMap(maps, "interface", "parking", "get_my_cars");
            // The user id comes from the member_id preference, read through DownFileDao's static
            // context.
            maps.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
            Futil.xutils ("http://api.example/sys/interface/index.php", maps, mHandler,-241);
        }else{
            // No request is sent when offline, and the list keeps whatever it last showed.
            ToastUtil.show("请检查网络");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDate();
    }

    private void initView() {
        findViewById(R.id.querenchuzu).setOnClickListener(this);
    }

    private void initList() {
        mListView = (RecyclerView) findViewById(R.id.listview);
        mCars=new ArrayList<>();
        // The raw ArrayList cast holds because mCars was just created as an ArrayList.
        mCarAdapter=new CarAdapter((ArrayList) mCars,this);
        mListView.setAdapter(mCarAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        mListView.setLayoutManager(manager);
    }

    public void onfinsh(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.querenchuzu:
                startActivity(new Intent(this,AddCarActivity.class));
                break;
        }
    }
}
