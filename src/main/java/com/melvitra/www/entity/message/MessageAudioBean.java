/*
 * Audio message payload holding only its duration, as text, with a getter and setter.
 */
package com.melvitra.www.entity.message;

/**
 * 语音消息
 */
public class MessageAudioBean {
    private String audioDuration;

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }
}
