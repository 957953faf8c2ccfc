/*
 * Lets the user pick a city, either by browsing a city view, by typing a search query, or by
 * asking for the current location. The result leaves the screen as a broadcast carrying
 * "location_address", and the screen then finishes. On start it reads a bundled JSON city list on
 * background threads and turns it into a search map keyed by initial, pinyin and name. The city
 * view is configured only after that map is ready. A broadcast receiver registered in initData and
 * unregistered in onDestroy handles location results coming back from LocationService.
 */
package galbetia.lingwei.activity;

import galbetia.lingwei.R;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import suport.adapter.SeachResultAdapter;
import suport.bean.CityInfo;
import suport.commonUI.BaseActivity;
import suport.dataEngine.LocationService;
import suport.listener.OnCityChooseListener;
import suport.tools.ToastUtil;
import suport.widget.CityChooseView;

public class CityChooseActivity extends BaseActivity {

    /**
     * Caller-supplied current city, shown in the relocation label until a choice is made.
     */
    private String city="";
    /**
     * Caller tag from "deviceinfo_type"; "Device_Main" selects which broadcast action the choice
     * is sent on.
     */
    private String type="";
    /**
     * Search results list, shared by reference with mSeachResultAdapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private LinkedList<String> mLinkedList;

    @BindView(R.id.relocation)  View mRelocation;
    @BindView(R.id.tv_relocation) TextView mTvRelocation;
    @BindView(R.id.citychooseview) CityChooseView mCitychooseview;
    @BindView(R.id.recyclerview_main) RecyclerView mRecyclerview;
    @BindView(R.id.et_seach)  EditText mEtseach;

    /**
     * Written once on a background thread and read on the main thread by the search watcher, hence
     * volatile; it stays null until the background build finishes.
     */
    private volatile LinkedHashMap<String, String> mbaseDataMap;         //城市列表
    private SeachResultAdapter mSeachResultAdapter;
    private LocationReceiver mLocationReceiver;

    /**
     * Parsed city list, set on a background thread by initCityInfo; it stays null if the asset
     * could not be read.
     */
    private CityInfo mCityInfo;
    private BaseActivity currentActivity;

    @Override
    protected Object getContentLayoutRes() {
        return R.layout.activity_city_choose;
    }

