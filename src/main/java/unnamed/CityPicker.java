/*
 * Building the picker does all the work at once: it reads the whole region file into ordered maps,
 * inflates and styles the dialog from the builder, and fills all three columns from the starting
 * names, so show only displays it. The chosen array is the picker's state: a tap writes one level
 * and fill rewrites that level and every level to its right, so the three names always form a path
 * that exists in the data. The listener may be set before or after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talratra.fruit.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom dialog with province, city and district columns. The regions come from res/raw/city_data,
 * one province a line: "province|city:district,district|city:district". Tapping an entry selects
 * it and refills the columns to its right. Confirm reports the three names (the district is ""
 * with onlyShowProvinceAndCity), cancel calls onCancel. The columns are plain lists, so the
 * *Cyclic options change nothing.
 */
public class CityPicker {
    private CityPickerBuilder config;
    private Dialog dialog;
    /**
     * Province to city to district list; LinkedHashMap keeps the file's order, so the columns list
     * regions as the file does.
     */
    private Map<String, Map<String, List<String>>> regions;
    /**
     * Index 0 province, 1 city, 2 district, the same indices as chosen and fill's level.
     */
    private ListView[] columns = new ListView[3];
    /**
     * Starts with the builder's names, which may be null or unknown; fill replaces such a name
     * with the first entry of its column.
     */
    private String[] chosen = new String[3];
    /**
     * Null until set; both buttons then only close the dialog.
     */
    private OnCityItemClickListener listener;

