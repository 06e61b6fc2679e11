/*
 * Computes the on-screen rectangle of the PK video area, from the device display for the anchor or
 * from given window sizes for the audience. Both results span the full width and differ only in
 * their top and height, which are derived from a 640*352 source frame.
 */
package com.lorrenia.livelib.room.pk

import android.content.Context
import android.graphics.Rect
import com.lorrenia.framework.utils.Logger

/**
 * PK 窗口大小边界计算工具
 */
object PkViewUtil {
    /**
     * 获取主播端 PK 窗口大小
     */
    fun getAnchorPkRect(context: Context): Rect {
        //视频规则：原始大小 640*352
        val applicationContext = context.applicationContext
        // Top is 13.75% and height 39.53125% of the display height: on 1080*1920 this gives top
        // 264 and height 759, so Rect(0, 264, 1080, 1023).
        val fullWindowWidth = applicationContext.resources.displayMetrics.widthPixels
        val fullWindowHeight = applicationContext.resources.displayMetrics.heightPixels
        val smallWindowWidth: Int = (fullWindowWidth * 0.51704544f).toInt()
        val smallWindowHeight: Int = (0.3953125f * fullWindowHeight).toInt()
        val topPos = (fullWindowHeight * 0.1375f).toInt()
        Logger.verboseTagged(
            "PkViewUtil",
            "setAnchorPkVideoRootView fullWindowWidth:$fullWindowWidth,fullWindowHeight:$fullWindowHeight" +
                    ",smallWindowWidth:$smallWindowWidth,smallWindowHeight:$smallWindowHeight,topPos:$topPos"
        )
        return Rect(
            0,
            topPos,
            fullWindowWidth,
            topPos + smallWindowHeight
        )
    }

    fun getAudiencePkRect(fullWindowWidth: Int, fullWindowHeight: Int): Rect {
        //视频规则：原始大小 640*352
        //全屏下，等比放大，铺满屏幕
        val smallWindowWidth: Int
        val smallWindowHeight: Int
        val topPos: Int

        // 320/176 equals 640/352, so this asks whether the window is wider than the source frame;
        // such windows scale the frame to the full width and crop the extra height equally at top
        // and bottom.
        return if (fullWindowHeight / fullWindowWidth.toFloat() < 320 / 176f) { //高度拉伸填充
            val expectedHeight = 640f * fullWindowWidth / 352f
            val heightOffset = (expectedHeight - fullWindowHeight) / 2
            val ratio = fullWindowWidth / 352f
            smallWindowWidth = (182f * ratio).toInt()
            smallWindowHeight = (253f * ratio).toInt()
            // Top is 95 frame units scaled, shifted up by the cropped half: on 1080*1920, ratio
            // 3.068, expectedHeight 1963.6 and offset 21.8 give height 776 and top 291 - 21 = 270,
            // so Rect(0, 270, 1080, 1046).
            topPos = (95f * ratio).toInt() - heightOffset.toInt()
            Logger.verboseTagged(
                "PkViewUtil",
                "setAudiencePkVideoRootView expectedHeight:$expectedHeight,heightOffset:$heightOffset,ratio:$ratio" +
                        ",smallWindowWidth:$smallWindowWidth,smallWindowHeight:$smallWindowHeight,topPos:$topPos"
            )
            Rect(
                0,
                topPos,
                fullWindowWidth,
                smallWindowHeight + topPos
            )
        } else { //宽度拉伸填充
            val expectedWidth = 352f * fullWindowHeight / 640f
            val widthOffset = (expectedWidth - fullWindowWidth) / 2
            val ratio = fullWindowHeight / 640f
            smallWindowWidth = (182f * ratio).toInt()
            smallWindowHeight = (253f * ratio).toInt()
            // Here the frame fills the height, so the top needs no offset: on 1080*2400, ratio
            // 3.75 gives height 948 and top 356, so Rect(0, 356, 1080, 1304).
            topPos = (95f * ratio).toInt()
            Logger.verboseTagged(
                "PkViewUtil",
                "setAudiencePkVideoRootView expectedWidth:$expectedWidth,widthOffset:$widthOffset,ratio:$ratio" +
                        ",smallWindowWidth:$smallWindowWidth,smallWindowHeight:$smallWindowHeight,topPos:$topPos"
            )
            Rect(
                0,
                topPos,
                fullWindowWidth,
                smallWindowHeight + topPos
            )
        }
    }
}
