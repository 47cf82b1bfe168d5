package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of ChefInfo from the server.
 */
public class ChefInfoResp extends CommonResp {

    private List<ChefInfo> data;

    public List<ChefInfo> getData() { return data; }
    public void setData(List<ChefInfo> data) { this.data = data; }
}
