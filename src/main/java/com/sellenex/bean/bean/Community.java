package com.sellenex.bean.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A community (and room in it) the user belongs to, as stored on the phone by CommunitDao.
 */
@DatabaseTable(tableName = "community")
public class Community {

    @DatabaseField(id = true)
    private String room_id;
    @DatabaseField
    private String community_id;
    @DatabaseField
    private String community_name;
    @DatabaseField
    private String mycommunity_id;
    @DatabaseField
    private String property_id;
    @DatabaseField
    private String city_id;
    @DatabaseField
    private String city_name;
    /** "Y" once the user's name is verified for this community. */
    @DatabaseField
    private String is_real;
    @DatabaseField
    private String verify_type;
    /** Higher for the more recently chosen community: the current one is the highest. */
    @DatabaseField
    private long chosen;

    public String getRoom_id() {
        return room_id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getMycommunity_id() {
        return mycommunity_id;
    }

    public String getProperty_id() {
        return property_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getVerify_type() {
        return verify_type;
    }

    public void setChosen(long chosen) {
        this.chosen = chosen;
    }
}
