/*
 * Binds access-record rows using two layouts, view type 0 and view type 1. Each row shows
 * connector views whose visibility depends on adapter position: the first row hides view_1 (type 0
 * also shows mTopView there), and the last row hides view_2. The description is a sentence with
 * the bracketed record title in bold. Date labels appear only on head items, while every row shows
 * its time of day.
 */
package com.valvinor.moushi.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;

import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.AccessRecordsListModel;
import com.valvinor.moushi.utils.DateUtils;

import java.util.List;

public class AccessRecordsAdapter extends f.b.a.c.a.a<AccessRecordsListModel, f.b.a.c.a.c> {

    public AccessRecordsAdapter(List<AccessRecordsListModel> mData) {
        super(mData);
        B0(0, R.layout.item_access_records);
        B0(1, R.layout.item_access_records_port);
    }

    @Override
    protected void J(f.b.a.c.a.c helper, AccessRecordsListModel item) {
        if (helper.getItemViewType() == 1) {
            if (helper.getAdapterPosition() == 0) {
                helper.a(R.id.view_1).setVisibility(View.INVISIBLE);
            } else {
                helper.a(R.id.view_1).setVisibility(View.VISIBLE);
            }
        } else {
            if (helper.getAdapterPosition() == 0) {
                helper.a(R.id.mTopView).setVisibility(View.VISIBLE);
                helper.a(R.id.view_1).setVisibility(View.INVISIBLE);
            } else {
                helper.a(R.id.mTopView).setVisibility(View.GONE);
                helper.a(R.id.view_1).setVisibility(View.VISIBLE);
            }
        }


        // The last position is N().size() - 1. With 5 items the row at position 4 hides view_2;
        // with a single item, position 0 hides both view_1 and view_2.
        if (helper.getAdapterPosition() == N().size() - 1) {
            helper.a(R.id.view_2).setVisibility(View.INVISIBLE);
        } else {
            helper.a(R.id.view_2).setVisibility(View.VISIBLE);
        }


        String txtOne = "「" + item.getShareRecordTitle() + "」";
        String txtTwo = "访问了";
        String txtThree = "，共计" + DateUtils.formatDurationZh(item.getBrowseTime()) + "。";
        String totalName = txtTwo + txtOne + txtThree;
        SpannableString hintSpannable = new SpannableString(totalName);
        // The bold span starts after txtTwo and covers txtOne. For title "AB", txtTwo has length 3
        // and txtOne "「AB」" has length 4, so indexes 3 to 7 are bold, brackets included.
        hintSpannable.setSpan(new StyleSpan(Typeface.BOLD), txtTwo.length(), txtTwo.length() + txtOne.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.e(R.id.tvDesc, hintSpannable);

        //对头item进行处理
        if (item.isHead()) {
            helper.a(R.id.tvDate).setVisibility(View.VISIBLE);
            helper.a(R.id.tvYearMonth).setVisibility(View.VISIBLE);
            String time = DateUtils.formatRelativeDay(item.getCreateTime());
            String time1 = DateUtils.formatDateTime(DateUtils.parseMillis(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM/dd");
            String time2 = DateUtils.formatDateTime(DateUtils.parseMillis(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy");
            // A relative label containing 天 replaces the year with its text before the first
            // space; if the label has no space, the whole label is used.
            if (time.contains("天")) {
                String[] strings = time.split(" ");
                helper.e(R.id.tvDate, time1);
                helper.e(R.id.tvYearMonth, strings[0]);
            } else {
                helper.e(R.id.tvDate, time1);
                helper.e(R.id.tvYearMonth, time2);
            }


        } else {
            // INVISIBLE rather than GONE keeps the labels' space, so non-head rows line up with
            // head rows.
            helper.a(R.id.tvDate).setVisibility(View.INVISIBLE);
            helper.a(R.id.tvYearMonth).setVisibility(View.INVISIBLE);
        }

        String time = DateUtils.formatDateTime(DateUtils.parseMillis(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm");

        helper.e(R.id.tvTime, time);

    }
}
