/*
 * Lets the user pick a city or district, either from a letter-indexed, searchable list or from the
 * current location. The choice is reported by posting a CitySelEvent on the default EventBus, and
 * then the screen closes. At startup a Task flattens the cities and their districts from CityVo
 * into one list of SortCityVo. Each entry is tagged with the upper-case first letter of its
 * pinyin, or with #. The list is sorted with PinyinComparator, and only then is the adapter
 * created. The side bar, the filter box and item taps all go through that adapter.
 */
package com.veltetor.yljyfw.ui.city;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.veldetro.tip.Tip;
import com.veltetor.utils.Alert;
import com.veltetor.utils.CharacterParser;
import com.veltetor.utils.Loading;
import com.veltetor.view.ClearEditText;
import com.veltetor.view.SideBar;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.loc.BaiDuLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市选择,多级目录
 */
public class City extends Act {
    @Bind(R.id.act_city_filter_edit)
    ClearEditText mClearEditText;//搜索框
    @Bind(R.id.act_city_show_dialog)
    TextView dialog;//标示
    @Bind(R.id.act_city_loc)
    ImageView locBtn;//定位按钮
    @Bind(R.id.act_city_sidrbar)
    SideBar sideBar;//右侧字母索引
    @Bind(R.id.act_city_list)
    ListView sortListView;//城市列表

    /**
     * This is assigned only in the Task's onEndUI, after cityList has been built and sorted.
     */
    private SortAdapter adapter;
    private CharacterParser characterParser = CharacterParser.getInstance();
    private PinyinComparator pinyinComparator = new PinyinComparator();//根据拼音来排列

    /**
     * The full sorted list of cities and districts. Filtering reads it, and for an empty query it
     * hands this same list to the adapter.
     */
    private List<SortCityVo> cityList = new ArrayList<>();

    ProgressDialog progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_city, savedInstanceState, true, true);
        initViews();
    }

    @OnClick(R.id.act_city_loc)
    public void locCity() {
        Loading.show(act, "定位中...", false, true);
        BaiDuLocation bdLoc = new BaiDuLocation(this);
        bdLoc.start(new BaiDuLocation.LocCallback() {
            @Override
            public void ui(BDLocation location) {
                Loading.dismiss();
                // A location result without a city name counts as a failed fix.
                if (location.getCity() == null) {
                    Tip.show(act, "定位失败！");
                } else {
                    // search maps the located city code and district name to a list entry,
                    // preferring a district match. It returns null when the city code is not in
                    // the bundled list.
                    final Events.CitySelEvent cityLoc = CityVo.search(act, location.getCityCode(), location.getDistrict());
                    if (cityLoc == null) {
                        Alert.showTip(act, "成功定位到" + location.getCity() + "，您所在的城市暂不提供服务！", null);
                    } else {
                        Alert.show(act, "成功定位到 " + cityLoc.cityName + "，确定切换", new Alert.AlertCallback() {
                            @Override
                            public void handle(int i) {
                                // The event is posted from the dialog's callback, and only then
                                // does the screen close.
                                EventBus.getDefault().post(cityLoc);
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    private void initViews() {
        setBack();
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 leaves the list where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());//当输入框里的值发生变化映射当列表
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is wrapped in a CitySelEvent, which other screens receive
                // through EventBus.
                EventBus.getDefault().post(new Events.CitySelEvent(adapter.getItem(position)));
                finish();
            }
        });

        new Task(act, new Task.TaskInterface() {
            @Override
            public void onStartUI() {
                Loading.show(act, "元和通", false, true);
            }

            @Override
            public Object onRun() {
                // Each city is added first and its districts follow as flat entries of the same
                // type; the sort below then mixes them by letter.
                List<CityVo> citys = CityVo.getCitys(act);
                if (citys != null && citys.size() > 0) {
                    for (int i = 0; i < citys.size(); i++) {
                        CityVo cityVo = citys.get(i);
                        SortCityVo sortCityVo = new SortCityVo();
                        sortCityVo.setCityId(cityVo.getCityId());
                        sortCityVo.setCityName(cityVo.getCityName());
                        //汉字转换成拼音
                        String pinyin = characterParser.getSelling(sortCityVo.getCityName());
                        // For example, a name whose pinyin starts with b is tagged B. A pinyin
                        // that starts with a digit or symbol fails the [A-Z] test and is tagged #.
                        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);

                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            sortCityVo.setLetters(sortString.toUpperCase(Locale.CHINESE));
                        } else {
                            sortCityVo.setLetters("#");
                        }
                        cityList.add(sortCityVo);
                        // Districts are added only when the city has a non-empty district list,
                        // and each one is tagged the same way as a city.
                        if (cityVo.getDistrict() != null && cityVo.getDistrict().size() > 0) {
                            for (int h = 0; h < cityVo.getDistrict().size(); h++) {
                                DistrictVo districtVo = cityVo.getDistrict().get(h);
                                SortCityVo districtSortVo = new SortCityVo();
                                districtSortVo.setCityId(districtVo.getCityId());
                                districtSortVo.setCityName(districtVo.getCityName());
                                //汉字转换成拼音
                                pinyin = characterParser.getSelling(districtSortVo.getCityName());
                                sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);

                                // 正则表达式，判断首字母是否是英文字母
                                if (sortString.matches("[A-Z]")) {
                                    districtSortVo.setLetters(sortString.toUpperCase(Locale.CHINESE));
                                } else {
                                    districtSortVo.setLetters("#");
                                }
                                cityList.add(districtSortVo);
                            }
                        }
                    }
                }
                // The comparator looks only at the letter tag, and Collections.sort is stable, so
                // entries with the same letter keep their insertion order.
                Collections.sort(cityList, pinyinComparator);
                return null;
            }

            @Override
            public void onEndUI(Object result) {
                adapter = new SortAdapter(act, cityList);
                sortListView.setAdapter(adapter);
                Loading.dismiss();
            }
        });
    }

    // 过滤列表
    private void filterData(String filterStr) {
        List<SortCityVo> filterDateList = new ArrayList<>();

        // An empty query restores the full list itself, not a copy.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = cityList;
        } else {
            filterDateList.clear();
            for (SortCityVo sortCityVo : cityList) {
                String name = sortCityVo.getCityName();
                // An entry matches if the text appears anywhere in its name, or if its full pinyin
                // or its getSellingStart string begins with the text.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()) ||
                        characterParser.getSellingStart(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortCityVo);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }
}
