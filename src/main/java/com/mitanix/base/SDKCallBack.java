package com.mitanix.base;

/**
 * Base for SDK result callbacks. SDK_EXIT_CONFIRM shares the value 1 with SDK_DATA_POINT_NIL, so a
 * handler must tell them apart by context, not by the type code alone.
 */
public abstract class SDKCallBack{
	/**
	 * 常量-SDK数据获取失败
	 */
	public static final int SDK_DATA_FAILED = 0;
	/**
	 * 常量-SDK获取信息为空
	 */
	public static final int SDK_DATA_POINT_NIL = 1;
	/**
	 * 常量-SDK数据获取成功
	 */
	public static final int SDK_DATA_SUCCEED = 2;
	/**
	 * 常量-退出游戏的提示信息
	 */
	public static final int SDK_EXIT_CONFIRM = 1;
	/**
	 * 抽象方法-获取反馈结果的方法
	 * 
	 * @param type :反馈的类型。
	 * 	             1、sdk数据获取成功/失败/空
	 * @param info :反馈具体的内容,直接调用即可
	 * @return 是否执行本方法中的复杂内容。
	 */
	public abstract Boolean onResult(int type,Object info);
}
