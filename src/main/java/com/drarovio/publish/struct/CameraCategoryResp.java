package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of CameraCategoryInfo from the server.
 */
public class CameraCategoryResp extends CommonResp {

    private List<CameraCategoryInfo> data;

    public List<CameraCategoryInfo> getData() { return data; }
    public void setData(List<CameraCategoryInfo> data) { this.data = data; }
}
