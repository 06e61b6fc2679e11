package com.my.target;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Класс для кругового индикатора прогресса
 */
public class CircularProgressView extends View
{
	@NonNull
	private final DensityUtils uiUtils;
	@NonNull
	private final Paint strokePaint;
	@NonNull
	private final Paint fillPaint;
	@NonNull
	private final Paint textPaint;
	/**
	 * Границы для рисования
	 */
	@NonNull
	private RectF arcRect = new RectF();
	/**
	 * Время последнего обновления
	 */
	private long lastUpdateTime = 0;
	/**
	 * Текущая дуга
	 */
	private float currentSweep = 0;
	/**
	 * Целевая дуга
	 */
	private float targetSweep = 0;
	/**
	 * Скорость проигрывания анимации
	 * значение соответствует градусы / с
	 */
	private float sweepSpeed = 230;
	/**
	 * Необходимость сброса текущей дуги на 0 при следующем изменении прогресса
	 */
	private boolean resetPending = false;
	private int digit;

	public CircularProgressView( @NonNull Context context )
	{
		super( context );
		uiUtils = DensityUtils.from( context );
		strokePaint = new Paint();
		fillPaint = new Paint();
		textPaint = new Paint();
	}

	private void initPaints()
	{
		// Called from onSizeChanged, so the paints keep their defaults until the view first gets a
		// size.
		strokePaint.setColor( 0xffffffff );
		strokePaint.setAntiAlias( true );
		strokePaint.setStyle( Paint.Style.STROKE );
		strokePaint.setStrokeWidth( uiUtils.dpToPx( 1 ) );

		//полупрозрачный цвет фона
		fillPaint.setColor( 0x88000000 );
		fillPaint.setAntiAlias( true );
		fillPaint.setStyle( Paint.Style.FILL );
		fillPaint.setStrokeWidth( uiUtils.dpToPx( 4 ) );
	}

	private void updateBounds( int w, int h )
	{
		int top = getPaddingTop();
		int bottom = getPaddingBottom();
		int left = getPaddingLeft();
		int right = getPaddingRight();
		// The 1 dp inset keeps the 1 dp stroke, drawn centered on the oval edge, from being
		// clipped.
		arcRect = new RectF( left + uiUtils.dpToPx( 1 ), top + uiUtils.dpToPx( 1 ), w - right - uiUtils.dpToPx( 1 ), h - bottom - uiUtils.dpToPx( 1 ) );
	}

