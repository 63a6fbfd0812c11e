// Stand-in for smartTop's AddressSelector (com.smarttop.library): a view that picks province → city → county → street from a small bundled area list and reports the picks.
package com.smarttop.library.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks come only from the ten county lines in AREAS, each with three streets, while the library
 * reads the full Chinese area list from its own bundled data.
 */
public class AddressSelector {
    /** province/city/county/street,street,... */
    private static final String[] AREAS = {
            "北京市/北京市/东城区/东华门街道,景山街道,交道口街道",
            "北京市/北京市/海淀区/中关村街道,学院路街道,燕园街道",
            "上海市/上海市/黄浦区/南京东路街道,外滩街道,豫园街道",
            "上海市/上海市/徐汇区/天平路街道,徐家汇街道,湖南路街道",
            "广东省/广州市/天河区/石牌街道,天河南街道,林和街道",
            "广东省/广州市/越秀区/北京街道,人民街道,光塔街道",
            "广东省/深圳市/南山区/南头街道,粤海街道,蛇口街道",
            "广东省/深圳市/福田区/园岭街道,华富街道,莲花街道",
            "浙江省/杭州市/西湖区/北山街道,西溪街道,灵隐街道",
            "浙江省/宁波市/海曙区/南门街道,西门街道,月湖街道",
    };
    private static final String CHOOSE = "请选择";

    private final Context context;
    private final LinearLayout view;
    private final TextView[] tabs = new TextView[4];
    private final View indicator;
    private final ArrayAdapter<String> adapter;
    private final String[] picked = new String[4];
    private final int[] pickedIndex = new int[4];
    private List<String> items = new ArrayList<>();
    private int level;
    private int selectedColor, unSelectedColor;
    private OnAddressSelectedListener listener;
    private OnDialogCloseListener closeListener;
    private onSelectorAreaPositionListener positionListener;

    public interface OnDialogCloseListener {
        void dialogclose();
    }

    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int streetPosition);
    }

    public AddressSelector(Context context) {
        this.context = context;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabRow = new LinearLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            final int tab = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(pad, pad, pad, pad);
            tabs[i].setOnClickListener(v -> showLevel(tab));
            tabRow.addView(tabs[i]);
        }
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> {
            if (closeListener != null) closeListener.dialogclose();
        });
        tabRow.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        close.setGravity(Gravity.END);
        view.addView(tabRow);
        indicator = new View(context);
        view.addView(indicator, new LinearLayout.LayoutParams(0, pad / 4));
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, v, position, id) -> pick(position));
        view.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 25));
        showLevel(0);
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        closeListener = listener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
        positionListener = listener;
    }

    /** Colour resource of the tabs already picked. */
    public void setTextSelectedColor(int colorRes) {
        selectedColor = ContextCompat.getColor(context, colorRes);
        showLevel(level);
    }

    /** Colour resource of the tab being picked. */
    public void setTextUnSelectedColor(int colorRes) {
        unSelectedColor = ContextCompat.getColor(context, colorRes);
        showLevel(level);
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        indicator.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    /** Tab text size, in sp. */
    public void setTextSize(float size) {
        for (TextView tab : tabs) tab.setTextSize(size);
    }

    /** The names one level below the current picks. */
    private List<String> itemsOf(int lvl) {
        List<String> out = new ArrayList<>();
        for (String line : AREAS) {
            String[] parts = line.split("/");
            boolean under = true;
            for (int i = 0; i < lvl; i++) under &= parts[i].equals(picked[i]);
            if (!under) continue;
            if (lvl == 3) return Arrays.asList(parts[3].split(","));
            if (!out.contains(parts[lvl])) out.add(parts[lvl]);
        }
        return out;
    }

    private void showLevel(int lvl) {
        level = lvl;
        items = itemsOf(lvl);
        adapter.clear();
        adapter.addAll(items);
        for (int i = 0; i < 4; i++) {
            tabs[i].setVisibility(i <= lvl ? View.VISIBLE : View.GONE);
            tabs[i].setText(i < lvl ? picked[i] : CHOOSE);
            int color = i < lvl ? selectedColor : unSelectedColor;
            if (color != 0) tabs[i].setTextColor(color);
        }
        view.post(() -> {
            // the indicator sits under the tab being picked
            ViewGroup.LayoutParams lp = indicator.getLayoutParams();
            lp.width = tabs[level].getWidth();
            indicator.setLayoutParams(lp);
            indicator.setTranslationX(tabs[level].getLeft());
        });
    }

    private void pick(int position) {
        picked[level] = items.get(position);
        pickedIndex[level] = position;
        if (level < 3) {
            showLevel(level + 1);
            return;
        }
        tabs[3].setText(picked[3]);
        Province province = new Province();
        province.name = picked[0];
        City city = new City();
        city.name = picked[1];
        County county = new County();
        county.name = picked[2];
        Street street = new Street();
        street.name = picked[3];
        if (listener != null) listener.onAddressSelected(province, city, county, street);
        // The positions are indices into the stub's short lists, so they can differ from what the
        // library reports for the same place.
        if (positionListener != null) positionListener.selectorAreaPosition(pickedIndex[0], pickedIndex[1], pickedIndex[2], pickedIndex[3]);
    }
}
