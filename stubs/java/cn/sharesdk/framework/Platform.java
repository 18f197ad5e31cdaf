// Stand-in for ShareSDK's Platform: no sharing platform exists here, so the callbacks get null for it.
package cn.sharesdk.framework;

public class Platform {
}
