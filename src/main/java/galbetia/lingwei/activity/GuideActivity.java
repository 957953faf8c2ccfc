/*
 * Shows a full-screen, swipeable sequence of three guide images, with a row of dots and a separate
 * dot that slides along as the pages scroll. onCreate builds the page views and the dots before it
 * attaches the adapter and the listener, because both read mViewList, maginDis and mIvSlidePoint.
 * The page listener moves the sliding dot on every scroll frame and reveals the enter button only
 * on the last page. Tapping that button goes to the main screen or the account screen, depending
 * on login state and the saved phone value, then closes the guide.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;
import galbetia.matrix.app.Matrix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import suport.tools.DensityUtil;
import suport.tools.SPUtils;
import suport.tools.StringUtils;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

@SuppressWarnings("deprecation")
public class GuideActivity extends AppCompatActivity {

    /**
     * Kept as the Context for the navigation Intents, because inside the anonymous click listener
     * this refers to the listener.
     */
    private AppCompatActivity currentActivity = this;
    /**
     * ViewPager控件
     */
    private ViewPager mViewPager;
    /**
     * ViewPager填充数据的View的集合
     */
    private List<ImageView> mViewList;
    /**
     * ViewPager滑动提示点
     */
    private LinearLayout mPointContainer;
    /**
     * 滑动点
     */
    private ImageView mIvSlidePoint;
    /**
     * 进入主页
     */
    private TextView tvGoToMain;
    /**
     * FrameLayout
     */
    private FrameLayout mFrameLayout;

    /**
     * One drawable per page; the length sets both the number of pages and the number of dots, so
     * adding an entry adds both.
     */
    private int[] guidePicList = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    /**
     * 点与点之间的距离
     */

    private int maginDis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mViewPager = findViewById(R.id.viewpager);
        tvGoToMain = findViewById(R.id.tv_goto_main);
        mPointContainer = findViewById(R.id.ll_point_container);
        mFrameLayout = findViewById(R.id.fl_container);

        // Hidden from the start; onPageSelected shows it only once the last page is selected.
        tvGoToMain.setVisibility(View.GONE);

        // Must run before setAdapter, since getCount and instantiateItem read mViewList.
        initShowUI();
        // Also sets maginDis and creates mIvSlidePoint, which onPageScrolled reads, so it has to
        // come before the listener is added.
        initPagerPoint();

        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());

        tvGoToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping the account screen needs both a logged-in account and a saved "phone"
                // value that passes StringUtils.isMobileNO; a missing or malformed phone sends the
                // user to AccountActivity even when logged in.
                String phone = SPUtils.getShareData(GuideActivity.this, "phone");
                boolean isLogin = Matrix.accountManager().isLogin();
                if (isLogin && StringUtils.isMobileNO(phone)) {
                    startActivity(new Intent(currentActivity, MainActivity.class));
                } else {
                    startActivity(new Intent(currentActivity, AccountActivity.class));
                }
                // Closes the guide so that Back from the next screen does not return here.
                finish();
            }
        });
    }

    /**
     * 小圆点
     */
    private void initPagerPoint() {
        /**
         * 小圆点之间的间距
         */
        maginDis = DensityUtil.dipToPx(this, 15);
        for (int i = 0; i < guidePicList.length; i++) { // note 当 i > 0 时，向左边距
            ImageView imageView;
            imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.shape_black_circle);

            LinearLayout.LayoutParams pointLayoutParams;

            // With three dots the row is dot, 15dp gap, dot, 15dp gap, dot, because only the first
            // dot has no margin.
            if (i == 0) {
                pointLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                pointLayoutParams.leftMargin = 0;
            } else {
                pointLayoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                pointLayoutParams.leftMargin = maginDis;
            }

            mPointContainer.addView(imageView, pointLayoutParams);
        }

        // The sliding dot starts in mFrameLayout at left margin 0. It is later moved with setX
        // rather than through its layout params.
        mIvSlidePoint = new ImageView(this);
        LinearLayout.LayoutParams slidePointLayoutParam = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        slidePointLayoutParam.leftMargin = 0;
        mIvSlidePoint.setBackgroundResource(R.drawable.shape_black_slide_circle);

        mFrameLayout.addView(mIvSlidePoint, slidePointLayoutParam);
    }

    private void initShowUI() {
        mViewList = new ArrayList<>();
        // One ImageView per drawable, stretched with FIT_XY; the adapter reuses these same
        // instances for the life of the activity.
        for (int i = 0; i < guidePicList.length; i++) {
            ImageView imageView;
            imageView = new ImageView(this);
            imageView.setBackgroundResource(guidePicList[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mViewList.add(imageView);
        }
    }

    /**
     * ViewPager的数据适配器
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        /**
         * 进行实例化
         *
         * @param container container view
         * @param position  position
         * @return object
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the prebuilt view itself as the page key, which is why isViewFromObject can
            // compare by identity.
            ImageView view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        /**
         * 销毁page View
         *
         * @param container container view
         * @param position  position
         * @param object    object
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view must be removed here because an Android view can have only one parent, so a
            // later instantiateItem could not add it again while it was still attached.
            container.removeView(mViewList.get(position));
        }

        /**
         * 判断 page View 与 object 相同
         *
         * @param view   view
         * @param object object
         * @return boolean
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * ViewPager的滑动切换监听
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Position plus the fraction gives a continuous page index, such as 1.5 halfway from
            // page 1 to page 2. Each step moves the dot by the gap plus the dot's own width: with
            // a 30px gap and a 20px dot, 1.5 × 50 puts it at x = 75.
            float guidTemp = position + positionOffset;
            float offsetTemp = guidTemp * (maginDis + mIvSlidePoint.getWidth());
            mIvSlidePoint.setX(offsetTemp);
        }

        @Override
        public void onPageSelected(int position) {
            // With three pages only position 2 shows the button; swiping back to an earlier page
            // hides it again.
            tvGoToMain.setVisibility(position == mViewList.size() - 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
