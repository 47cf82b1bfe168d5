package com.drarovio.publish.struct;

/**
 * One camera of an enterprise: its name, its numbers on the camera platform, the line and stream
 * to play it through, and whether it is online (1) or not (0).
 */
public class CameraInfo {

    private String name;
    private String camera_number;
    private String device_number;
    private int line_type_flag;
    private int stream_type;
    private int online;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCamera_number() { return camera_number; }
    public void setCamera_number(String camera_number) { this.camera_number = camera_number; }
    public String getDevice_number() { return device_number; }
    public void setDevice_number(String device_number) { this.device_number = device_number; }
    public int getLine_type_flag() { return line_type_flag; }
    public void setLine_type_flag(int line_type_flag) { this.line_type_flag = line_type_flag; }
    public int getStream_type() { return stream_type; }
    public void setStream_type(int stream_type) { this.stream_type = stream_type; }
    public int getOnline() { return online; }
    public void setOnline(int online) { this.online = online; }
}
