/*
 * Turns a JSON array into Car objects, keeping only the plate.
 */
package com.sellenex.car.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the member's cars as get_my_cars lists it.
 */
public class Car {

    private String car_number;

    public static List<Car> arrayCarFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<Car> type, which erasure
        // would lose, so Gson builds Car elements.
        Type listType = new TypeToken<ArrayList<Car>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getCar_number() {
        return car_number;
    }
}
