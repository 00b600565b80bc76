/*
 * Holds the splash ad load and play callbacks that are shared process-wide, so the outer layer can
 * inject them and SplashAdxActivity can forward ad events to them.
 */
package com.yb.adx.activity

import adapi.SplashLoadCallback
import adapi.SplashPlayCallback

abstract class AdListenerHolder {
     /**
      * Both default to lambdas that discard their argument. loadListener is nullable and is called
      * with ?., while playListener is never null. SplashAdxActivity replaces both in onDestroy.
      */
     companion object{
         /** 广告加载回调 - 外层注入的加载回调 */
         var loadListener: SplashLoadCallback? = SplashLoadCallback { it -> ignoreLoadSuccess(it) }

         /** 广告播放回调 - 外层注入的播放回调 */
         var playListener: SplashPlayCallback = SplashPlayCallback { it -> ignorePlayClosed(it) }
         /** 忽略广告加载是否已经成功 */
          private fun ignoreLoadSuccess(it: Number){
             // 这里只是为了设置一个替代的空实现
         }
         /** 忽略广告播放是否已经关闭 */
         private fun ignorePlayClosed(it: Boolean){
             // 这里只是为了设置一个替代的空实现
         }
     }
}
