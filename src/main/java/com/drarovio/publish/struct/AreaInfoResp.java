package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of AreaInfo from the server.
 */
public class AreaInfoResp extends CommonResp {

    private List<AreaInfo> data;

    public List<AreaInfo> getData() { return data; }
    public void setData(List<AreaInfo> data) { this.data = data; }
}