	/**
	 * Вызывается для рисовки вьюхи (проигрывывания анимации или рисовки фона)
	 */
	@Override
	protected void onDraw( @NonNull Canvas canvas )
	{
		super.onDraw( canvas );
		canvas.drawOval( arcRect, fillPaint );
		boolean needInvalidate = false;
		if( currentSweep != targetSweep )
		{
			//пересчитываем величину принращения анимации с учетом времени пришествия фрейма и скорости анимации
			float inc = (SystemClock.uptimeMillis() - lastUpdateTime) / 1000f * sweepSpeed;
			// Sweep only grows toward the target and is capped there; at 230 degrees per second a
			// 16 ms frame adds about 3.7 degrees. A target below the current sweep is taken at
			// once.
			currentSweep = Math.min( currentSweep + inc, targetSweep );
			lastUpdateTime = SystemClock.uptimeMillis();
			needInvalidate = true;
		}
		float drawSweep = currentSweep;
		if( isInEditMode() )
		{
			// Layout previews show a full circle.
			drawSweep = 360;
		}

		// Starts at -90 degrees, the top of the oval, and runs clockwise.
		canvas.drawArc( arcRect, -90, drawSweep, false, strokePaint );
		textPaint.setColor( 0xFFFFFFFF );
		textPaint.setTextSize( uiUtils.dpToPx( 12 ) );
		textPaint.setTextAlign( Paint.Align.CENTER );
		textPaint.setAntiAlias( true );
		int xPos = (int) arcRect.centerX();
		// Ascent is negative, so subtracting half of descent plus ascent puts the vertical middle
		// of the text on the center.
		int yPos = (int) (arcRect.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2));
		canvas.drawText( String.valueOf( digit ), xPos, yPos, textPaint );
		if( needInvalidate )
		{
			invalidate();
		}
	}

	/**
	 * Обновляет размер вью с учетом установленных LayoutParams.
	 *
	 * @param widthMeasureSpec  Горизонтальные ограничения, наложенные родительским View.  {@link android.view.View.MeasureSpec}
	 * @param heightMeasureSpec Вертикальные ограничения, наложенные родительским View.  {@link android.view.View.MeasureSpec}
	 */
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		//устанваливаем статический размер вьюхи
		int desiredWidth = uiUtils.dpToPx( 28 ) + getPaddingLeft() + getPaddingRight();
		int desiredHeight = uiUtils.dpToPx( 28 ) + getPaddingTop() + getPaddingBottom();
		int widthMode = MeasureSpec.getMode( widthMeasureSpec );
		int widthSize = MeasureSpec.getSize( widthMeasureSpec );
		int heightMode = MeasureSpec.getMode( heightMeasureSpec );
		int heightSize = MeasureSpec.getSize( heightMeasureSpec );
		int width;
		int height;
		if( widthMode == MeasureSpec.EXACTLY )
		{
			width = widthSize;
		}
		else if( widthMode == MeasureSpec.AT_MOST )
		{
			width = Math.min( desiredWidth, widthSize );
		}
		else
		{
			width = desiredWidth;
		}
		if( heightMode == MeasureSpec.EXACTLY )
		{
			height = heightSize;
		}
		else if( heightMode == MeasureSpec.AT_MOST )
		{
			height = Math.min( desiredHeight, heightSize );
		}
		else
		{
			height = desiredHeight;
		}
		setMeasuredDimension( width, height );
	}

	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		super.onSizeChanged( w, h, oldw, oldh );
		//получаем область для рисования с учетом padding
		updateBounds( w, h );
		//инициализируем кисти
		initPaints();
		invalidate();
	}

	@Override
	protected void onVisibilityChanged( @NonNull View changedView, int visibility )
	{
		super.onVisibilityChanged( changedView, visibility );
		if( visibility == VISIBLE )
		{
			// Restarting the clock here keeps time spent hidden from turning into one large jump
			// on the next frame.
			lastUpdateTime = SystemClock.uptimeMillis();
		}
	}

	/**
	 * Устанавливает отображаемое число
	 */
	public void setDigit( int digit )
	{
		// Does not redraw; the number appears on the next draw.
		this.digit = digit;
	}

	public void setMax( float seconds )
	{
		if( seconds > 0 )
		{
			// Speed is set so a full circle takes the given time, e.g. 5 seconds gives 72 degrees
			// per second; zero or negative values keep the old speed.
			sweepSpeed = 360f / seconds;
		}
	}

	/**
	 * Метод для анимации атрибута прогресса
	 *
	 * @param progress новое значение прогресса
	 */
	public void setProgress( float progress )
	{
		//если надо, сбрасываем текущую дугу анимации
		if( resetPending )
		{
			currentSweep = 0;
			resetPending = false;
		}
		//перекрытие значений
		if( progress > 1 )
		{
			progress = 1;
		}
		else if( progress < 0 )
		{
			progress = 0;
		}
		//если значение не изменилось - ничего не делаем
		if( progress * 360 == targetSweep )
		{
			return;
		}
		//устанавливаем текущее время, как старотовое для расчета продолжительности фрейма
		if( currentSweep == targetSweep )
		{
			// The clock restarts only when no animation is running, so an animation in progress
			// keeps its frame timing.
			lastUpdateTime = SystemClock.uptimeMillis();
		}
		//рассчитываем значение целевого угла и ждем фрейм
		targetSweep = Math.min( progress * 360, 360 );
		invalidate();
	}

}
