/*
 * Contract that ListLoader reads: mode, sort mode and key choose how a list is fetched (getValue
 * or getList), and setList, setItems and setResult receive the loaded list back.
 */
package com.huawei.android.ttshare.ui.fragment;

public interface DataSource {

	public abstract void setItems(Object items);

	public abstract String getType();

	public abstract int getMode();

	public abstract void setResult(Object items);

	public abstract void release();

	public abstract int getSortMode();

	public abstract Object getValue(String value);

	public abstract void setList(Object Items);

	public abstract Object getList();

	public abstract int getCount();

	public abstract String getKey();

	public abstract int getLevel();

}
