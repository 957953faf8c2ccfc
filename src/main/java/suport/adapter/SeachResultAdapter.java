/*
 * Shows a list of strings as rows built from item_type_two, each clickable. Each row is tagged
 * with its position on bind, and the shared onClick passes the string at that position to the
 * OnCityChooseListener. The constructor keeps the given list by reference, and a null list yields
 * zero rows.
 */
package suport.adapter;

import galbetia.lingwei.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import suport.listener.OnCityChooseListener;

public class SeachResultAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private OnCityChooseListener mOnCityChooseListener;
    private List<String> mDataList;

    public SeachResultAdapter(Context context, List<String> cityNames) {
        mContext = context;
        mDataList = cityNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layout and click listener, since all rows are of one kind.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_type_two, parent,
                false);
        RecyclerView.ViewHolder viewHolder = new TypeTwoHolder(contentView);
        contentView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TypeTwoHolder typeTwoHolder = (TypeTwoHolder) holder;
            typeTwoHolder.mCityName.setText(mDataList.get(position));
            // The tag is refreshed on each bind, so recycled rows report their current position.
            typeTwoHolder.rootView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnCityChooseListener != null) {
            // Reads back the Integer position stored during binding, and nothing is sent when no
            // listener is registered.
            int pos = (int) v.getTag();
            mOnCityChooseListener.onChoose(mDataList.get(pos));
        }
    }

    public void setOnCityChooseListener(OnCityChooseListener onCityChooseListener) {
        mOnCityChooseListener = onCityChooseListener;
    }

    public static class TypeTwoHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mCityName;
        public View line;

        public TypeTwoHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.mCityName = (TextView) itemView.findViewById(R.id.city_name);
            this.line = itemView.findViewById(R.id.line);

        }
    }

}
