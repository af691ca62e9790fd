/* Stand-in for the Tencent IM SDK's V2TIMUserFullInfo: the profile shown to a member's peers. */
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String nickName;
    String faceUrl = "";
    int gender;

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
