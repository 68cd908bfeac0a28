package com.elrivo.social.utils;

import com.elrivo.social.App;
import com.elrivo.social.R;

import java.util.Arrays;
import java.util.List;

/**
 * The report reasons (R.array.report_two_selection); the last one opens the public report site.
 * A reason's type is its 1-based position as text.
 */
public class ReportReasons {

    public static List<String> getReasons() {
        return Arrays.asList(App.getInstance().getResources().getStringArray(R.array.report_two_selection));
    }

    public static String getReason(int position) {
        return getReasons().get(position);
    }

    public static String getReasonType(int position) {
        return String.valueOf(position + 1);
    }
}
