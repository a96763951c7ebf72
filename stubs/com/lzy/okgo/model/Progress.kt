// Stand-in for OkGo 3.x com.lzy.okgo.model.Progress: bytes received so far and the expected total (-1 when unknown).
package com.lzy.okgo.model

class Progress(@JvmField val currentSize: Long, @JvmField val totalSize: Long)
