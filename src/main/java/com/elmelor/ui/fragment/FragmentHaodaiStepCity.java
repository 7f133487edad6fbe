package com.elmelor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elmelor.activity.HaodaiInfoActivity;
import com.elmelor.entity.HaodaiCtiesInfo;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 好贷申请：选择所在城市。选中后回到第一步，并像城市选择页(HaodaiCityActivtiy)一样
 * 以结果码11把"city"和"cityCode"交给第一步
 */
public class FragmentHaodaiStepCity extends BasicFragment implements AdapterView.OnItemClickListener {

    private List<HaodaiCtiesInfo> cities = new ArrayList<HaodaiCtiesInfo>();

    public static FragmentHaodaiStepCity newInstance(List<HaodaiCtiesInfo> cities) {
        FragmentHaodaiStepCity fragment = new FragmentHaodaiStepCity();
        if (cities != null) {
            fragment.cities = cities;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        List<String> names = new ArrayList<String>();
        for (HaodaiCtiesInfo city : cities) {
            names.add(city.getZone_name());
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    protected String getPageName() {
        return "好贷-选择城市";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HaodaiCtiesInfo city = cities.get(position);
        HaodaiInfoActivity host = (HaodaiInfoActivity) getActivity();
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        host.setCurrentStep(1);
        host.reloadFragment();
        fragmentManager.executePendingTransactions();
        Fragment stepOne = fragmentManager.findFragmentById(R.id.mN);
        if (stepOne != null) {
            Intent data = new Intent();
            data.putExtra("city", city.getZone_name());
            data.putExtra("cityCode", city.getZone_id());
            stepOne.onActivityResult(11, 11, data);
        }
    }
}
