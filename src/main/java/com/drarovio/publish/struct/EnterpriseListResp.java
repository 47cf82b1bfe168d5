package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of EnterpriseListInfo from the server.
 */
public class EnterpriseListResp extends CommonResp {

    private List<EnterpriseListInfo> data;

    public List<EnterpriseListInfo> getData() { return data; }
    public void setData(List<EnterpriseListInfo> data) { this.data = data; }
}
