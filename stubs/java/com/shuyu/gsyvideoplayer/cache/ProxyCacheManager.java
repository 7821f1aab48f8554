// Stand-in for GSYVideoPlayer's ProxyCacheManager: the marker class passed to CacheFactory.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
