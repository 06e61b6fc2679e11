package com.lorrenia.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lorrenia.common.R;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * A view for selecting a month / day of month.
 * 在系统的基础上额外增加了月最大天数为不定制
 */
public class DatePicker extends FrameLayout {

    /**
     * Date fields below are kept in year 2000, a leap year, so every month/day pair including
     * February 29 can be represented.
     */
    private final LinearLayout spinnersLayout;
    private final CalendarView calendarView;
    private final NumberPicker daySpinner;
    private final NumberPicker monthSpinner;

    /**
     * The callback used to indicate the user changes the date.
     */
    public interface OnDateChangedListener {

        /**
         * Called upon a date change.
         *
         * @param view        The view associated with this listener.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *                    with {@link Calendar}.
         * @param dayOfMonth  The day of the month that was set.
         */
        void onDateChanged(DatePicker view, int monthOfYear, int dayOfMonth);
    }

    private OnDateChangedListener onDateChangedListener;

    private String[] monthNames;

    private Calendar currentDate;
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Scratch calendar shared by the value-change listener, the min/max setters and initDefaults,
     * so its contents are only valid right after being set.
     */
    private Calendar tempCalendar;

    private boolean enabled = true;

    private int monthCount;


    private Locale locale;

    private TwoDigitFormatter formatter = new TwoDigitFormatter();

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initialization based on locale
        setCurrentLocale(Locale.getDefault());

