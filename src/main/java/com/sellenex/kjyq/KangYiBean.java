/*
 * Holds one article entry as nine string fields and converts it from JSON and to and from Android
 * parcels. The static factories parse with Gson, either from the whole string or from the value
 * found under one key of an outer JSON object. The two screens feed list text into
 * arrayKangYiBeanFromData and hand the results to KangYiAdapter. A row click puts a bean into an
 * Intent, which relies on writeToParcel and the Parcel constructor keeping the same field order.
 */
package com.sellenex.kjyq;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KangYiBean implements Parcelable {

    /**
     * Field names match the JSON keys exactly because Gson maps them by name and there are no
     * annotations, so renaming a field stops it from being filled.
     */
    private String article_id;
    private String article_title;
    private String intro;
    private String article_url;
    private String big_cover_photo;
    private String cover_photo;
    private String post_time;
    private String date;
    private String type;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON,
     * which this method does not catch.
     */
    public static KangYiBean objectFromData(String str) {

        return new Gson().fromJson(str, KangYiBean.class);
    }

    /**
     * Android's getString turns a nested object value back into JSON text, so the bean may sit
     * under key as an object or as a JSON-encoded string; a missing key or bad outer JSON prints
     * the stack trace and yields null.
     */
    public static KangYiBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), KangYiBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<KangYiBean> type at runtime, which Gson
     * needs to build beans rather than maps for the elements.
     */
    public static List<KangYiBean> arrayKangYiBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<KangYiBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Does the same key lookup as the keyed objectFromData, but a JSONException returns a new
     * empty list instead of null.
     */
    public static List<KangYiBean> arrayKangYiBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<KangYiBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public String getBig_cover_photo() {
        return big_cover_photo;
    }

    public void setBig_cover_photo(String big_cover_photo) {
        this.big_cover_photo = big_cover_photo;
    }

    public String getCover_photo() {
        return cover_photo;
    }

    public void setCover_photo(String cover_photo) {
        this.cover_photo = cover_photo;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.article_id);
        dest.writeString(this.article_title);
        dest.writeString(this.intro);
        dest.writeString(this.article_url);
        dest.writeString(this.big_cover_photo);
        dest.writeString(this.cover_photo);
        dest.writeString(this.post_time);
        dest.writeString(this.date);
        dest.writeString(this.type);
    }

    /**
     * Gson uses this no-argument constructor when it deserializes, and every field starts as null.
     */
    public KangYiBean() {
    }

    protected KangYiBean(Parcel in) {
        this.article_id = in.readString();
        this.article_title = in.readString();
        this.intro = in.readString();
        this.article_url = in.readString();
        this.big_cover_photo = in.readString();
        this.cover_photo = in.readString();
        this.post_time = in.readString();
        this.date = in.readString();
        this.type = in.readString();
    }

    /**
     * Lets Android rebuild a bean from an Intent extra, such as the one KangYiAdapter puts under
     * "data".
     */
    public static final Parcelable.Creator<KangYiBean> CREATOR = new Parcelable.Creator<KangYiBean>() {
        @Override
        public KangYiBean createFromParcel(Parcel source) {
            return new KangYiBean(source);
        }

        @Override
        public KangYiBean[] newArray(int size) {
            return new KangYiBean[size];
        }
    };
}
