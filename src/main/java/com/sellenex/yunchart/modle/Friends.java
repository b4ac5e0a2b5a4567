/*
 * A data holder for one friend entry, filled through setters. Only the nick name, avatar and
 * signature can be read back. getTarget() gives the index base class the nick name as the text
 * that is converted to pinyin for sorting and grouping.
 */
package com.sellenex.yunchart.modle;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 好友 (user/friends_list): sorted and indexed by the pinyin of the nick name.
 */
public class Friends extends BaseIndexPinyinBean {

    /**
     * The IDs, sex, birthday and chat fields have setters but no getters, so nothing outside this
     * class reads them back.
     */
    private String friend_id;
    private String my_friend_id;
    private String nick_name;
    private String avatar;
    private String sex;
    private String birthday;
    private String signature;
    private String chat_account;
    private String chat_pwd;

    /**
     * Returns the nick name unchanged, so the sort key follows every later setNick_name call.
     */
    @Override
    public String getTarget() {
        return nick_name;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public void setMy_friend_id(String my_friend_id) {
        this.my_friend_id = my_friend_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setChat_account(String chat_account) {
        this.chat_account = chat_account;
    }

    public void setChat_pwd(String chat_pwd) {
        this.chat_pwd = chat_pwd;
    }
}
