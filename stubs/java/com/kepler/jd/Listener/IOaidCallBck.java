// Stand-in for JD Kepler's IOaidCallBck: supplies the OAID to the SDK.
package com.kepler.jd.Listener;

public interface IOaidCallBck {
    String getOaid();
}
