/*
 * Bundles a version string, the BasicQNetData, the ServerLinks and a list of QnetAccess entries
 * into one Serializable value with pass-through accessors.
 */
package com.bridabex.inventoryapp.qnet.model.basic;

import java.io.Serializable;
import java.util.List;

public class Configuration implements Serializable {
    public String version;
    public BasicQNetData data;
    public ServerLinks serverLinks;
    public List<QnetAccess> qnetAccess;

    public List<QnetAccess> getQnetAccess() {
        return qnetAccess;
    }

    /**
     * getQnetData and setQnetData read and write the field named data, so bean-style property
     * names call it qnetData.
     */
    public BasicQNetData getQnetData() {
        return data;
    }

    public ServerLinks getServerLinks() {
        return serverLinks;
    }

    public String getVersion() {
        return version;
    }

    public void setQnetAccess(List<QnetAccess> qnetAccess) {
        this.qnetAccess = qnetAccess;
    }

    public void setQnetData(BasicQNetData data) {
        this.data = data;
    }

    public void setServerLinks(ServerLinks serverLinks) {
        this.serverLinks = serverLinks;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
