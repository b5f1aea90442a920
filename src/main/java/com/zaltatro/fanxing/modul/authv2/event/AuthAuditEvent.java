package com.zaltatro.fanxing.modul.authv2.event;

/** A certification audit result. */
public class AuthAuditEvent {
    public int status;
    public int errorCode;
    public String errorMsg;
    public int fromType;
}
