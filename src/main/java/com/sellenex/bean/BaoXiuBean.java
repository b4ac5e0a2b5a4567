/*
 * Gson maps the JSON reply onto these nested classes by field name, so each field must keep the
 * exact key spelling of the reply. Keys missing from the reply leave their fields null, and a
 * media list absent from ivv_json comes back null rather than empty. Nothing is written after
 * parsing; the classes only expose getters.
 */
package com.sellenex.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The user's repair orders (reply of ml_api/repair/repair_list). Each order carries its number,
 * post time, status, description and its media (ivv_json: images, video, voice).
 */
public class BaoXiuBean {

    /**
     * Null when the reply has no return_data key, so callers check it before reading the list.
     */
    private ReturnDataBean return_data;

    public static BaoXiuBean objectFromData(String str) {

        // Builds a fresh Gson per call; a string that is not JSON of this shape makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(str, BaoXiuBean.class);
    }

    public ReturnDataBean getReturn_data() {
        return return_data;
    }

    public static class ReturnDataBean {
        private List<RepairDataBean> repair_data;

        public List<RepairDataBean> getRepair_data() {
            return repair_data;
        }

        public static class RepairDataBean {
            /**
             * All order fields stay the strings the server sends; status and post time are not
             * parsed into numbers or dates here.
             */
            private String repair_id;
            private String repair_no;
            private String post_time;
            private String repair_status;
            private String description;
            private String master_telephone;
            private IvvJsonBean ivv_json;

            public String getRepair_id() {
                return repair_id;
            }

            public String getRepair_no() {
                return repair_no;
            }

            public String getPost_time() {
                return post_time;
            }

            public String getRepair_status() {
                return repair_status;
            }

            public String getDescription() {
                return description;
            }

            public String getMaster_telephone() {
                return master_telephone;
            }

            public IvvJsonBean getIvv_json() {
                return ivv_json;
            }

            /**
             * Groups the order's media by kind; any of the three lists may be null, so check
             * before iterating.
             */
            public static class IvvJsonBean {
                private List<ImagesBean> images;
                private List<VideoBean> video;
                private List<VoiceBean> voice;

                public List<ImagesBean> getImages() {
                    return images;
                }

                public List<VideoBean> getVideo() {
                    return video;
                }

                public List<VoiceBean> getVoice() {
                    return voice;
                }

                /**
                 * One picture entry: images and images_ico are two separate strings kept exactly
                 * as sent.
                 */
                public static class ImagesBean {
                    private String images;
                    private String images_ico;

                    public String getImages() {
                        return images;
                    }

                    public String getImages_ico() {
                        return images_ico;
                    }
                }

                /**
                 * One video entry: the video plus two picture fields, all strings as sent.
                 */
                public static class VideoBean {
                    private String video;
                    private String video_img;
                    private String video_img_ico;

                    public String getVideo() {
                        return video;
                    }

                    public String getVideo_img() {
                        return video_img;
                    }

                    public String getVideo_img_ico() {
                        return video_img_ico;
                    }
                }

                /**
                 * One voice entry; voice_time stays a string, so callers parse it if they need a
                 * number.
                 */
                public static class VoiceBean {
                    private String voice;
                    private String voice_time;

                    public String getVoice() {
                        return voice;
                    }

                    public String getVoice_time() {
                        return voice_time;
                    }
                }
            }
        }
    }
}
