/*
 * Builds a scrollable city list grouped by initial letter, beside a side index of initials and a
 * label that shows the current initial. The city data is the same JSON text the index view reads.
 * It is flattened into one list in which each group gives a header row followed by its city rows.
 * Touching the index scrolls the list to that group's header, and scrolling the list updates the
 * label from the first visible row. configCityChooseView must be called after construction to fill
 * the list, and the choice listener must be set before that call.
 */
package suport.widget;

import galbetia.lingwei.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import suport.adapter.ChooseCityAdapter;
import suport.bean.ChooseCityInfoBean;
import suport.bean.CityInfo;
import suport.listener.OnCityChooseListener;

/**
 * 选择城市的View 用于展示
 */

public class CityChooseView extends FrameLayout {

    private Context mContext;
    private CityInitialView cityInitialview;
    private RecyclerView mRecyclerView;
    private TextView city_initial;
    private ChooseCityAdapter mChooseCityAdapter;
    private List<ChooseCityInfoBean> mChooseCityInfoBeans;
    private List<CityInfo.AllCityBean> mAllCity;
    private LinearLayoutManager mLinearLayoutManager;
    private OnCityChooseListener mOnCityChooseListener;

    public CityChooseView(Context context) {
        this(context, null);
    }

    public CityChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CityChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city_chooseview, this, false);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        this.cityInitialview = (CityInitialView) view.findViewById(R.id.city_initialview);
        this.city_initial = (TextView) view.findViewById(R.id.city_initial);
        addView(view);
    }

    /**
     * 配置城市选择View
     */
    public void configCityChooseView() {
        // This is null only when reading the JSON fails. Then no listeners are attached, but the
        // RecyclerView is still set up with a null list.
        mChooseCityInfoBeans = prepareData();
        if (mChooseCityInfoBeans != null) {
            cityInitialview.setOnSelectCharListener(new CityInitialView.OnSelectCharListener() {
                private int mCurrentPosition;

                @Override
                public void onSelcet(String initial, int position) {
                    city_initial.setText(initial);
                    // The index position is the group number. It is turned into the flat-list
                    // index of that group's header, which is scrolled to the top with no offset.
                    mCurrentPosition = positionConversion(position);
                    mLinearLayoutManager.scrollToPositionWithOffset(mCurrentPosition,0);
                }
            });
            //RecyclerView 监听滑动事件 跟换首字母
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //获取首字母  并替换
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    ChooseCityInfoBean chooseCityInfoBean = mChooseCityInfoBeans.get(position);
                    if (chooseCityInfoBean.getType() == ChooseCityInfoBean.TYPE_1) {
                        city_initial.setText(chooseCityInfoBean.getContent());
                    } else if (chooseCityInfoBean.getType() == ChooseCityInfoBean.TYPE_2) {
                        city_initial.setText(chooseCityInfoBean.getInitialChar());
                    }
                }
            });
        }
        configRecycleView();
    }

    /**
     * 配置RecyclerView
     */
    public void configRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mChooseCityAdapter = new ChooseCityAdapter(mContext);
        mChooseCityAdapter.setDisplayData(mChooseCityInfoBeans);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mChooseCityAdapter);
        // The listener is handed over only once, so a later setOnCityChooseListener call does not
        // reach this adapter.
        mChooseCityAdapter.setOnCityChooseListener(mOnCityChooseListener);
    }

    /**
     * 将首字母的点击位置转化为RecyclerView数据List的位置
     */
    private int positionConversion(int position) {
        // Each header comes after all cities of earlier groups plus one header per earlier group,
        // so the result is the sum of earlier list sizes plus the position. Example: groups of 2,
        // 3 and 4 cities give A at 0 and B at 3, and C at 7, so position 2 returns 5 + 2 = 7.
        // Position 0 returns 0, and a position with no matching group also returns 0.
        int citiesBefore = 0;
        if (position == 0) {
            return 0;
        }
        if (mAllCity != null && mAllCity.size() > 0) {
            for (int i = 0; i < mAllCity.size(); i++) {

                if (i > 0) {
                    //依次累加CityList 的长度
                    citiesBefore = citiesBefore + mAllCity.get(i - 1).getCityList().size();
                    if (position == i) {
                        return citiesBefore + position;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 制备集合List
     * 按照要求将数据制备好 方便添加到适配器中
     */
    private List<ChooseCityInfoBean> prepareData() {
        // Reads the JSON again through the index view and keeps the groups in mAllCity for
        // positionConversion. The output order is a header and then its cities for each group, for
        // example A, a1, a2, B, b1. An IOException is printed and gives a null result.
        try {
            List<ChooseCityInfoBean> list = new ArrayList<>();
            String cityList = cityInitialview.getCityListString();
            Gson gson = new Gson();
            CityInfo cityInfo = gson.fromJson(cityList, CityInfo.class);
            mAllCity = cityInfo.getAllCity();
            for (CityInfo.AllCityBean allCityBean : cityInfo.getAllCity()) {
                //先添加首字母 Type=1
                list.add(new ChooseCityInfoBean(ChooseCityInfoBean.TYPE_1, allCityBean.getCityInitial()));
                for (String city : allCityBean.getCityList()) {
                    //再添加城市名字 Type=2
                    list.add(new ChooseCityInfoBean(ChooseCityInfoBean.TYPE_2, city, allCityBean.getCityInitial()));
                }
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setOnCityChooseListener(OnCityChooseListener onCityChooseListener) {
        this.mOnCityChooseListener = onCityChooseListener;
    }
}