        final TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.DatePicker,
                defStyleAttr, 0);
        final boolean isSpinnersShown = attributesArray.getBoolean(R.styleable.DatePicker_spinnersShown, true);
        final boolean isCalendarViewShown = attributesArray.getBoolean(R.styleable.DatePicker_calendarViewShown, true);
        // A custom pickerLayout must contain the same view ids looked up below, or those lookups
        // return null and setup fails.
        final int layoutResourceId = attributesArray
                .getResourceId(R.styleable.DatePicker_pickerLayout, R.layout.date_picker);
        attributesArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResourceId, this, true);

        NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker
                .OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Start from the shown date so the spinner's step is applied to it and the
                // wrapped-into field (month or year) can change too.
                tempCalendar.setTimeInMillis(currentDate.getTimeInMillis());
                // take care of wrapping of days and months to update greater fields
                if (picker == daySpinner) {
                    // A jump between the last day and 1 is a wheel wrap, so it moves one day into
                    // the adjacent month. For example, Jan 31 stepping to 1 gives Feb 1, not Jan
                    // 1.
                    int maxDayOfMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    if (oldVal == maxDayOfMonth && newVal == 1) {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                    }
                } else if (picker == monthSpinner) {
                    // A step between 11 and 0 is a wheel wrap and crosses the year, but
                    // setClampedDate keeps only month and day, so the year falls back to 2000.
                    if (oldVal == 11 && newVal == 0) {
                        tempCalendar.add(Calendar.MONTH, 1);
                    } else if (oldVal == 0 && newVal == 11) {
                        tempCalendar.add(Calendar.MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.MONTH, newVal - oldVal);
                    }
                } else {
                    // Only the day and month spinners are registered with this listener.
                    throw new IllegalArgumentException();
                }

                // now set the date to the adjusted one
                setClampedDate(tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));
                // currentDate must be clamped before the spinners and calendar read it, and the
                // listener is told last so it sees the final values.
                updateSpinners();
                updateCalendarView();
                notifyDateChanged();
            }
        };

        spinnersLayout = (LinearLayout) findViewById(R.id.date_picker_spinners);

        calendarView = (CalendarView) findViewById(R.id.date_picker_calendar_view);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month,
                                            int monthDay) {
                // The calendar's year is discarded, and the date is placed in 2000 and clamped.
                setClampedDate(month, monthDay);
                // The calendar view is not refreshed here because it was the source of the change.
                updateSpinners();
                notifyDateChanged();
            }
        });

        daySpinner = (NumberPicker) findViewById(R.id.date_picker_day);
        daySpinner.setFormatter(formatter);
        // Repeat interval in milliseconds while the spinner is long-pressed.
        daySpinner.setOnLongPressUpdateInterval(100);
        daySpinner.setOnValueChangedListener(onChangeListener);

        monthSpinner = (NumberPicker) findViewById(R.id.date_picker_month);
        // Initial range only; updateSpinners replaces it once the current date is known.
        monthSpinner.setMinValue(0);
        // monthCount is already set because setCurrentLocale ran at the top of the constructor.
        monthSpinner.setMaxValue(this.monthCount - 1);
        monthSpinner.setDisplayedValues(monthNames);
        monthSpinner.setOnLongPressUpdateInterval(200);
        monthSpinner.setOnValueChangedListener(onChangeListener);

        // If both attributes hide their view, the spinners are shown anyway so the picker is never
        // empty.
        if (isSpinnersShown || isCalendarViewShown) {
            setSpinnersShown(isSpinnersShown);
            setCalendarViewShown(isCalendarViewShown);
        } else {
            setSpinnersShown(true);
        }

        // Must run after the views are found, because setMinDate and setMaxDate update
        // calendarView and the spinners.
        initDefaults();

        // If not explicitly specified this view is important for accessibility.
        if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Children do not restore their own state. onRestoreInstanceState rebuilds them from the
        // saved month and day.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setCurrentLocale(newConfig.locale);
    }

    /**
     * Returns 29 whenever the month has 28 days, so February always offers the 29th whatever year
     * currentDate holds.
     */
    private int getMonthDays() {
        final int monthDays = currentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 不固定2月天数
        if (monthDays == 28) {
            return 29;
        }
        return monthDays;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reported as the platform DatePicker so accessibility services treat it like the system
        // widget.
        event.setClassName(android.widget.DatePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(android.widget.DatePicker.class.getName());
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        // The text includes currentDate's year, normally 2000.
        String selectedDate = DateUtils.formatDateTime(getContext(), currentDate.getTimeInMillis(),
                flags);
        event.getText().add(selectedDate);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only month and day are saved; on restore the year is set to 2000 again.
        return new SavedState(superState, getMonth(), getDayOfMonth());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState; any other Parcelable fails this cast.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setClampedDate(ss.month, ss.day);
        updateSpinners();
        updateCalendarView();
    }

    /**
     * Saved state {@link Parcelable}.
     */
    private static class SavedState extends BaseSavedState {

        private final int month;
        private final int day;

        /**
         * Constructor called from {@link DatePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int month, int day) {
            super(superState);
            this.month = month;
            this.day = day;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            month = in.readInt();
            day = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written in the same order the Parcel constructor reads them: month, then day.
            dest.writeInt(month);
            dest.writeInt(day);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Sets the current locale.
     *
     * @param locale The current locale.
     */
    private void setCurrentLocale(Locale locale) {
        // this.locale is null on the first call, so the first call always runs and creates all
        // calendars.
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;

        tempCalendar = createCalendar(tempCalendar, locale);
        minDate = createCalendar(minDate, locale);
        maxDate = createCalendar(maxDate, locale);

        currentDate = createCalendar(currentDate, locale);

        // 12 for a Gregorian calendar; indexes monthNames by Calendar month number.
        monthCount = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
        monthNames = new String[monthCount];

        for (int i = 0; i < monthCount; i++) {
            // i is the zero-based Calendar month, matching the month spinner's values.
            monthNames[i] = DateUtils.getMonthString(i + 0,
                    DateUtils.LENGTH_MEDIUM);
        }
    }

    /**
     * Tries to create a calendar for a given locale.
     * <p>
     * <strong>Note:</strong> This creates a new {@link Calendar} instance every
     * time it's called.
     * </p>
     *
     * @param calendar The calendar object to reuse if any.
     * @param locale   The locale for the created calendar object.
     * @return The new {@link Calendar} instance.
     */
    private Calendar createCalendar(Calendar calendar, Locale locale) {
        // Returns a new instance that keeps the old calendar's instant, or the current time when
        // there is none.
        if (calendar == null) {
            return Calendar.getInstance(locale);
        } else {
            final long currentTimeMillis = calendar.getTimeInMillis();
            Calendar newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTimeMillis);
            return newCalendar;
        }
    }

    /**
     * Sets the listener to be notified on change of the date.
     *
     * @param listener The listener.
     */
    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    /**
     * Sets the minimal date supported by this picker in milliseconds
     * since January 1, 1970 00:00:00.
     *
     * @param minDate The minimal supported date.
     */
    public void setMinDate(long minDate) {
        tempCalendar.setTimeInMillis(minDate);
        this.minDate.setTimeInMillis(minDate);
        calendarView.setMinDate(minDate);
        // Pulls currentDate up to the new bound; the calendar view is only refreshed when the date
        // actually moved.
        if (currentDate.before(this.minDate)) {
            currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
            updateCalendarView();
        }
        // Always refreshed, since currentDate may now equal the bound and need the narrowed
        // ranges.
        updateSpinners();
    }

    /**
     * Sets the maximal date supported by this picker in milliseconds
     * since January 1, 1970 00:00:00.
     *
     * @param maxDate The maximal supported date.
     */
    public void setMaxDate(long maxDate) {
        tempCalendar.setTimeInMillis(maxDate);
        this.maxDate.setTimeInMillis(maxDate);
        calendarView.setMaxDate(maxDate);
        if (currentDate.after(this.maxDate)) {
            currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
            updateCalendarView();
        }
        updateSpinners();
    }

    public int getDayOfMonth() {
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return currentDate.get(Calendar.MONTH);
    }

    /**
     * Sets whether the spinners are shown.
     *
     * @param shown {@code true} if the spinners should be shown.
     */
    public void setSpinnersShown(boolean shown) {
        spinnersLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets whether the calendar view is shown.
     *
     * @param shown {@code true} if the calendar view should be shown.
     */
    public void setCalendarViewShown(boolean shown) {
        calendarView.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * Sets the enabled state of this view.
     *
     * @param enabled True or false.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Unchanged state returns early; the flag is kept here because isEnabled reads it instead
        // of the super state.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        daySpinner.setEnabled(enabled);
        monthSpinner.setEnabled(enabled);
        calendarView.setEnabled(enabled);
        this.enabled = enabled;
    }

    /**
     * Initialize the state. If the provided values designate an inconsistent
     * date the values are normalized before updating the spinners.
     *
     * @param monthOfYear           The initial month <strong>starting from zero</strong>.
     * @param dayOfMonth            The initial day of the month.
     * @param onDateChangedListener How user is notified date is changed by user, can be null.
     */
    private void initDate(int monthOfYear, int dayOfMonth,
                          OnDateChangedListener onDateChangedListener) {
        setClampedDate(monthOfYear, dayOfMonth);
        updateSpinners();
        updateCalendarView();
        // Assigned after the updates, and no change is reported for this initial date; null is
        // allowed.
        this.onDateChangedListener = onDateChangedListener;
    }

    private void initDefaults() {
        // clear() zeroes the time fields, so the bounds fall at midnight of Jan 1 and Dec 31,
        // 2000.
        tempCalendar.clear();
        tempCalendar.set(Calendar.YEAR, 2000);
        tempCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);

        setMinDate(tempCalendar.getTimeInMillis());

        tempCalendar.clear();
        tempCalendar.set(Calendar.YEAR, 2000);
        tempCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
        tempCalendar.set(Calendar.DAY_OF_MONTH, 31);

        setMaxDate(tempCalendar.getTimeInMillis());

        tempCalendar.clear();
        tempCalendar.setTimeInMillis(System.currentTimeMillis());

        // Today's month and day always exist in 2000, even Feb 29, because 2000 is a leap year.
        currentDate.set(2000, tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH));

        initDate(currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH), null);
    }

    private void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(DatePicker.this, getMonth(), getDayOfMonth());
        }
    }

    /**
     * Sets the current date in the year 2000, clamped to the min and max dates.
     *
     * @param month               The month.
     * @param dayOfMonth          The day of month.
     */
    private void setClampedDate(int month, int dayOfMonth) {
        // Calendar is lenient by default, so an overflowing day rolls forward. For example, month
        // 1 with day 31 becomes March 2, 2000, before clamping.
        currentDate.set(2000, month, dayOfMonth);
        if (currentDate.before(minDate)) {
            currentDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if (currentDate.after(maxDate)) {
            currentDate.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    private void updateSpinners() {
        // set the spinner ranges
        if (currentDate.equals(minDate)) {
            daySpinner.setMinValue(currentDate.get(Calendar.DAY_OF_MONTH));
            daySpinner.setMaxValue(getMonthDays());
            // No wrap at a bound, so the wheel cannot scroll past it.
            daySpinner.setWrapSelectorWheel(false);
            // Displayed values are cleared before the range changes so the old array never has to
            // cover a new, larger range.
            monthSpinner.setDisplayedValues(null);
            monthSpinner.setMinValue(currentDate.get(Calendar.MONTH));
            monthSpinner.setMaxValue(currentDate.getActualMaximum(Calendar.MONTH));
            monthSpinner.setWrapSelectorWheel(false);
        } else if (currentDate.equals(maxDate)) {
            daySpinner.setMinValue(currentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            daySpinner.setMaxValue(currentDate.get(Calendar.DAY_OF_MONTH));
            daySpinner.setWrapSelectorWheel(false);
            monthSpinner.setDisplayedValues(null);
            monthSpinner.setMinValue(currentDate.getActualMinimum(Calendar.MONTH));
            monthSpinner.setMaxValue(currentDate.get(Calendar.MONTH));
            monthSpinner.setWrapSelectorWheel(false);
        } else {
            // Away from the bounds, days use the full month length and wrap around.
            daySpinner.setMinValue(1);
            daySpinner.setMaxValue(getMonthDays());
            daySpinner.setWrapSelectorWheel(true);
            monthSpinner.setDisplayedValues(null);
            monthSpinner.setMinValue(0);
            monthSpinner.setMaxValue(11);
            monthSpinner.setWrapSelectorWheel(false);
        }

        // make sure the month names are a zero based array
        // with the months in the month spinner
        String[] displayedValues = Arrays.copyOfRange(monthNames,
                monthSpinner.getMinValue(), monthSpinner.getMaxValue() + 1);
        // NumberPicker indexes displayed values from minValue, so the names are sliced to match.
        // For example, min month 2 gives monthNames[2..11].
        monthSpinner.setDisplayedValues(displayedValues);

        // set the spinner selections
        monthSpinner.setValue(currentDate.get(Calendar.MONTH));
        daySpinner.setValue(currentDate.get(Calendar.DAY_OF_MONTH));
    }

    private void updateCalendarView() {
        // Moves the calendar without animation and without forcing the date to the center.
        calendarView.setDate(currentDate.getTimeInMillis(), false, false);

    }

    /**
     * Utility class for converting an integer to a two-digit string prefixed with zero as needed.
     */
    private static class TwoDigitFormatter implements NumberPicker.Formatter {
        /**
         * Reused across calls. The Formatter writes into this builder, so it is emptied before
         * each format.
         */
        final StringBuilder builder = new StringBuilder();
        final Object[] formatArgs = new Object[1];
        java.util.Formatter formatter;
        char zeroDigit;

        TwoDigitFormatter() {
            updateLocale(Locale.getDefault());
        }

        private java.util.Formatter createFormatter(Locale locale) {
            return new java.util.Formatter(builder, locale);
        }

        private static char zeroDigitOf(Locale locale) {
            return new DecimalFormatSymbols(locale).getZeroDigit();
        }

        private void updateLocale(Locale locale) {
            formatter = createFormatter(locale);
            zeroDigit = zeroDigitOf(locale);
        }

        @Override
        public String format(int value) {
            final Locale currentLocale = Locale.getDefault();
            // A changed default-locale zero digit means the locale changed, so the formatter is
            // rebuilt.
            if (zeroDigit != zeroDigitOf(currentLocale)) {
                updateLocale(currentLocale);
            }
            formatArgs[0] = value;
            builder.delete(0, builder.length());
            // Pads to two digits. For example, 5 gives "05" and 12 gives "12".
            formatter.format("%02d", formatArgs);
            return formatter.toString();
        }
    }
}
