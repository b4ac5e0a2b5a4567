package com.sellenex.car.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the member's cars as get_car_state reports it: the plate, whether it is parked, and where
 * and since when.
 */
public class ParkBean {

    private String car_number;
    private String state;
    private String park_name;
    private String in_time;

    public static List<ParkBean> arrayParkBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<ParkBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getCar_number() {
        return car_number;
    }

    public String getState() {
        return state;
    }

    public String getPark_name() {
        return park_name;
    }

    public String getIn_time() {
        return in_time;
    }
}
