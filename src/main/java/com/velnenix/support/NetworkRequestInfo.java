/*
 * Plain holder for one request's kind, URL and the local file paths for a download or upload, read
 * back through getters.
 */
package com.velnenix.support;

public class NetworkRequestInfo {
	/**
	 * Defaults to 2, which is NetworkConfig.HTTP_POST; the URL and both paths stay null unless
	 * set.
	 */
	private int mType = 2;
	private String mUrl = null;
	private String mDownloadFilePath = null;
	private String mUploadFilePath = null;
	
	public NetworkRequestInfo() {
		mType = 2;
		mUrl = null;
		mDownloadFilePath = null;
		mUploadFilePath = null;
	}
	
	public void setType(int type) {
		mType = type;
	}
	
	public int getType()
	{
		return mType;
	}
	
	public void setUrl(String url) {
		mUrl = url;
	}
	
	public String getUrl()
	{
		return mUrl;
	}
	
	public void setDownloadFilePath(String downloadFilePath) {
		mDownloadFilePath = downloadFilePath;
	}
	
	public String getDownloadFilePath()
	{
		return mDownloadFilePath;
	}
	
	public void setUploadFilePath(String uploadFilePath) {
		mUploadFilePath = uploadFilePath;
	}
	
	public String getUploadFilePath()
	{
		return mUploadFilePath;
	}
}
