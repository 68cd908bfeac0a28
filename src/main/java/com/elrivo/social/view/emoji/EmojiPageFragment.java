/*
 * Builds the keyboard anew each time its view is created: buildPages fills pages, a ViewPager
 * shows one GridView per page through EmojiPagerAdapter, and the send key sits below it. Every tap
 * reads the listener field at that moment, so setOnOperationListener may come before or after the
 * view exists, and a null listener makes taps do nothing.
 */
package com.elrivo.social.view.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.adapter.EmojiAdapter;
import com.elrivo.social.model.HexCodec;
import com.elrivo.social.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji keyboard: pages of 20 emoji (U+1F600 to U+1F64F) in rows of seven, each page ending with
 * a delete key, above a send key. Taps go to the EmojiOperationListener.
 */
public class EmojiPageFragment extends Fragment {

    /**
     * The 80 code points from FIRST_EMOJI to LAST_EMOJI make four full pages of 20; with the
     * delete key each page has 21 cells, exactly three rows of seven.
     */
    private static final int PAGE_SIZE = 20;
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private List<List<HexCodec>> pages = new ArrayList<>();
    /**
     * One instance is shared by every page, and a tap is told apart from an emoji by identity, not
     * by its text.
     */
    private HexCodec deleteKey = new HexCodec("\u232B");
    private EmojiOperationListener listener;

    public void setOnOperationListener(EmojiOperationListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pages must exist before the adapter reads pages.size() and before the page-change
        // callback indexes into them.
        buildPages();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f6f6f6));

        ViewPager pager = new ViewPager(getContext());
        pager.setAdapter(new EmojiPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    // Each page that buildPages makes holds 20 emoji, so get(0) always has an
                    // element; the fourth page reports U+1F63C.
                    listener.onEmojiPageChanged(pages.get(position).get(0));
                }
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(150)));

        TextView sendTv = new TextView(getContext());
        sendTv.setText("发送");
        sendTv.setGravity(Gravity.CENTER);
        sendTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        sendTv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_6148b2));
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiSend(null);
                }
            }
        });
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(64), DensityUtils.dpToPx(36));
        sendParams.gravity = Gravity.END;
        root.addView(sendTv, sendParams);
        return root;
    }

    private void buildPages() {
        // Without clearing, a view created again for this same fragment would append another four
        // pages.
        pages.clear();
        List<HexCodec> page = null;
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            // A new page starts on the first code point and whenever the current one reaches 20:
            // 0x1F614, the 21st, opens page two.
            if (page == null || page.size() == PAGE_SIZE) {
                page = new ArrayList<>();
                pages.add(page);
            }
            // Code points above U+FFFF need two UTF-16 chars, which Character.toChars returns as a
            // surrogate pair.
            page.add(new HexCodec(new String(Character.toChars(codePoint))));
        }
    }

    private class EmojiPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is copied before the delete key is appended; adding to pages.get(position)
            // itself would grow the page by one more key each time the pager builds it again.
            final List<HexCodec> cells = new ArrayList<>(pages.get(position));
            cells.add(deleteKey);
            GridView gridView = new GridView(container.getContext());
            gridView.setNumColumns(7);
            gridView.setGravity(Gravity.CENTER);
            gridView.setAdapter(new EmojiAdapter(gridView, cells));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    if (listener == null) {
                        return;
                    }
                    HexCodec emoji = cells.get(index);
                    // The check is by reference against the shared key, so an emoji whose text
                    // matched the key would still be inserted.
                    if (emoji == deleteKey) {
                        listener.onEmojiDelete(emoji);
                    } else {
                        listener.onEmojiInsert(emoji);
                    }
                }
            });
            container.addView(gridView);
            // The GridView itself is the page's key, which is why isViewFromObject compares by
            // reference and destroyItem casts it back to a View.
            return gridView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
