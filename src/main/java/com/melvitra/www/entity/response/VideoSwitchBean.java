/*
 * Gson holder for the audio and video answering switches. Both arrive as ints under data, and this
 * class does not define what their values mean.
 */
package com.melvitra.www.entity.response;

/**
 * 语音/视频接听开关
 */
public class VideoSwitchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int audio_status;
        private int video_status;

        public int getAudio_status() {
            return audio_status;
        }

        public int getVideo_status() {
            return video_status;
        }
    }
}
