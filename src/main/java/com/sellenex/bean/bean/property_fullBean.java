/*
 * Gson fills the nested classes from the reply by matching field names to JSON keys; an absent key
 * leaves its field null, and roll_notice is null rather than empty when the reply omits it.
 */
package com.sellenex.bean.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The property card of a community (reply of ml_api/property/intro): the property company, its
 * manager and telephone, its logo and the notices that roll on the service page.
 */
public class property_fullBean {

    /**
     * Null when the reply has no return_data object; check before calling its getters.
     */
    private ReturnDataBean return_data;

    public static property_fullBean objectFromData(String str) {

        // Throws Gson's JsonSyntaxException when str is not JSON of this shape.
        return new Gson().fromJson(str, property_fullBean.class);
    }

    public ReturnDataBean getReturn_data() {
        return return_data;
    }

    public static class ReturnDataBean {
        private String property_full_name;
        private String property_telephone;
        private String manager;
        private String property_logo;
        private List<RollNoticeBean> roll_notice;

        public String getProperty_full_name() {
            return property_full_name;
        }

        public String getProperty_telephone() {
            return property_telephone;
        }

        public String getManager() {
            return manager;
        }

        public String getProperty_logo() {
            return property_logo;
        }

        public List<RollNoticeBean> getRoll_notice() {
            return roll_notice;
        }

        /**
         * One notice entry: its id and title strings exactly as the server sends them.
         */
        public static class RollNoticeBean {
            private String article_id;
            private String article_title;

            public String getArticle_id() {
                return article_id;
            }

            public String getArticle_title() {
                return article_title;
            }
        }
    }
}
