package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of AssistantInfo from the server.
 */
public class AssistantInfoResp extends CommonResp {

    private List<AssistantInfo> data;

    public List<AssistantInfo> getData() { return data; }
    public void setData(List<AssistantInfo> data) { this.data = data; }
}
