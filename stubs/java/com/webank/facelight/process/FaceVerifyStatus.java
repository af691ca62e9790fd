/* Stand-in for the WeBank face-verification SDK: the verification modes. */
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
