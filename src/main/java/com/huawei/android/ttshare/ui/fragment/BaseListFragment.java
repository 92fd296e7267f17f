/*
 * Base fragment that runs a ListLoader over a DataSource and hands each finished list to an
 * OnResultListener. Callers set the data source and listener before onResume, which then creates
 * the loader once through the LoaderManager under getLoaderId; loadData and reloadIfReady later
 * reset and restart that same loader. Results travel from the loader through onLoadFinished to
 * listener.onResult. A FragmentHandler built in the constructor lets posted messages show or
 * dismiss a progress dialog and report device updates. onDestroy releases both the loader and the
 * data source.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.huawei.common.library.log.Logger;

import java.util.Comparator;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BaseListFragment extends Fragment
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    public BaseListFragment()
    {
        handler = new FragmentHandler(this);
    }

    public void loadData()
    {
        Logger.info("BaseFragment", "loadDatas-----");
        // Does nothing until onResume() has created the loader, which it only does once both the data
        // source and the listener are set.
        if(loader != null)
        {
            loader.reset();
            loader.startLoading();
        }
    }

    /**
     * Restarts the load only when the data source reports sort mode 1; with sort mode 0, or before
     * the loader exists, it does nothing.
     */
    public void reloadIfReady()
    {
        if(loader != null && dataSource.getSortMode() == 1)
        {
            loader.reset();
            loader.startLoading();
        }
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so the new show
     * replaces it. The dialog instance is created once and reused on later calls, and the
     * transaction goes on the back stack.
     */
    protected void showLoadingDialog()
    {
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment previous = getActivity().getSupportFragmentManager().findFragmentByTag("dialog");
        if(previous != null)
            transaction.remove(previous);
        transaction.addToBackStack((String) null);
        if(dialog == null)
            dialog = new ProgressDialogFragment();
        dialog.show(transaction, "dialog");
        dialog.setCancelable(true);
    }

    /**
     * Synchronized; the isAdded check makes a dismiss for a dialog that was never shown or is
     * already gone do nothing. Cancelable is switched off before dismissing.
     */
    protected synchronized void dismissLoadingDialog()
    {
        if(dialog != null && dialog.isAdded())
        {
            dialog.setCancelable(false);
            dialog.dismiss();
        }
    }

    /**
     * Builds the loader over whatever dataSource is current; the id and bundle are ignored.
     */
    @Override
    public android.support.v4.content.Loader onCreateLoader(int i, Bundle bundle)
    {
        return new ListLoader(getActivity(), dataSource);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader c)
    {
    }

    /**
     * Raw LoaderManager callback; the result is cast to List and routed to the typed overload, so
     * a non-List result raises ClassCastException.
     */
    @Override
    public void onLoadFinished(android.support.v4.content.Loader c, Object obj)
    {
        onLoadFinished(c, (List) obj);
    }

    /**
     * With no listener set, the result is dropped.
     */
    public void onLoadFinished(android.support.v4.content.Loader c, List list)
    {
        if(listener != null)
            listener.onResult(list);
    }

    public void setListener(OnResultListener resultListener)
    {
        listener = resultListener;
    }

    public void setDataSource(DataSource source)
    {
        dataSource = source;
    }

    /**
     * Hook for FragmentHandler's message 2; empty here so subclasses can override it.
     */
    protected void onDeviceUpdate(Integer integer)
    {
    }

    /**
     * Loader id passed to initLoader in onResume; 0 unless a subclass overrides it.
     */
    protected int getLoaderId()
    {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    /**
     * The loader field is assigned only while it is null, so later resumes reuse it until
     * releaseLoaders clears it.
     */
    @Override
    public void onResume()
    {
        if(loader == null && dataSource != null && listener != null)
            loader = (ListLoader)getLoaderManager().initLoader(getLoaderId(), null, this);
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        releaseLoaders();
        super.onDestroy();
    }

    public void releaseLoaders()
    {
        // Both references are cleared. After this, setDataSource must be called again before
        // onResume can create a loader.
        if(loader != null)
        {
            // Cancels any load still running before the reference is dropped.
            loader.cancelLoad();
            loader = null;
        }
        if(dataSource != null)
        {
            // Lets the data source free its own resources before it is forgotten.
            dataSource.release();
            dataSource = null;
        }
    }

    /**
     * Shared comparator ordering PlayListItemInfo items by name with the default locale's
     * collator.
     */
    public static final Comparator ITEM_COMPARATOR = new CollatorComparator();
    /**
     * FragmentHandler bound to this fragment; messages 0, 1 and 2 sent here drive the loading
     * dialog and device updates.
     */
    protected Handler handler;
    protected ListLoader loader;
    /**
     * Created on the first showLoadingDialog and reused afterwards.
     */
    android.support.v4.app.DialogFragment dialog;
    OnResultListener listener;
    public DataSource dataSource;

}
