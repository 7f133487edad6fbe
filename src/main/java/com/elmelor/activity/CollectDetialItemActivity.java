/*
 * Shows one saved loan or purchase record in detail. initViews reads an integer collectType and a
 * serialized MyCollectInfo from the launching intent, picks a title and a fragment built from that
 * record, and swaps the fragment into the container through showFragment. The chosen title is also
 * kept in pageTitle so getPageName can build the page name from it.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elmelor.entity.MyCollectInfo;
import com.elmelor.fragment.CollectCarCounterFragment;
import com.elmelor.fragment.CollectCarFullFragment;
import com.elmelor.fragment.CollectCommonFragment;
import com.elmelor.fragment.CollectHouseBussionFragment;
import com.elmelor.fragment.CollectHouseZuheFragment;
import com.elmelor.ui.fragment.BasicFragment;
import com.dkhelperpro.R;

public class CollectDetialItemActivity extends BaseActivity {

	private FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	private String pageTitle;
	private MyCollectInfo collectInfo;



	@Override
	protected void initViews() {
		setRightStutesBtn(false, false, 0, "");
		setHide(false);
		BasicFragment fragment = null;
		// Falls back to -1 when the extra is absent; values 0 to 4 are the ones produced by the
		// item click mapping in CollectionActivity.
		int collectType = getIntent().getIntExtra("collectType", -1);
		collectInfo = (MyCollectInfo)getIntent().getSerializableExtra("myCollectInfo");
		switch (collectType) {
			case 0:
				setTitle("通用贷款");
				pageTitle = "通用贷款";
				fragment = CollectCommonFragment.newInstance(collectInfo);
				break;

			case 1:
				// Both house loan kinds share one fragment, and collectionType "0" or "1" only
				// changes the title; any other value leaves the title unset. Integer.parseInt
				// throws NumberFormatException on a non-numeric string.
				if(Integer.parseInt(collectInfo.getCollectionType())==0){
					setTitle("商业购房贷款");
					pageTitle = "商业购房贷款";
				}else if(Integer.parseInt(collectInfo.getCollectionType())==1){
					setTitle("公积金购房贷款");
					pageTitle = "公积金购房贷款";
				}
		        fragment = CollectHouseBussionFragment.newInstance(collectInfo);
				break;

			case 2:
				setTitle("组合购房贷款");
				pageTitle = "组合购房贷款";
				fragment = CollectHouseZuheFragment.newInstance(collectInfo);
				break;

			case 3:
				setTitle("贷款购车");
				pageTitle = "贷款购车";
				fragment = CollectCarCounterFragment.newInstance(collectInfo);
				break;

			case 4:
				setTitle("全款购车");
				pageTitle = "全款购车";
				fragment = CollectCarFullFragment.newInstance(collectInfo);
				break;
		}
		showFragment(fragment);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}


	@Override
	protected int getLayoutId() {
		return R.layout.cn;
	}

	public void showFragment(Fragment fragment) {
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// replace removes whatever fragment is already in the container, so a second call swaps
		// the content instead of stacking it.
		transaction.replace(R.id.lC, fragment);
		transaction.commit();
	}

	@Override
	protected String getPageName() {
		// Appends a string resource to the title chosen in initViews.
		return pageTitle + getString(R.string.xk);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the flag is already set while the base creation runs.
		setExsitFragment(true);
		super.onCreate(savedInstanceState);
	}

}
