// Stand-in for WeBank OCR's EXIDCardResult: the fields read from an ID card scan.
package com.webank.mbank.ocr.net;

public class EXIDCardResult {
    public String name;
    public String cardNum;
}
