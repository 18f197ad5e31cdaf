// Stand-in for JD Kepler's AsyncInitListener: how SDK start-up ended.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
