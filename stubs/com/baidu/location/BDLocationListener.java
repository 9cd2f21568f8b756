// Stand-in for the Baidu location SDK (com.baidu.location), written for this project so it builds
// and runs without the vendor library. This is not the vendor's code.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
