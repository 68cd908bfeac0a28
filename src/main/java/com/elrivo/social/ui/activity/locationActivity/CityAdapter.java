/*
 * Backs an alphabetically indexed city list: each StringPair carries a display name in getFirst
 * and a sort key in getSecond, and the upper-cased first character of that key acts as the section
 * number. getView asks getPositionForSection for the first row of the current row's section and
 * shows the section header only on that row. findPositionByName searches the CharacterParser
 * spelling of each name, and updateCities swaps the backing list and redraws. The list is used in
 * the order given, so that order decides which row counts as first in a section.
 */
package com.elrivo.social.ui.activity.locationActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.view.CharacterParser;
import com.elrivo.social.view.StringPair;

import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, not copied, so the caller's later changes to the same list show after
     * notifyDataSetChanged; updateCities replaces it outright.
     */
    private List<StringPair> cityItems = null;
    private Context context;

    public CityAdapter(Context context, List<StringPair> data) {
        this.context = context;
        this.cityItems = data;
    }

    @Override
    public int getCount() {
        return cityItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cityItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StringPair mContent = cityItems.get(position);
        CityViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new CityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, null);
            viewHolder.sectionView = (TextView)convertView.findViewById(R.id.tv_city_title);
            viewHolder.cityNameView = (TextView)convertView.findViewById(R.id.tv_Letter);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder stored by setTag above, so its views are
            // not looked up again.
            viewHolder = (CityViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的char ascii值
        int selection = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为此位置为该分类的第一个位置
        if (position == getPositionForSection(selection)) {
            // sectionView shows the section text from getSecond, and cityNameView shows the name
            // from getFirst.
            viewHolder.sectionView.setVisibility(View.VISIBLE);
            viewHolder.sectionView.setText(mContent.getSecond());
        } else {
            // With sort keys "a", "a", "b" the sections are 65, 65, 66; only rows 0 and 2 equal
            // getPositionForSection of their section, so row 1 hides its header.
            viewHolder.sectionView.setVisibility(View.GONE);
        }
        // Set on every call so a recycled row never keeps the previous city's name.
        viewHolder.cityNameView.setText(this.cityItems.get(position).getFirst());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // getSecond must be non-empty. The first char is upper-cased, matching the comparison in
        // getPositionForSection.
        return cityItems.get(position).getSecond().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan returning the first match, so rows sharing a key letter must be adjacent for
        // the header logic to work; getView runs this scan for every row it draws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cityItems.get(i).getSecond();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    static final class CityViewHolder {
        TextView sectionView;
        TextView cityNameView;
    }

    /**
     * 查找城市名拼音（大写）包含name的第一项
     *
     * @param name 拼音片段
     * @return 列表index，未找到返回-1
     */
    public int findPositionByName(String name) {
        // name is compared as given against the upper-cased spelling, so only an upper-case
        // fragment can match; the first matching index wins and -1 means none.
        CharacterParser characterParser = CharacterParser.getInstance();
        for (int i = 0; i < getCount(); i++) {
            String sortStr = characterParser.getSpelling(cityItems.get(i).getFirst());
            if (sortStr.toUpperCase().contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 替换列表数据并刷新
     */
    public void updateCities(final List<StringPair> data) {
        // Later getCount, getItem and section lookups all read the new list.
        this.cityItems = data;
        notifyDataSetChanged();
    }
}
