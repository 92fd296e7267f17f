package com.huawei.hicloud.photosharesdk3.logic.call;

/**
 * @Description 该类是回调类 
 */
public abstract class HandleCallable {
	/**
	 * Only read by toString.
	 */
	private Object object = null;
	
	/**
	 * 回调处理
	 * @param o
	 */
	public abstract void handle(Object o);

	/**
	 * 构造方法
	 * @param o
	 */
	public HandleCallable(Object o) {
		super();
		this.object = o;
	}

	@Override
	public String toString() {
		return "HandleCallable [o=" + object + "]";
	}
	
}
