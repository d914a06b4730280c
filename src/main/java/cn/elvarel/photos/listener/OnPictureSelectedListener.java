/*
 * Callback contract for reporting one chosen picture path or a selection event.
 */
package cn.elvarel.photos.listener;

public interface OnPictureSelectedListener {
	void onSingleChoice(String path);
	
	void onPictureSelected();
}
