// Stand-in for the ad library's completion callback: no ad service is rebuilt here.
package com.rjapps.rjads.common;

public interface AdCompletion {
    enum AdCompletionStatus { success, failure }

    void completedWith(AdCompletionStatus status, String message);
}
