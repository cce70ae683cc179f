// Stand-in for the ad library's parameters: it only holds the four ids it is given.
package com.rjapps.rjads.common;

public class AdParams {
    public final String publisherId, appId, bannerId, fullScreenId;

    public AdParams(String publisherId, String appId, String bannerId, String fullScreenId) {
        this.publisherId = publisherId;
        this.appId = appId;
        this.bannerId = bannerId;
        this.fullScreenId = fullScreenId;
    }
}
