/* Stand-in for the WeBank cloud OCR SDK: what an ID-card scan read. */
package com.webank.mbank.ocr.net;

public class EXIDCardResult {
    public String cardNum;
    public String name;
    public String sex;
}
