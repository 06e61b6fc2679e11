/*
 * Eases animation progress along a cubic Bezier curve from (0,0) to (1,1), with the two
 * constructor points as control points. It finds the curve parameter by scanning 4096 samples of x
 * and then returns the y value at that parameter.
 */
package com.lorrenia.live.module.gift.download

import android.graphics.PointF
import android.view.animation.Interpolator

class BezierInterpolator(startX:Float,startY:Float,endX:Float,endY:Float):Interpolator {

    private var cursor = 0
    private val SAMPLE_COUNT = 1024 *4
    private val startPoint = PointF()
    private val endPoint = PointF()

    init {
        startPoint.x = startX
        startPoint.y = startY
        endPoint.x = endX
        endPoint.y = endY
    }

    /**
     * The scan resumes at the last matched sample, so it expects input to rise between calls. For
     * example, with control x values 0.25 and 0.75, input 0.5 stops at i=2048, because t=0.5 gives
     * x=0.5. Once y passes 0.999, the method returns 1 and resets the cursor to 0.
     */
    override fun getInterpolation(input: Float): Float {
        var t = input
        for (i in cursor until SAMPLE_COUNT){
            t = i * 1.0f / SAMPLE_COUNT
            val x = bezierValue(t,0f,startPoint.x,endPoint.x,1.0f)
            if (x >= input){
                cursor = i
                break
            }
        }
        val value = bezierValue(t,0f,startPoint.y,endPoint.y,1.0f)
        if (value > 0.999){
            cursor = 0
            return 1.0f
        }
        return value
    }

    private fun bezierValue(t:Float,start:Float,controlStart:Float,controlEnd:Float,end:Float):Float{
        return (1-t)*(1-t)*(1-t)*start+3*t*(1-t)*(1-t)*controlStart+3*t*t*(1-t)*controlEnd+t*t*t*end
    }

}
