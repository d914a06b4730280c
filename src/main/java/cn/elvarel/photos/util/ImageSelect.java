/*
 * Keeps one static, process-wide list of selected image paths, capped at nine entries.
 */
package cn.elvarel.photos.util;

import java.util.LinkedList;
import java.util.List;

public class ImageSelect {
	
	public static final int MAX_SIZE = 9;
	
	public static List<String> mSelectedImage = new LinkedList<String>();

	/**
	 * Returns true whenever the list is below the cap, even if the path is already present and
	 * nothing is added. At nine entries it returns false and leaves the list unchanged.
	 */
	public static boolean addSelectedImage(String path) {
		boolean flag = false;
		if (mSelectedImage.size() < MAX_SIZE) {
			flag = true;
			if (!mSelectedImage.contains(path)) {
				mSelectedImage.add(path);
			}
		}
		return flag;
	}
	
}
