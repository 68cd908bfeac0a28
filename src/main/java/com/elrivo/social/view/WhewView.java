/*
 * Animates fading rings that grow from the view's centre. Each ring is one entry in the parallel
 * lists alphas and radii, whose values are kept as decimal strings. Every onDraw draws all rings,
 * steps each by one while running, may add or drop a ring, and then calls invalidate so drawing
 * continues. start and stop only decide whether the values change.
 */
package com.elrivo.social.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WhewView extends View {
    private Paint paint;
    private int arcStepInterval = 20;
    private int maxRadius = 155;

    private List<String> alphas = new ArrayList<>();
    private List<String> radii = new ArrayList<>();

    private boolean running = false;

    public WhewView(Context context) {
        super(context);
        init();
    }

    public WhewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        // 0xFFFFFF is white with zero alpha; setAlpha gives each ring its own opacity before it is
        // drawn.
        paint.setColor(0xFFFFFF);

        alphas.add("255");
        radii.add("0");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setBackgroundColor(Color.TRANSPARENT);

        for (int i = 0; i < alphas.size(); i++) {
            int alpha = Integer.parseInt(alphas.get(i));
            int radius = Integer.parseInt(radii.get(i));

            paint.setAlpha(alpha);

            // Paint keeps its default fill style, so the rings are solid discs drawn 20 pixels
            // beyond their stored radius.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + arcStepInterval, paint);

            // A ring stops changing once its alpha reaches 0 or its radius reaches maxRadius, 155.
            if (running && alpha > 0 && radius < maxRadius) {
                alphas.set(i, "" + (--alpha));
                radii.set(i, "" + (++radius));
            }
        }

        // start a new ring once the newest one has grown a fifth of the way out
        if (running && Integer.parseInt(radii.get(radii.size() - 1)) == maxRadius / 5) {
            alphas.add("255");
            radii.add("0");
        }

        // A new ring comes every 31 frames, so the sixth appears on frame 155, when the oldest has
        // reached radius 155 and alpha 100. Dropping the oldest keeps at most five rings.
        if (running && radii.size() == 6) {
            radii.remove(0);
            alphas.remove(0);
        }

        invalidate();
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

}
