/*
 * Shows one image full screen in a gesture image view and closes when it is tapped. onCreate sets
 * the layout and calls loadImage, which finds the view, makes a tap finish the activity, and asks
 * ImageLoader to load the string passed in the "enlargeImage" intent extra into the view. onResume
 * and onPause report this screen to the Umeng analytics agent.
 */
package com.elrivo.social.ui.activity.chatCommentActivity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.LruCache;
import android.view.View;

import com.elrivo.social.R;
import com.elrivo.social.image.ImageLoader;
import com.polites.android.GestureImageView;
import com.umeng.analytics.MobclickAgent;

public class BigImgActivity extends AppCompatActivity {
    private final String tag = "PictureDisplayActivity";
    private GestureImageView imageView;
    int offsetX=0,offsetY=0;
    int scale=0,minZoom=1,maxZoom=1;
    /**
     * maxMemoryKb is the heap limit in kilobytes and cacheSize a ninth of it, by integer division;
     * for example 262144 KB gives 29127.
     */
    final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    final int cacheSize = maxMemoryKb / 9;
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);

    Bitmap currentBitmap = null;


    public BigImgActivity() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigimg);
        loadImage();

    }


    /**
     * 加载指定图片
     */
    public void loadImage()
    {
        imageView = findViewById(R.id.iv_bigImage);
        // Tapping the image closes the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loading is handed to ImageLoader with this activity as context, so this class decodes no
        // bitmap itself.
        ImageLoader.loadBitmapInto(this, getIntent().getStringExtra("enlargeImage"),imageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so the analytics agent records when this screen is
        // left and entered.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
