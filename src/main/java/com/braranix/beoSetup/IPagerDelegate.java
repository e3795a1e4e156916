package com.braranix.beoSetup;

/*
 * This is a delegate class used to communicate different callbacks of Pager
 * like page changed, etc.
 * */
public interface IPagerDelegate {
	
	/**
	 * Receives the zero-based index of the newly shown page.
	 */
	public void pageChanged(int position);
}
