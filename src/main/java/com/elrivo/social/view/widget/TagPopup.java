package com.elrivo.social.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrivo.social.App;
import com.elrivo.social.api.ApiClient;
import com.elrivo.social.api.BaseResponse;
import com.elrivo.social.bean.OrderDetail;
import com.elrivo.social.bean.UserConfig;
import com.elrivo.social.model.AgeRange;
import com.elrivo.social.model.LabelInfo;
import com.elrivo.social.model.OrderNoRequest;
import com.elrivo.social.net.ErrorHandler;
import com.elrivo.social.net.ResponseCallback;
import com.elrivo.social.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filters for whom an order goes to, shown under the anchor as soon as it is made: sex, age,
 * distance ("同城" same city), a label and the lowest rating (0 to 100). editable false shows the
 * choices greyed out, under the name of user when one is given, set to the filters of the order
 * that the screen shows (its "orderNum" extra, from the order detail). Each change reports the sex, age
 * and distance to OnClickrListener, and the label with the rating to OnTagClickListener.
 */
public class TagPopup extends PopupWindow {
    private static final float RATING_SCALE = 100f;

    private String sex = "";
    private String age = "";
    private String separation = "";
    private String tag = "";
    private float minScore = 0f;
    private OnClickrListener clickListener;
    private OnTagClickListener tagListener;

    public interface OnClickrListener {
        void onClick(String sex, String age, String separation);
    }

    public interface OnTagClickListener {
        void onTagClick(String tag, float minScore, float scale, float offset);
    }

    public TagPopup(ImageView anchor, Activity activity, boolean editable, UserConfig user) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dp2px(10.0F);
        content.setPadding(padding, padding, padding, padding);
        if (user != null) {
            TextView name = new TextView(activity);
            name.setText(user.getName());
            content.addView(name);
        }

        final String[] sexCodes = {"", "1", "2"};
        final RadioGroup sexes = addChoices(activity, content, "性别", new String[]{"不限", "男", "女"}, editable, index -> {
            sex = sexCodes[index];
            reportChoices();
        });

        final List<String> ages = new ArrayList<>();
        ages.add("不限");
        List<AgeRange> ageRanges = App.getInstance().getAges();
        if (ageRanges != null) {
            for (AgeRange range : ageRanges) {
                ages.add(range.getAgeName());
            }
        }
        final RadioGroup agesGroup = addChoices(activity, content, "年龄", ages.toArray(new String[0]), editable, index -> {
            age = index == 0 ? "" : ages.get(index);
            reportChoices();
        });

        final String[] separations = {"", "1"};
        final RadioGroup distances = addChoices(activity, content, "距离", new String[]{"不限", "同城"}, editable, index -> {
            separation = separations[index];
            reportChoices();
        });

        final List<String> labels = new ArrayList<>();
        labels.add("不限");
        List<LabelInfo> labelInfos = App.getInstance().getLabels();
        if (labelInfos != null) {
            for (LabelInfo label : labelInfos) {
                labels.add(label.getLabelName());
            }
        }
        RadioGroup labelChoices = addChoices(activity, content, "标签", labels.toArray(new String[0]), editable, index -> {
            tag = index == 0 ? "" : labels.get(index);
            reportTag();
        });
        // Ten labels do not fit one row at a phone's width: this row scrolls sideways.
        content.removeView(labelChoices);
        HorizontalScrollView labelRow = new HorizontalScrollView(activity);
        labelRow.addView(labelChoices);
        content.addView(labelRow);

        TextView ratingTitle = new TextView(activity);
        ratingTitle.setText("最低好评率");
        content.addView(ratingTitle);
        SeekBar rating = new SeekBar(activity);
        rating.setMax((int) RATING_SCALE);
        rating.setEnabled(editable);
        rating.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minScore = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                reportTag();
            }
        });
        content.addView(rating);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A window of WRAP_CONTENT height is always dropped below its anchor, even where it runs
        // off the screen; with its height known, PopupWindow opens it above the anchor when it
        // does not fit below, and moves it inside the screen when it fits on neither side.
        setHeight(measuredHeight(anchor, content));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown(anchor);
        if (!editable) {
            ApiClient.getInstance().loadOrderDetail(new OrderNoRequest(activity.getIntent().getStringExtra("orderNum")),
                    new ResponseCallback<BaseResponse<OrderDetail>>() {
                        @Override
                        protected void onSuccess(BaseResponse<OrderDetail> response) {
                            if (response.isSuccessWithData()) {
                                OrderDetail order = response.getData();
                                check(sexes, Arrays.asList(sexCodes).indexOf(order.getSendSex()));
                                check(agesGroup, ages.indexOf(order.getSendAge()));
                                check(distances, TextUtils.isEmpty(order.getSendCity()) ? 0 : 1);
                            }
                        }

                        @Override
                        public void onError(ErrorHandler.ApiError error) {
                        }
                    });
        }
    }

    /**
     * The content's height at the width of the anchor's window.
     */
    private static int measuredHeight(View anchor, View content) {
        int width = anchor.getRootView().getWidth();
        content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }

    private static void check(RadioGroup group, int index) {
        ((RadioButton) group.getChildAt(Math.max(index, 0))).setChecked(true);
    }

    public void setOnClickrListener(OnClickrListener listener) {
        this.clickListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagListener = listener;
    }

    private void reportChoices() {
        if (clickListener != null) {
            clickListener.onClick(sex, age, separation);
        }
    }

    /**
     * The rating goes out with its scale (100) and the fraction of it chosen as offset.
     */
    private void reportTag() {
        if (tagListener != null) {
            tagListener.onTagClick(tag, minScore, RATING_SCALE, minScore / RATING_SCALE);
        }
    }

    private interface ChoiceListener {
        void onChoice(int index);
    }

    private static RadioGroup addChoices(Activity activity, LinearLayout content, String title, String[] items,
                                   boolean editable, final ChoiceListener listener) {
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        content.addView(titleView);
        RadioGroup group = new RadioGroup(activity);
        group.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(items[i]);
            button.setChecked(i == 0);
            button.setEnabled(editable);
            final int index = i;
            button.setOnClickListener(v -> listener.onChoice(index));
            group.addView(button);
        }
        content.addView(group);
        return group;
    }
}
