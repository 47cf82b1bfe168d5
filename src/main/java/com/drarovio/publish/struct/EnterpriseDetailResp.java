package com.drarovio.publish.struct;

/**
 * One enterprise with all its details, from the server.
 */
public class EnterpriseDetailResp extends CommonResp {

    private EnterpriseListInfo data;

    public EnterpriseListInfo getData() { return data; }
    public void setData(EnterpriseListInfo data) { this.data = data; }
}
