package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.huawei.common.library.log.Logger;

import java.util.Comparator;
import java.util.List;

/**
 * Base fragment that runs a ListLoader over its DataSource, hands results to an OnResultListener,
 * and shows or hides the progress dialog through FragmentHandler messages.
 */
@SuppressLint("HandlerLeak")
public class BaseListFragment extends Fragment
    implements android.support.v4.app.ac
{

    public BaseListFragment()
    {
        handler = new FragmentHandler(this);
    }

    public void loadData()
    {
        Logger.info("BaseFragment", "loadDatas-----");
        // Does nothing until r() has created the loader, which it only does once both the data
        // source and the listener are set.
        if(loader != null)
        {
            loader.o();
            loader.j();
        }
    }

    public void reloadIfReady()
    {
        // Only sources with sort mode 1 are reloaded here.
        if(loader != null && dataSource.getSortMode() == 1)
        {
            loader.o();
            loader.j();
        }
    }

    /**
     * Looks up any fragment tagged "dialog" first. The dialog instance is created once and reused
     * on later calls.
     */
    protected void showLoadingDialog()
    {
        android.support.v4.app.aa transaction = j().e().a();
        Fragment previous = j().e().a("dialog");
        if(previous != null)
            transaction.a(previous);
        transaction.a((String) null);
        if(dialog == null)
            dialog = new ProgressDialogFragment();
        dialog.a(transaction, "dialog");
        dialog.b(true);
    }

    /**
     * Synchronized, and acts only if a dialog was ever created.
     */
    protected synchronized void dismissLoadingDialog()
    {
        if(dialog != null && dialog.c())
        {
            dialog.b(false);
            dialog.a();
        }
    }

    @Override
    public android.support.v4.a.c a(int i, Bundle bundle)
    {
        return new ListLoader(j(), dataSource);
    }

    @Override
    public void a(Bundle bundle)
    {
        super.a(bundle);
    }

    @Override
    public void a(android.support.v4.a.c c)
    {
    }

    @Override
    public void a(android.support.v4.a.c c, Object obj)
    {
        onLoadFinished(c, (List) obj);
    }

    public void onLoadFinished(android.support.v4.a.c c, List list)
    {
        if(listener != null)
            listener.onResult(list);
    }

    public void setListener(OnResultListener onresultlistener)
    {
        listener = onresultlistener;
    }

    public void setDataSource(DataSource datasource)
    {
        dataSource = datasource;
    }

    protected void onDeviceUpdate(Integer integer)
    {
    }

    protected int getLoaderId()
    {
        return 0;
    }

    @Override
    public void d(Bundle bundle)
    {
        super.d(bundle);
    }

    @Override
    public void r()
    {
        // A loader is created at most once, and only when both dataSource and listener are set.
        if(loader == null && dataSource != null && listener != null)
            loader = (ListLoader)p().a(getLoaderId(), null, this);
        super.r();
    }

    @Override
    public void t()
    {
        // Both references are cleared. After this, setDataSource must be called again before r()
        // can create a loader.
        if(loader != null)
        {
            loader.b();
            loader = null;
        }
        if(dataSource != null)
        {
            dataSource.release();
            dataSource = null;
        }
        super.t();
    }

    /**
     * Shared comparator that orders items by node name using locale-aware collation.
     */
    public static final Comparator ITEM_COMPARATOR = new CollatorComparator();
    protected Handler handler;
    protected ListLoader loader;
    android.support.v4.app.e dialog;
    OnResultListener listener;
    public DataSource dataSource;

}
