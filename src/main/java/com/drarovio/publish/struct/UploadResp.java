package com.drarovio.publish.struct;

import java.util.List;

/**
 * The answer to an upload: the stored files' paths on the resource server, in upload order.
 */
public class UploadResp extends CommonResp {

    private List<String> paths;

    public List<String> getPaths() { return paths; }
    public void setPaths(List<String> paths) { this.paths = paths; }
}
