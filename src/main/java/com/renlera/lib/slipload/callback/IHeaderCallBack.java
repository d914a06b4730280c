package com.renlera.lib.slipload.callback;

/**
 * SlipLoadView 顶部下拉事件回调函数
 */
public interface IHeaderCallBack {

	// 顶部布局正常
	void onStateNormal();

	// 顶部布局准备加载
	void onStateReady();

	// 顶部布局加载中(加载中动画)
	void onStateRefreshing();

	// 顶部布局加载成功
	void onStateSuccess();

	// 顶部布局加载失败
	void onStateFail();

}
