/*
 * BaseCallable whose call() does nothing and returns null.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

/**
 * 
 * 该类是重写BaseCallable类的call方法
 */
class MyBaseCallable extends BaseCallable {

	/**
	 * 构造方法
	 */
	public MyBaseCallable() {
		
		super(null,-1,-1);
	}

	public Object call(){
		return null;
	}
}
