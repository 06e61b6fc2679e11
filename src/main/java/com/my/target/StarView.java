/*
 * Draws a filled five-pointed star inside a square view. onMeasure makes the view square, then
 * onDraw uses half the measured height as the outer radius and rebuilds the star path before each
 * draw. The paint and path are static, so every StarView shares them.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Класс для представления звезды пятиконечной в интерфейсе
 */
public class StarView extends View
{
	private static final Paint STAR_PAINT = new Paint();
	private static final Path starPath = new Path();

	static
	{
		STAR_PAINT.setAntiAlias( true );
		STAR_PAINT.setStyle( Paint.Style.FILL );
		STAR_PAINT.setColor( 0xFFFFFFFF );
	}

	public StarView( Context context )
	{
		super( context );
	}

	@NonNull
	private Path createStarPath( float rad )
	{

		Path starPath = StarView.starPath;
		starPath.reset();
		starPath.setFillType( Path.FillType.EVEN_ODD );

		float r = rad;
		// Inner vertices sit at 45% of the outer radius, which gives the star its concave notches.
		float r0 = rad * 0.45f;
		double d2PI = 2.0 * Math.PI;
		float x = (float) (r * Math.sin( 0.0 ) + r);
		// Angle 0 maps to (r, 0), the top centre, because y is flipped to suit screen coordinates
		// where y grows downward.
		float y = r * 2.0f - (float) (r * Math.cos( 0.0 ) + r);
		starPath.moveTo( x, y );
		x = (float) (r0 * Math.sin( d2PI * 0.1 ) + r);
		y = r * 2.0f - (float) (r0 * Math.cos( d2PI * 0.1 ) + r);
		starPath.lineTo( x, y );
		// Outer points follow at 72-degree steps, each followed by an inner point offset by 36
		// degrees.
		for( int i = 1; i < 5; i++ )
		{
			x = (float) (r * Math.sin( d2PI * 0.2 * i ) + r);
			y = r * 2.0f - (float) (r * Math.cos( d2PI * 0.2 * i ) + r);
			starPath.lineTo( x, y );
			x = (float) (r0 * Math.sin( d2PI * 0.2 * i + d2PI * 0.1 ) + r);
			y = r * 2.0f - (float) (r0 * Math.cos( d2PI * 0.2 * i + d2PI * 0.1 ) + r);
			starPath.lineTo( x, y );
		}
		starPath.close();
		return starPath;
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		float rad = getMeasuredHeight() / 2f;
		Path starPath = createStarPath( rad );
		canvas.drawPath( starPath, STAR_PAINT );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		int viewWidth = MeasureSpec.getSize( widthMeasureSpec );
		int viewHeight = MeasureSpec.getSize( heightMeasureSpec );

		int width;
		int height;

		// If one size is 0, the other is used for both sides, and if both are 0 the view measures
		// 0x0.
		if( viewWidth == 0 || viewHeight == 0 )
		{
			width = viewWidth == 0 ? viewHeight : viewWidth;
			height = width;
		}
		else
		{
			width = Math.min( viewWidth, viewHeight );
			height = width;
		}

		setMeasuredDimension( width, height );
	}

	public void setColor( int color )
	{
		// The paint is static, so this recolours every StarView, not just this one.
		STAR_PAINT.setColor( color );
		invalidate();
	}
}
