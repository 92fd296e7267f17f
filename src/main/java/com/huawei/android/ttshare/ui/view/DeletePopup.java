/*
 * Builds a full-width confirmation panel in a PopupWindow with a delete button and a cancel
 * button, and shows it as soon as it is constructed. Every click on the panel goes to one
 * DeletePopupClickListener. That listener runs the listener given through setDeleteListener for
 * the delete button, and closes the panel for any of its three views. setDeleteText relabels the
 * delete button from a string resource.
 */
package com.huawei.android.ttshare.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.StyleIds;
import com.huawei.android.ttshare.ViewIds;

public  class DeletePopup
{
	Button cancelButton;			//删除操作的取消按钮
	Button deleteButton;			//表示的是弹出删除窗口时候的删除按钮
	View view;                          //解释窗口中的View对象
	View.OnClickListener deleteListener;     //文件删除监听器
	private PopupWindow popup;			//表示的是PopupWindow的窗口。
	View.OnClickListener clickListener = new DeletePopupClickListener(this);
	private Context context;

	/**
	 * initView runs before bindListeners because the buttons it looks up are the ones
	 * bindListeners wires.
	 */
	public DeletePopup(Context context)
	{
		this.context = context;
		this.initView();
		this.bindListeners();
	}

	/**
	 * 描述：初始化View
	 */
	private void initView()
	{
		view = LayoutInflater.from(context).inflate(LayoutIds.pop_image_delete, null);
		// The popup is full width and content height, and it must exist before show() is called at
		// the end of initView.
		popup = new PopupWindow(view,LayoutParams.MATCH_PARENT ,
				LayoutParams.WRAP_CONTENT);
		popup.setAnimationStyle(StyleIds.PopupAnimation);
		cancelButton = (Button) view.findViewById(ViewIds.cancelBtn);
		deleteButton = (Button) view.findViewById(ViewIds.deleteBtn);
		show();
	}

	/**
	 * 描述：初始化监听对象
	 */
	private void bindListeners()
	{
		cancelButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		// Clicks on the panel's root view also reach the shared listener, which closes the panel.
		view.setOnClickListener(clickListener);
	}

	/**
	 * 描述：显示删除功能面板
	 */
	public void show()
	{
		// Because of the isShowing guard, repeated calls do nothing while the panel is up.
		if (!popup.isShowing())
		{
			// Anchored on the host activity's window: the panel's own view has no window token yet.
			View anchor = (context instanceof Activity) ? ((Activity) context).getWindow().getDecorView() : view;
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
			popup.setOutsideTouchable(true);
		}
	}

	/**
	 * 描述：弹出删除面板时，设置删除按钮的显示名称
	 */
	public void setDeleteText(int res)
	{
		// res must be a string resource id; it is resolved through the context's resources.
		deleteButton.setText(context.getResources().getString(res));
	}

	/**
	 * 描述：删除按钮的监听器
	 */
	public void setDeleteListener(View.OnClickListener listener)
	{
		// Only a click on the delete button invokes this listener, and the panel is dismissed
		// right after it.
		this.deleteListener = listener;
	}

	/**
	 * 描述：查看删除面板是否显示
	 */
	public boolean isShowing()
	{
		return popup.isShowing();
	}

	/**
	 * 描述：关闭
	 */
	public void dismiss()
	{
		if(popup.isShowing())
		{
			popup.dismiss();
		}
	}
}
