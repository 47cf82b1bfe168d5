package com.drarovio.publish.struct;

/**
 * The server's answer when only success and a message matter.
 */
public class CommonResp {

    private boolean success;
    private String msg;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