    private CityPicker(CityPickerBuilder builder) {
        config = builder;
        regions = loadRegions(builder.context);
        chosen[0] = builder.province;
        chosen[1] = builder.city;
        chosen[2] = builder.district;
        dialog = new Dialog(builder.context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_city_picker);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour strings are parsed here, e.g. "#FFFFFF"; textColor alone is an int, used as is.
        dialog.findViewById(R.id.ll_city_root).setBackgroundColor(Color.parseColor(builder.backgroundColor));
        ((TextView) dialog.findViewById(R.id.tv_city_title)).setText(builder.title);
        TextView cancel = dialog.findViewById(R.id.tv_city_cancel);
        cancel.setTextColor(Color.parseColor(builder.cancelTextColor));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        TextView confirm = dialog.findViewById(R.id.tv_city_confirm);
        confirm.setTextColor(Color.parseColor(builder.confirmTextColor));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    // chosen[2] is still filled when the district column is hidden; only the
                    // report blanks it.
                    listener.onSelected(chosen[0], chosen[1], config.onlyShowProvinceAndCity ? "" : chosen[2]);
                }
            }
        });
        int[] ids = {R.id.lv_province, R.id.lv_city, R.id.lv_district};
        for (int i = 0; i < 3; i++) {
            // A final copy gives each listener its own column index.
            final int level = i;
            columns[i] = dialog.findViewById(ids[i]);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Each column is visibleItemsCount rows tall, e.g. 5 rows of 16 + 20 = 36 dp make 180
            // dp.
            columns[i].getLayoutParams().height = builder.visibleItemsCount * rowHeight();
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped name is stored before fill, so fill keeps it and moves each level
                    // to its right to its first entry, unless its old name also exists under the
                    // new choice.
                    chosen[level] = (String) parent.getItemAtPosition(position);
                    fill(level);
                }
            });
        }
        // The district column is hidden but still filled, so chosen[2] always names a valid
        // district.
        columns[2].setVisibility(builder.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        fill(0);
    }

    /**
     * textSize and itemPadding are added and the sum converted as dp, e.g. 16 + 20 = 36 dp, 72 px
     * at density 2.
     */
    private int rowHeight() {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.textSize + config.itemPadding,
                config.context.getResources().getDisplayMetrics());
    }

    /**
     * Lists the names of one level under the current choice, keeps the chosen name (or takes the
     * first) and goes on with the next level.
     */
    private void fill(int level) {
        List<String> names;
        // Levels 1 and 2 look up names that the step before in the cascade has just made valid.
        if (level == 0) {
            names = new ArrayList<>(regions.keySet());
        } else if (level == 1) {
            names = new ArrayList<>(regions.get(chosen[0]).keySet());
        } else {
            names = regions.get(chosen[0]).get(chosen[1]);
        }
        // indexOf gives -1 for a null or unknown name and max turns it into 0, e.g. a starting
        // city missing from the chosen province falls back to that province's first city.
        int index = Math.max(0, names.indexOf(chosen[level]));
        // Writing back makes chosen hold the name actually shown, even after a fallback.
        chosen[level] = names.get(index);
        columns[level].setAdapter(new ArrayAdapter<String>(config.context, android.R.layout.simple_list_item_activated_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(config.textSize);
                view.setTextColor(config.textColor);
                view.setGravity(Gravity.CENTER);
                view.setMinimumHeight(0);
                view.setHeight(rowHeight());
                return view;
            }
        });
        // setItemChecked marks the row for the activated style; setSelection scrolls it into view.
        columns[level].setItemChecked(index, true);
        columns[level].setSelection(index);
        if (level < 2) {
            fill(level + 1);
        }
    }

    private static Map<String, Map<String, List<String>>> loadRegions(Context context) {
        Map<String, Map<String, List<String>>> regions = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.city_data), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // e.g. "P|C1:a,b|C2:c" gives province P with C1 as [a, b] and C2 as [c]; the pipe
                // is escaped because split takes a regex.
                String[] parts = line.trim().split("\\|");
                // Lines with no city part, such as blank lines, are skipped.
                if (parts.length < 2) {
                    continue;
                }
                Map<String, List<String>> cities = new LinkedHashMap<>();
                for (int i = 1; i < parts.length; i++) {
                    String[] city = parts[i].split(":");
                    cities.put(city[0], Arrays.asList(city[1].split(",")));
                }
                // A repeated province replaces the earlier cities but keeps its first place in the
                // order.
                regions.put(parts[0], cities);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return regions;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The same dialog and choices are reused, so another show starts where the last taps left off.
     */
    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public interface OnCityItemClickListener {
        /**
         * Always three names: province, city, district.
         */
        void onSelected(String... citySelected);

        /**
         * Only the cancel button calls it, after the dialog has closed.
         */
        void onCancel();
    }

    /**
     * Options are only read at build, and every build makes a new picker from the current values.
     */
    public static class CityPickerBuilder {
        private Context context;
        private int textSize = 16;
        private String title = "";
        private String backgroundColor = "#FFFFFF";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private int textColor = Color.BLACK;
        /**
         * Starting names; a null or unknown one falls back to its column's first entry.
         */
        private String province;
        private String city;
        private String district;
        private int visibleItemsCount = 5;
        private int itemPadding = 20;
        private boolean onlyShowProvinceAndCity;

        public CityPickerBuilder(Context context) {
            this.context = context;
        }

        /**
         * In sp.
         */
        public CityPickerBuilder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public CityPickerBuilder title(String title) {
            this.title = title;
            return this;
        }

        public CityPickerBuilder backgroundColor(String color) {
            this.backgroundColor = color;
            return this;
        }

        public CityPickerBuilder confirmTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public CityPickerBuilder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public CityPickerBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public CityPickerBuilder province(String province) {
            this.province = province;
            return this;
        }

        public CityPickerBuilder city(String city) {
            this.city = city;
            return this;
        }

        public CityPickerBuilder district(String district) {
            this.district = district;
            return this;
        }

        public CityPickerBuilder provinceCyclic(boolean cyclic) {
            return this;
        }

        public CityPickerBuilder cityCyclic(boolean cyclic) {
            return this;
        }

        public CityPickerBuilder districtCyclic(boolean cyclic) {
            return this;
        }

        public CityPickerBuilder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /**
         * In dp, added to the text size for each row's height.
         */
        public CityPickerBuilder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPickerBuilder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