    @Override
    public void initView(View rootView) {
        currentActivity=this;
        setTitle(getString(R.string.choose_city));
        mLinkedList=new LinkedList<>();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mSeachResultAdapter = new SeachResultAdapter(getApplicationContext(),mLinkedList);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mRecyclerview.setAdapter(mSeachResultAdapter);

        Intent intent = getIntent();
        if (intent!=null){
            // Both extras may be absent, leaving city or type null.
            city = intent.getStringExtra("deviceinfo_city");
            type = intent.getStringExtra("deviceinfo_type");
        }
        mTvRelocation.setText(city);

        // Both listeners handle a pick the same way: show it, broadcast it on the action chosen by
        // type, then close the screen.
        mSeachResultAdapter.setOnCityChooseListener(new OnCityChooseListener() {
            @Override
            public void onChoose(String city) {
                mTvRelocation.setText(city);
                Intent intent = new Intent();
                intent.setAction(type.equals("Device_Main")?"broadcast_location_action":"broadcast_location_deviceinfo");
                intent.putExtra("location_address", city);
                sendBroadcast(intent);
                finish();
            }
        });

        mCitychooseview.setOnCityChooseListener(new OnCityChooseListener() {
            @Override
            public void onChoose(String city) {
                mTvRelocation.setText(city);
                Intent intent = new Intent();
                intent.setAction(type.equals("Device_Main")?"broadcast_location_action":"broadcast_location_deviceinfo");
                intent.putExtra("location_address", city);
                sendBroadcast(intent);
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The receiver is created in initData, so this relies on initData having run before the
        // activity is destroyed.
        unregisterReceiver(mLocationReceiver);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Listens for all three location actions, including the ones this screen itself sends when
        // a city is picked.
        mLocationReceiver = new LocationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_location_action");
        intentFilter.addAction("broadcast_location_action_fail");
        intentFilter.addAction("broadcast_location_deviceinfo");
        currentActivity.registerReceiver(mLocationReceiver,intentFilter);


        // The asset is read and parsed on one new thread, the search map is built after that on
        // another new thread, and the city view is configured on the main thread only when both
        // steps complete. An error in either step skips the later steps and is only printed.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                initCityInfo();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).andThen(Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                // The map is rebuilt from scratch and handed to the search box only when full. It
                // stays empty when the asset did not parse and mCityInfo is null.
                LinkedHashMap<String, String> baseDataMap = new LinkedHashMap<>();
                if (mCityInfo!=null){

                    List<CityInfo.AllCityBean> allCity = mCityInfo.getAllCity();
                    if (allCity!=null){
                        for (CityInfo.AllCityBean allCityBean : allCity) {
                            for (String city : allCityBean.getCityList()) {
                                // Key example: initial "B" and city 北京 give pinyin "beijing" and
                                // key "b-beijing-北京", so one key can be matched by initial, pinyin
                                // or the Chinese name. A repeated key overwrites the earlier
                                // entry.
                                String pinyin = PinyinHelper.convertToPinyinString(city, "", PinyinFormat.WITHOUT_TONE).toLowerCase();
                                baseDataMap.put(String.format("%s-%s-%s",allCityBean.getCityInitial().toLowerCase(),pinyin,city),city);
                            }
                        }
                    }
                }
                mbaseDataMap = baseDataMap;
                emitter.onComplete();
            }
        })).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on the main thread only after mbaseDataMap has been published.
                mCitychooseview.configCityChooseView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });


        mEtseach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // An empty query brings back the browsing view; any other text shows the result
                // list in its place.
                if (TextUtils.isEmpty(charSequence)) {
                    mRecyclerview.setVisibility(View.INVISIBLE);
                    mCitychooseview.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerview.setVisibility(View.VISIBLE);
                    mCitychooseview.setVisibility(View.INVISIBLE);
                }
                mLinkedList.clear();

                String s=charSequence.toString();
                // Until the background task has built the map, a query finds nothing.
                Iterator<String> iterator = mbaseDataMap == null ? Collections.<String>emptyIterator() : mbaseDataMap.keySet().iterator();
                while (iterator.hasNext()){
                    String next = iterator.next();
                    // A plain substring test on the whole key. For example, "bei" matches
                    // "b-beijing-北京", and a single "-" matches every city. Results follow the
                    // map's insertion order, which is the JSON order.
                    if (next.contains(s)){
                        mLinkedList.add(mbaseDataMap.get(next));
                    }
                }
                mSeachResultAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * On Android 6.0 and later, location permission is requested first and the service starts only
     * if both permissions are granted. Earlier versions start it directly. Either way, the answer
     * arrives later through LocationReceiver.
     */
    @OnClick(R.id.relocation)
    public void onViewClicked() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            new RxPermissions(currentActivity).request(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted){
                        currentActivity.startService(new Intent(currentActivity,LocationService.class));
                    }
                }
            });
        }else {
            currentActivity.startService(new Intent(currentActivity,LocationService.class));
        }
    }

    class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A located address updates the label. If the caller is not "Device_Main", the address
            // is also re-sent as a device-info broadcast, and then the screen closes.
            if (intent.getAction().equals("broadcast_location_action")) {
               final  String address = intent.getStringExtra("location_address");
                // Defers the UI work to a later main-thread message instead of doing it inside
                // onReceive.
                Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Skips the work when this screen has already called finish(). That is the
                        // case when the broadcast is this screen's own pick coming back through
                        // its receiver.
                        if (!isFinishing()){
                            mTvRelocation.setText(address);
                            if (!type.equals("Device_Main")) sendBroadcast(new Intent("broadcast_location_deviceinfo").putExtra("location_address", address));
                            finish();
                        }
                    }
                });
            }else {
                // The "broadcast_location_deviceinfo" action is received but takes neither branch,
                // so nothing happens for it.
                if (intent.getAction().equals("broadcast_location_action_fail")){
                    Completable.complete().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (!isFinishing()){
                                mTvRelocation.setText(getString(R.string.location_fail));
                                ToastUtil.showToast(currentActivity,getString(R.string.location_fail));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * An IOException is printed and leaves mCityInfo null, which yields an empty search map. A
     * JSON parse failure is not caught here and instead ends the background chain with an error.
     */
    private void initCityInfo(){
        try {
            String cityList = getCityListString();
            mCityInfo = new Gson().fromJson(cityList, CityInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "cityList.json" asset as UTF-8 and joins its lines without separators, which is
     * harmless for JSON. The returned string is parsed by initCityInfo.
     */
    public String getCityListString() throws IOException{

        InputStreamReader input = null;
        input = new InputStreamReader(getAssets().open("cityList.json"), "UTF-8");
        BufferedReader bf = new BufferedReader(input);
        String line;
        StringBuilder builder = new StringBuilder();
        while ((line = bf.readLine()) != null) {
            builder.append(line);
        }
        bf.close();
        input.close();
        return builder.toString();
    }

}
