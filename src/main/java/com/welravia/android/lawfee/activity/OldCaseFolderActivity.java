/*
 * Shows a grid of entries from OldCaseFolderAdapter on the main menu layout, with that layout's
 * alert text and banner hidden.
 */
package com.welravia.android.lawfee.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welravia.android.control.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.welravia.android.lawfee.R;

public class OldCaseFolderActivity extends CommonActivity {

	@Bind(R.id.recycler)
	RecyclerView recycler;

	@Bind(R.id.textAlertInfo)
	TextView textAlertInfo;

	@Bind(R.id.rlAlert)
	RelativeLayout rlAlert;

	private View view;

	@Override
	public void create() {
		view = getLayoutInflater().inflate(R.layout.ui_main_menu, null);
		setContentView(view);
		// Binding must follow setContentView, because ButterKnife looks the views up in the
		// content just set.
		ButterKnife.bind(this);

		textAlertInfo.setVisibility(View.INVISIBLE);
		rlAlert.setVisibility(View.GONE);

		setupRecycler();
	}

	@Override
	public void setTitle() {
		this._title = "旧版功能";
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean gotoMainMenuBlock() {
		return false;
	}

	protected void setupRecycler() {
		// The same span count goes to the adapter and to the grid. The grid asks
		// SectionedSpanSizeLookup, built from both, how many of the 4 spans each position
		// occupies, so both must use the same count.
		final int spanCount = 4;
		final OldCaseFolderAdapter adapter = new OldCaseFolderAdapter(this,
				spanCount);
		recycler.setAdapter(adapter);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
				spanCount);
		gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(
				adapter, gridLayoutManager));
		recycler.setLayoutManager(gridLayoutManager);
	}

}
