package com.renlera.lib.slipload.callback;

/**
 * SlipLoadView 底部加载更多回调函数
 */
public interface IFooterCallBack {

	// 底部布局正常
	void onStateNormal();

	// 底部布局准备加载
	void onStateReady();

	// 底部布局加载中（加载中动画）
	void onStateLoading();

	// 底布布局加载完成
	void onStateComplete();

	// 底部布局加载结果（成功）
	void onStateSuccess();

	// 底部布局加载结果（失败）
	void onStateFail();

}
