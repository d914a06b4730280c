package com.lanrator.model;

import com.renlera.lib.volley.BaseModel;

/**
 * user/qrcode.json's answer: the address of the image of the user's QR code, which a guardian
 * scans to become the user's guardian (the scan then arrives as a "qrcode" push).
 */
public class QrcodeBean extends BaseModel {
    /**
     * The address of an image, not the text encoded in the QR code.
     */
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
