/*
 * Builds two rows of five DatePickerView wheels in code. Side 0 is the start and side 1 the end,
 * and each wheel's chosen number is kept in values[side][field]. show(now) seeds both sides from
 * now and fills every wheel. A wheel's select listener writes its number back, and a change of
 * year or month refills that side's day wheel. Confirm formats both sides; comparing the two
 * strings matches time order because every field is zero-padded to a fixed width.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talratra.fruit.R;
import com.talratra.fruit.order.view.customdatepicker.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog picking a start and an end moment, each on year/month/day/hour/minute wheels.
 * Years run from the year of startTime to the year of endTime (both "yyyy-MM-dd HH:mm"). Confirm
 * reports "start,end" in "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" while the time wheels are visible;
 * a start later than the end is swapped.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    /**
     * Field indices into the second dimension of pickers and values; the loops rely on YEAR to
     * MINUTE being 0 to 4 in a row.
     */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4;
    private Callback callback;
    private int startYear;
    private int endYear;
    private DatePickerView[][] pickers = new DatePickerView[2][5];
    /**
     * Holds the numbers themselves, not wheel positions; fill turns a number into a position.
     */
    private int[][] values = new int[2][5];
    /**
     * Only changes the output format and the visibility of the hour and minute wheels; those
     * wheels are still filled.
     */
    private boolean timeVisible = true;
    private boolean loop = true;

    public DatePickerDialog(Context context, Callback callback, String startTime, String endTime) {
        super(context, R.style.dialog);
        this.callback = callback;
        // Reads only the first four characters, so startTime and endTime must begin with four
        // digits or parseInt throws.
        startYear = Integer.parseInt(startTime.substring(0, 4));
        endYear = Integer.parseInt(endTime.substring(0, 4));
        setContentView(R.layout.dialog_date_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_date_cancel).setOnClickListener(this);
        findViewById(R.id.tv_date_confirm).setOnClickListener(this);
        // Must follow setContentView, because the rows are looked up by id in that layout.
        addPickers(0, findViewById(R.id.ll_date_start));
        addPickers(1, findViewById(R.id.ll_date_end));
    }

    private void addPickers(final int side, LinearLayout row) {
        for (int i = YEAR; i <= MINUTE; i++) {
            // A final copy of the loop index, so each listener remembers which field it writes.
            final int field = i;
            DatePickerView picker = new DatePickerView(getContext(), null);
            picker.setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelect(String text) {
                    // The text is the wheel's zero-padded label, so "07" is stored as 7.
                    values[side][field] = Integer.parseInt(text);
                    // The number of days depends on the year and month.
                    if (field == YEAR || field == MONTH) {
                        // Example: the start is on 31 January 2024 and the month changes to 02.
                        // The day wheel is refilled with 01 to 29, and the stored day is clamped
                        // to 29.
                        fill(side, DAY);
                    }
                }
            });
            // Zero width with weight 1 shares the row equally among the visible wheels.
            row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            pickers[side][i] = picker;
        }
    }

    /**
     * Gives one wheel its range and selects the stored value, clamped into that range.
     */
    private void fill(int side, int field) {
        // Lowest value of each wheel: startYear for the year, 1 for month and day, 0 for hour and
        // minute.
        int min = field == YEAR ? startYear : field == MONTH || field == DAY ? 1 : 0;
        int max;
        if (field == YEAR) {
            max = endYear;
        } else if (field == MONTH) {
            max = 12;
        } else if (field == DAY) {
            Calendar calendar = Calendar.getInstance();
            // clear() drops the current time from the other fields. Calendar months start at 0,
            // hence the -1.
            calendar.clear();
            calendar.set(values[side][YEAR], values[side][MONTH] - 1, 1);
            // For example, year 2023 and month 2 give 28 days.
            max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            max = field == HOUR ? 23 : 59;
        }
        List<String> data = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            // Years already have four digits, so %02d leaves them unchanged.
            data.add(String.format(Locale.CHINA, "%02d", i));
        }
        // Example: a stored day of 31 with a maximum of 30 becomes 30, and a year before startYear
        // becomes startYear.
        values[side][field] = Math.min(Math.max(values[side][field], min), max);
        pickers[side][field].setIsLoop(loop);
        pickers[side][field].setData(data);
        // The position counts from min. Hour 9 is position 9, day 5 is position 4, and year 2025
        // with a startYear of 2023 is position 2.
        pickers[side][field].setSelected(values[side][field] - min);
    }

    public void setTimeVisible(boolean visible) {
        timeVisible = visible;
        for (DatePickerView[] side : pickers) {
            // GONE rather than INVISIBLE, so the weights give the freed space to the date wheels.
            side[HOUR].setVisibility(visible ? View.VISIBLE : View.GONE);
            side[MINUTE].setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Takes effect on the wheels filled by the next show.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Both start and end begin at now ("yyyy-MM-dd HH:mm").
     */
    public void show(String now) {
        // Splits on runs of non-digits, so "2024-05-06 07:08" gives five numbers. A date-only
        // string gives three, and hour and minute keep their earlier values, 0 at first.
        String[] parts = now.split("\\D+");
        for (int side = 0; side < 2; side++) {
            for (int field = YEAR; field <= MINUTE && field < parts.length; field++) {
                values[side][field] = Integer.parseInt(parts[field]);
            }
            // Filled only after all five values of this side are set, because the day range reads
            // that side's year and month.
            for (int field = YEAR; field <= MINUTE; field++) {
                fill(side, field);
            }
        }
        show();
    }

    private String format(int side) {
        int[] v = values[side];
        String text = String.format(Locale.CHINA, "%04d-%02d-%02d", v[YEAR], v[MONTH], v[DAY]);
        return timeVisible ? text + String.format(Locale.CHINA, " %02d:%02d", v[HOUR], v[MINUTE]) : text;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_confirm && callback != null) {
            String start = format(0);
            String end = format(1);
            // Example: a start of "2024-05-06" and an end of "2024-05-01" report
            // "2024-05-01,2024-05-06".
            callback.onTimeSelected(start.compareTo(end) <= 0 ? start + "," + end : end + "," + start);
        }
        // Every click closes the dialog, confirm and cancel alike.
        dismiss();
    }

    public interface Callback {
        void onTimeSelected(String time);
    }
}
