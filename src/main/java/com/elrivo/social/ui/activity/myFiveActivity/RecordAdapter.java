/*
 * Shows a list of NoticeInfo records in a RecyclerView, one layout_record row each, with the
 * message, the formatted time and a signed, colored amount. onCreateViewHolder and
 * onBindViewHolder only forward to inflateViewHolder and bindRecord. The list passed to the
 * constructor is kept by reference, so the rows show whatever insertRecord, removeRecord or an
 * outside change makes to that same list. An outside caller must notify the adapter after changing
 * it. Click and long click are reported through OnRecordClickListener with the row's current
 * adapter position.
 */
package com.elrivo.social.ui.activity.myFiveActivity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.social.R;
import com.elrivo.social.model.NoticeInfo;
import com.elrivo.social.utils.FormatUtils;
import com.elrivo.social.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor replaces this initializer with the caller's list, which stays shared with
     * the caller.
     */
    private List<NoticeInfo> records = new ArrayList<>();

    private OnRecordClickListener onRecordClickListener;

    public RecordAdapter(Context context, List<NoticeInfo> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnRecordClickListener(OnRecordClickListener onRecordClickListener) {
        this.onRecordClickListener = onRecordClickListener;
    }


    /**
     * Caches the three text views, which are found once for each inflated row.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;
        TextView moneyView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView) itemView.findViewById(R.id.tv_record_title);
            timeView=(TextView) itemView.findViewById(R.id.tv_record_time);
            moneyView=(TextView) itemView.findViewById(R.id.tv_record_money);
        }
    }

    public RecordViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        // Inflating with parent but attachToRoot false lets the row take its layout params from
        // the list without being added to it early.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_record,parent,false);
        return new RecordViewHolder(view);
    }

    public void bindRecord(final RecordViewHolder holder, int position){
        final NoticeInfo record=records.get(position);
        // The parsed value only picks the sign and color. For example, 12.5 is positive and gets a
        // leading plus in orange, while 0 or -3 are shown as formatted, in the other color.
        double money=Double.valueOf(record.getNum());

        holder.titleView.setText(record.getMsg());
        holder.timeView.setText(TimeFormatter.formatTime(record.getTm(), "yyyy-MM-dd HH:mm:ss"));
        if (money>0) {
            holder.moneyView.setText("+"+ FormatUtils.formatPrice(record.getNum()));
            holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.orange));

        }else {
            holder.moneyView.setText(FormatUtils.formatPrice(record.getNum()));
            holder.moneyView.setTextColor(ContextCompat.getColor(context, R.color.color_6148B2));

        }

        // Listeners are set only if a listener exists at bind time; a listener set later reaches
        // only the rows bound after that.
        if (onRecordClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so
                    // rows moved by inserts or removes report where they are now; NO_POSITION, as
                    // during removal, is ignored.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onRecordClickListener.onItemClick(holder.itemView, current);
                    }
                }
            });


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        onRecordClickListener.onItemLongClick(holder.itemView, current);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

    }

    public interface OnRecordClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void insertRecord(int position, NoticeInfo record) {
        records.add(position, record);
        notifyItemInserted(position);
    }

    public void removeRecord(int position) {
        records.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecord((RecordViewHolder) holder, position);
    }
}
