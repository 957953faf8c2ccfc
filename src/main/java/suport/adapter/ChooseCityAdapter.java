/*
 * Feeds a RecyclerView a flat list of ChooseCityInfoBean items of two kinds: TYPE_1 rows show the
 * item's content in city_initial, and TYPE_2 rows show it in city_name and can be clicked.
 * setDisplayData must be called first, because getItemCount reports zero while the list is null,
 * and the adapter never calls notify methods itself. Each TYPE_2 row stores its position as a view
 * tag while binding, and the shared onClick reads that tag back to pass the item's content to the
 * registered OnCityChooseListener.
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

import suport.bean.ChooseCityInfoBean;
import suport.listener.OnCityChooseListener;

public class ChooseCityAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context mContext;
    private List<ChooseCityInfoBean> mDisplayData;
    private OnCityChooseListener mOnCityChooseListener;

    public ChooseCityAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list by reference, and callers must notify the adapter after changing it.
     */
    public void setDisplayData(List<ChooseCityInfoBean> data) {
        mDisplayData = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when mContext is null or viewType matches neither type.
        RecyclerView.ViewHolder viewHolder = null;

        if (mContext != null) {
            if (viewType == ChooseCityInfoBean.TYPE_1) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_type_one,
                        parent, false);
                viewHolder = new TypeOneHolder(contentView);
            } else if (viewType == ChooseCityInfoBean.TYPE_2) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_type_two,
                        parent, false);
                viewHolder = new TypeTwoHolder(contentView);
                // Only TYPE_2 rows get the click listener, so TYPE_1 rows ignore taps.
                contentView.setOnClickListener(this);
            }
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == ChooseCityInfoBean.TYPE_1) {
            TypeOneHolder typeOneHolder = (TypeOneHolder) holder;
            //设置数据
            typeOneHolder.mCityInitial.setText(mDisplayData.get(position).getContent());

        } else if (type == ChooseCityInfoBean.TYPE_2) {

            TypeTwoHolder typeTwoHolder = (TypeTwoHolder) holder;
            //设置数据
            typeTwoHolder.mCityName.setText(mDisplayData.get(position).getContent());
            //分割线处理
            if ((position + 1) < getItemCount()) {
                ChooseCityInfoBean nextBean = mDisplayData.get(position + 1);
                if (nextBean.getType() == ChooseCityInfoBean.TYPE_1) {
                    typeTwoHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    typeTwoHolder.line.setVisibility(View.VISIBLE);
                }
            } else {
                typeTwoHolder.line.setVisibility(View.VISIBLE);
            }

            // The tag is rewritten on every bind, so a recycled row always carries its current
            // position for onClick.
            typeTwoHolder.rootView.setTag(position);

        }


    }


    @Override
    public int getItemCount() {
        return mDisplayData == null ? 0 : mDisplayData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the superclass type when the list is null or empty, which only happens
        // when getItemCount is already zero.
        if (mDisplayData != null && mDisplayData.size() > 0) {
            return mDisplayData.get(position).getType();
        }
        return super.getItemViewType(position);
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


    public static class TypeOneHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mCityInitial;

        public TypeOneHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.mCityInitial = (TextView) itemView.findViewById(R.id.city_initial);

        }
    }

    @Override
    public void onClick(View v) {
        if (mOnCityChooseListener != null) {
            // The cast relies on onBindViewHolder having stored an Integer tag, and the listener
            // gets only the content string, not the bean.
            int pos = (int) v.getTag();
            mOnCityChooseListener.onChoose(mDisplayData.get(pos).getContent());
        }
    }

    public void setOnCityChooseListener(OnCityChooseListener onCityChooseListener) {
        mOnCityChooseListener = onCityChooseListener;
    }
}
