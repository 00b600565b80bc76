package com.yb.adx.bean

import com.yb.adx.constant.AdTypeEnum

/** The ad that was shown or clicked. */
data class AdxInfo(val adId: String, val adType: AdTypeEnum, val ecpm: Number, val scene: String)
