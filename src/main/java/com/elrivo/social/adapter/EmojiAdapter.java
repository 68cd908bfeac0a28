/*
 * Binds HexCodec items into a grid or list through KJAdapter, with each cell showing the item's
 * text in the chat_item_emoji layout. The emoji typeface is fetched once from the application
 * instance in the constructor and applied on each bind only when it exists, so cells otherwise
 * keep the layout's font.
 */
package com.elrivo.social.adapter;

import android.graphics.Typeface;
import android.widget.AbsListView;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.R;
import com.elrivo.social.model.HexCodec;

import org.kymjs.kjframe.widget.AdapterHolder;
import org.kymjs.kjframe.widget.KJAdapter;

import java.util.Collection;

public class EmojiAdapter extends KJAdapter<HexCodec> {

    private Typeface typeface;

    /**
     * @param gview   GridView、ListView等一类控件
     * @param datas   集合
     */
    public EmojiAdapter(AbsListView gview, Collection<HexCodec> datas) {
        super(gview, datas, R.layout.chat_item_emoji);
        typeface = App.getInstance().getEmojiTypeface();
    }

    @Override
    public void convert(AdapterHolder holder, HexCodec item, boolean isScrolling) {
        TextView tv = holder.getView(R.id.itemEmoji);
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
        tv.setText(item.getText());
    }
}
