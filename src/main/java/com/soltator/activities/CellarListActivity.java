/*
 * Configures the shared wine list screen to show the user's cellar: wines with a positive cellar
 * count, most recently cellared first, with filters available.
 */
package com.soltator.activities;

import android.os.Bundle;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

import app.profile.WineListState;

import winelist.WineListType;

import soltator.web.app.R;

/**
 * Shows the user vintages that are in the user's cellar.
 */
public class CellarListActivity extends BaseWineListActivity {

	@Override
	public WineListType getDefaultWineListType() {
		return WineListType.MYCOLLECTION_WINES;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cellar flags are set on the list state after the base onCreate has run.
		WineListState state = wineList.state;
		state.cellarMode = true;
		state.addedActionType = UserVintageUnified.ActionType.WAS_ADDED_CELLAR;
	}

	@Override
	public int getEmptyLayoutId() {
		return R.layout.no_wines_cellar;
	}

	@Override
	public String getListKey() {
		return "My cellar";
	}

	// sort by cellared date, falling back to the creation date
	@Override
	public String getListTitle() {
		// Returns an ORDER BY expression on the UV alias, not display text; a row whose
		// Cellared_at is null is ranked by its Created_at among the other rows' Cellared_at
		// values.
		return "CASE WHEN UV." + UserVintageDao.Properties.Cellared_at.columnName + " IS NOT NULL THEN UV."
				+ UserVintageDao.Properties.Cellared_at.columnName + " ELSE UV." + UserVintageDao.Properties.Created_at.columnName
				+ " END DESC";
	}

	@Override
	public String getSubtitle() {
		// Returns the WHERE condition: cellar count above zero, followed by whatever
		// getLatestVintageSelection appends.
		return "UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0" + getLatestVintageSelection();
	}

	@Override
	public boolean supportsFilters() {
		return true;
	}
}
