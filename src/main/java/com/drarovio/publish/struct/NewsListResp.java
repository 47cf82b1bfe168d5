package com.drarovio.publish.struct;

import java.util.List;

/**
 * A list of NewsListInfo from the server.
 */
public class NewsListResp extends CommonResp {

    private List<NewsListInfo> data;

    public List<NewsListInfo> getData() { return data; }
    public void setData(List<NewsListInfo> data) { this.data = data; }
}
