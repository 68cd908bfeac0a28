/*
 * First-run introduction shown as three swipeable pages with a matching row of dot indicators.
 * initView builds each page from the same index of three parallel arrays (icon, title, text) and
 * adds one dot per page. It then hands the page list to a ViewPager adapter. A page-change
 * listener highlights the current dot and shows the open button only on the last page. Pressing
 * that button starts LoginActivity and finishes this screen.
 */
package com.elrivo.social.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.elrivo.social.R;
import com.elrivo.social.base.BaseActivity;
import com.elrivo.social.ui.activity.loginActivity.LoginActivity;
import com.elrivo.social.utils.DensityUtils;
import com.elrivo.social.view.SplashView;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.splash_viewpager)
    ViewPager splashViewPager;
    @BindView(R.id.dot_layout)
    LinearLayout dotLayout;
    @BindView(R.id.now_open_btn)
    Button nowOpenBtn;

    /**
     * Filled by addPage before the adapter is created; the adapter then reads this same list.
     */
    private List<View> views=new ArrayList<>();
    private ViewPagerAdatper adapter;
    /**
     * These three arrays are parallel and indexed by page position, so each needs at least as many
     * entries as the loop in initView creates.
     */
    private int[] iconResIds={R.mipmap.bg_splash_one,R.mipmap.bg_splash_two,R.mipmap.bg_splash_three};
    private String[] titles={"打赏聊天","抢单赚钱","心仪约聊"};
    private String[] contents={"随时随地下单，一键有人陪","利用零碎时间聊天就能赚钱","有说不完的话，就约聊她吧，开启无限畅聊模式"};

    @Override
    public void initView() {
        nowOpenBtn.setOnClickListener(this);
        // Each pass adds a page and a dot together, so dot i always stands for page i. Raising the
        // count above 3 needs longer arrays.
        for (int i=0;i<3;i++){
            addPage(i);
            addDot();
        }
        adapter=new ViewPagerAdatper(views);
        // 设置viewpager
        splashViewPager.setAdapter(adapter);
        splashViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                // With three pages, only position 2 makes the button visible, and positions 0 and
                // 1 hide it. INVISIBLE keeps the button's layout space, so the layout does not
                // shift.
                int i=position==views.size()-1?1:0;
                nowOpenBtn.setVisibility(i==1?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }
    /**
     * The selected dot is resized to 16×5 dp, and all other dots go back to wrap-content size.
     * Every dot keeps a 5 dp right margin.
     */
    private void updateDots(int position){
        for (int i=0;i<dotLayout.getChildCount();i++){
            ImageView iv= (ImageView) dotLayout.getChildAt(i);
            iv.setSelected(position==i);
            LinearLayout.LayoutParams lp;
            if (position==i){
                lp=new LinearLayout.LayoutParams(DensityUtils.dpToPx(16.0F),DensityUtils.dpToPx(5.0F));
            }else {
                lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            lp.setMargins(0,0,DensityUtils.dpToPx(5.0F),0);
            iv.setLayoutParams(lp);
        }

    }
    private void addPage(int position){
        SplashView splashView=new SplashView(this);
        splashView.setIconResId(iconResIds[position]);
        splashView.setTitle(titles[position]);
        splashView.setContent(contents[position]);
        views.add(splashView);
    }
    private void addDot() {
        ImageView iv=new ImageView(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,DensityUtils.dpToPx(5.0F),0);
        iv.setLayoutParams(lp);
        // The selector drawable lets the setSelected call in updateDots switch each dot's image.
        iv.setImageResource(R.drawable.bg_splash_selector);
        dotLayout.addView(iv);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public View getTopView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // now_open_btn is the only view registered with this listener.
        switch (view.getId()) {
            case R.id.now_open_btn:
                startActivity(new Intent(SplashActivity.this,LoginActivity.class));
                finish();
                break;
        }
    }
     /**
      * Adapter over a fixed list of prebuilt views. instantiateItem attaches the stored view and
      * returns it as its key, isViewFromObject matches by identity, and destroyItem detaches the
      * view. Pages are reused rather than rebuilt.
      */
     public class ViewPagerAdatper extends PagerAdapter {
         private List<View> pages;
         public ViewPagerAdatper(List<View> pages) {
             this.pages = pages;
         }

         @Override
         public int getCount() {
             return pages.size();
         }

         @Override
         public boolean isViewFromObject(View view, Object o) {
             return view == o;
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
             container.addView(pages.get(position));
             return pages.get(position);
         }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {

             container.removeView(pages.get(position));
         }
     }
}
