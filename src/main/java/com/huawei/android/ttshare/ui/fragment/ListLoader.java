/*
 * AsyncTaskLoader that fetches a list from a DataSource on a background thread and caches the last
 * result. When started, it either redelivers the cache or forces a new load, depending on the sort
 * mode, pending content changes and configuration changes tracked by ConfigChangeTracker. Each
 * delivered list is cached, passed to onItemsChanged and pushed back into the data source through
 * setResult. The loading flag is set by onForceLoad and cleared on delivery, cancel or stop.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ListLoader extends android.support.v4.content.AsyncTaskLoader {

	public ListLoader(Context context, DataSource dataSource) {
		super(context);
		configTracker = new ConfigChangeTracker();
		this.dataSource = dataSource;
	}

	/**
	 * A cancelled load's result still goes through setItems, so onItemsChanged sees it too.
	 */
	@Override
	public void onCanceled(Object items) {
		loading = false;
		setItems((List) items);
	}

	public void setItems(List list) {
		super.onCanceled(list);
		onItemsChanged(list);
	}

	protected void onItemsChanged(List list) {
	}

	@Override
	public void deliverResult(Object items) {
		deliverItems((List) items);
	}

	/**
	 * Results reach the LoaderManager only while the loader is started; the list is cached and
	 * handed to the data source even when stopped.
	 */
	public void deliverItems(List items) {
		loading = false;
		if (isReset() && items != null)
			onItemsChanged(items);
		if (isStarted())
			super.deliverResult(items);
		this.items = items;
		if (items != null)
			onItemsChanged(items);
		if (dataSource != null)
			dataSource.setResult(items);
	}

	@Override
	protected void onForceLoad() {
		loading = true;
		super.onForceLoad();
	}

	/** True from the start of a load until its result is delivered or it is cancelled. */
	public boolean isLoading() {
		return loading;
	}

	/** Stops a running load. */
	public void stop() {
		cancelLoad();
		stopLoading();
		loading = false;
	}

	/** The list last delivered (empty before the first load). */
	public List getData() {
		return items == null ? new ArrayList() : items;
	}

	/** Marks whether the last load found nothing, for the empty-list view. */
	public void setNoData(boolean noData) {
		this.noData = noData;
	}

	@Override
	public Object loadInBackground() {
		return loadItemsFromSource();
	}

	/**
	 * With a cached list, sort mode 0 redelivers it at once and sort mode 1 reloads. Separately, a
	 * pending content change, an empty cache or a configuration change forces a load, so the first
	 * start always loads. The config check runs on every start and updates the tracker's stored
	 * state.
	 */
	@Override
	protected void onStartLoading() {
		if (items != null && dataSource != null && dataSource.getSortMode() == 0)
			deliverItems(items);
		else if (items != null && dataSource != null
				&& dataSource.getSortMode() == 1)
			forceLoad();
		boolean currentCfgChanged = configTracker.checkConfigChanged(getContext()
				.getResources());
		if (takeContentChanged() || items == null || currentCfgChanged)
			forceLoad();
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	/**
	 * Leaves the cache empty, so the next start loads again.
	 */
	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		if (items != null) {
			onItemsChanged(items);
			items = null;
		}
	}

	/**
	 * Runs on the background thread. Modes 1 and 2, or sort mode 0, fetch through getValue with
	 * the source's key; otherwise getList returns the list the source already holds. For example,
	 * mode 0 with sort mode 1 takes getList. The result, possibly null, goes to setList and, in
	 * sort mode 0, also to setItems.
	 */
	public List loadItemsFromSource() {
		List items = null;
		if (dataSource == null) {
			return items;
		} else if (dataSource.getMode() == 1
				|| dataSource.getMode() == 2) {
			items = (List) dataSource.getValue(dataSource.getKey());
		} else if (dataSource.getSortMode() == 0)
			items = (List) dataSource.getValue(dataSource.getKey());
		else
			items = (List) dataSource.getList();

		if (dataSource.getMode() != 0
				&& dataSource.getSortMode() != 0)
			;
		dataSource.setList(items);
		if (dataSource.getSortMode() == 0) {
			dataSource.setItems(items);
		}
		return items;
	}

	final DataSource dataSource;
	final ConfigChangeTracker configTracker;
	List items;
	volatile boolean loading;
	boolean noData;
}
