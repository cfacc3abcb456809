/*
 * Runs one HTTP request on an AsyncTask worker thread and reports the outcome to a
 * NetworkListener. Callers set the URL, request type, parameters and file paths, then call start.
 * doInBackground picks one of six operations by request type, and each returns the response body,
 * "Success" or null. onPostExecute lowers the NetworkManager running count, marks a null result as
 * a network exception and calls parseResponse, then notifies the listener directly on the main
 * thread or posts this object so run does it. mConnection and mLoading are shared with stop so
 * that an active HttpURLConnection can be dropped.
 */
package com.velnenix.support;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Implements Runnable only so onPostExecute can post this object to the main thread when it finds
 * itself on another thread.
 */
public class NetworkRequest extends AsyncTask<String, Integer, String> implements Runnable {

	/**
	 * Requests are GETs unless setRequestType chooses another NetworkConfig type.
	 */
	private int mRequestType = NetworkConfig.HTTP_GET;

	private String mUrl = null;
	private String mDownloadFilePath = null;
	private String mUploadFileName = null;
	private String mUploadFilePath = null;

	private long mRequestIndex = 0;

	private NetworkListener mListener = null;

	/**
	 * Holds every parameter as a run of "&key=value" pairs, and the empty string means none. The
	 * URL builders strip the first '&', doHttpPost2Operation sends the string as it is, and
	 * doUploadImage splits it on '&' and '='.
	 */
	private String mRequestParams = "";
	
	/**
	 * Each HttpURLConnection operation sets this while it runs and nulls it in its finally block,
	 * and stop reads it to disconnect.
	 */
	private HttpURLConnection mConnection = null;

	/**
	 * Set while an operation is transferring, and stop only disconnects when this is true.
	 */
	private boolean mLoading = false;
	
	/**
	 * Set in onPostExecute whenever the result is null and never cleared there, so listeners read
	 * it to tell failure from an empty reply.
	 */
	private boolean mNetworkException = false;

	/**
	 * Stays -1 until setScene is called, which also adds it to the parameters.
	 */
	private int scene = -1;
	
	/**
	 * Lets destroy run its teardown once, however often it is called.
	 */
	private boolean mDestroyed = false;

	public NetworkRequest() {
		mDestroyed = false;
	}

	public int getScene() {
		return scene;
	}

	public void setScene(int scene) {
		this.scene = scene;
		// Goes through updateParams, so a second call replaces the earlier "scene" pair instead of
		// adding another one.
		updateParams("scene", scene+"");
	}
	
	public void destroy() {
		// Stops the request first, then drops the listener, so no callback can reach a destroyed
		// caller.
		if (!mDestroyed) {
			mDestroyed = true;
			stop();
			mListener = null;
		}
	}

	public boolean isNetworkException() {
		return mNetworkException;
	}

	public void setNetworkException(boolean isException) {
		this.mNetworkException = isException;
	}
	
	public void setDownloadFilePath(String mDownloadFilePath) {
		this.mDownloadFilePath = mDownloadFilePath;
	}
	
	public String getDownloadFilePath() {
		return mDownloadFilePath;
	}
	
	/**
	 * Hook for subclasses. It runs on every completion before the listener is told, and it gets
	 * null when the operation failed.
	 */
	public void parseResponse(String response) {};
	
	public void updateParams(String key, String value) {
		// Matching "&key=" only finds whole keys at a pair boundary, so "&ab=1" is not taken for
		// key "b". This relies on every stored pair, the first included, having its leading '&',
		// as the strings built here do.
		int startIndex = mRequestParams.indexOf("&" + key + "=");
		if (startIndex == -1) {
			// Append param;
			if (!mRequestParams.equals("")) {
				mRequestParams = mRequestParams + "&" + key + "=" + value;
			} else {
				mRequestParams = "&" + key + "=" + value;
			}
		} else {
			// Update Param;
			int endIndex = mRequestParams.indexOf("&", startIndex + 1);
			// The search for the next pair starts one past startIndex to skip this pair's own '&'.
			// Example: "&a=1&b=2" updated with a=9 gives startIndex 0 and endIndex 4, which yields
			// "&a=9&b=2". Updating b finds no later '&', so the tail is replaced and the result is
			// "&a=1&b=9".
			if (endIndex != -1) {
				mRequestParams = mRequestParams.substring(0, startIndex) + "&"
						+ key + "=" + value
						+ mRequestParams.substring(endIndex);
			} else {
				mRequestParams = mRequestParams.substring(0, startIndex) + "&"
						+ key + "=" + value;
			}
		}
	}

	/**
	 * Appends raw text with no check for duplicate keys, so the caller must supply the leading '&'
	 * itself. Null is ignored.
	 */
	public void addParams(String paramCharu) {
		if (paramCharu != null) {
			mRequestParams = mRequestParams + paramCharu;
		}
	}

	public void setUploadFileName(String uploadFileName) {
		mUploadFileName = uploadFileName;
	}
	
	public void setUploadFilePath(String mUploadFilePath) {
		this.mUploadFilePath = mUploadFilePath;
	}
	
	public String getUploadFilePath() {
		return mUploadFilePath;
	}

	public long getRequestIndex() {
		return mRequestIndex;
	}

	public void setRequestIndex(long mRequestIndex) {
		this.mRequestIndex = mRequestIndex;
	}

	public void setRequestType(int Type) {
		mRequestType = Type;
	}

	public int getRequestType() {
		return mRequestType;
	}

	public void setUrl(String Url) {
		mUrl = Url;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getParams() {
		return mRequestParams;
	}

	public void setParams(String Params) {
		mRequestParams = Params;
	}

	public void setListener(NetworkListener listener) {
		this.mListener = listener;
	}

	public NetworkListener getListener() {
		return mListener;
	}

	/**
	 * Builds the query URL, sends a GET and returns the whole body only on HTTP 200. Any other
	 * status or any exception gives null.
	 */
	private String doHttpGetOperation() {
		String result = null;
		try {

			String url = mUrl;

			if (mRequestParams != null && !mRequestParams.equals("")) {
				int firstIndex = mRequestParams.indexOf("&");
				// Drops the stored leading '&'. Example: "&a=1&b=2" becomes "url?a=1&b=2", while
				// text without a leading '&' is appended unchanged.
				if (firstIndex == 0) {
					url = url + "?" + mRequestParams.substring(1);
				} else {
					url = url + "?" + mRequestParams;
				}
			}
			URL connectUrl = new URL(url);
			MyLog.print("URL", "get url = " + url);
			mConnection = (HttpURLConnection) connectUrl.openConnection();
			mConnection.setConnectTimeout(NetworkConfig.TIME_OUT);
			mConnection.setReadTimeout(NetworkConfig.TIME_OUT);
			mConnection.setRequestMethod("GET");
			mConnection.setInstanceFollowRedirects(true);
			mConnection.setRequestProperty("User-Agent", NetworkConfig.USER_AGENT);
			mLoading = true;
			// getResponseCode makes the connection and sends the request, and the response is read
			// only on 200.
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				if (mConnection.getInputStream() != null) {
					InputStream is = new BufferedInputStream(mConnection.getInputStream());
					List<byte[]> temByteArrayList = new ArrayList<byte[]>();
					List<Integer> temLengthList = new ArrayList<Integer>();

					int contentLen = 0;
					int nRead;
					// read may fill less than the BUFFER_SIZE buffer, so each chunk's real length
					// is kept beside it. The chunks are then copied into one array of the exact
					// total size.
					while (true) {
						byte[] temByteArray = new byte[NetworkConfig.BUFFER_SIZE];
						nRead = is.read(temByteArray, 0, NetworkConfig.BUFFER_SIZE);
						if (nRead == -1) {
							break;
						} else {
							contentLen += nRead;
							temLengthList.add(nRead);
							temByteArrayList.add(temByteArray);
						}
					}

					int copyindex = 0;
					// An empty 200 body gives a zero-length array and an empty string, not null,
					// so it is not reported as a network exception.
					byte[] byteArray = new byte[contentLen];
					for (int p = 0; p < temByteArrayList.size(); p++) {
						byte[] data = temByteArrayList.get(p);
						int size = temLengthList.get(p);
						System.arraycopy(data, 0, byteArray, copyindex,
								size);
						copyindex += size;
					}
					// Decoded with the platform default charset.
					result = new String(byteArray, 0, byteArray.length);
					
				}
			}
			mLoading = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Nulling the field after disconnecting keeps stop from acting on a finished
			// connection.
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
		}
		return result;
	}
	
	/**
	 * POST with the parameters in the query string and no body written. The response handling
	 * matches the GET path.
	 */
	private String doHttpPostOperation() {
		
		String result = null;
		try {

			String url = mUrl;
			if (mRequestParams != null && !mRequestParams.equals("")) {
				int firstIndex = mRequestParams.indexOf("&");
				if (firstIndex == 0) {
					url = url + "?" + mRequestParams.substring(1);
				} else {
					url = url + "?" + mRequestParams;
				}
			}
			MyLog.print("URL", "POST url = " + url);
			URL connectUrl = new URL(url);
			mConnection = (HttpURLConnection) connectUrl.openConnection();
			mConnection.setConnectTimeout(NetworkConfig.TIME_OUT);
			mConnection.setReadTimeout(NetworkConfig.TIME_OUT);
			mConnection.setDoOutput(true);
			mConnection.setRequestMethod("POST");
			mConnection.setInstanceFollowRedirects(true);
			mConnection.setRequestProperty("User-Agent", NetworkConfig.USER_AGENT);
			mLoading = true;
			mConnection.connect();
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = new BufferedInputStream(mConnection.getInputStream());

				List<byte[]> temByteArrayList = new ArrayList<byte[]>();
				List<Integer> temLengthList = new ArrayList<Integer>();

				int contentLen = 0;
				int nRead;
				while (true) {
					byte[] temByteArray = new byte[NetworkConfig.BUFFER_SIZE];
					nRead = is.read(temByteArray, 0, NetworkConfig.BUFFER_SIZE);
					if (nRead == -1) {
						break;
					} else {
						contentLen += nRead;
						temLengthList.add(nRead);
						temByteArrayList.add(temByteArray);
					}
				}

				int copyindex = 0;
				byte[] byteArray = new byte[contentLen];
				for (int p = 0; p < temByteArrayList.size(); p++) {
					byte[] data = temByteArrayList.get(p);
					int size = temLengthList.get(p);
					System.arraycopy(data, 0, byteArray, copyindex, size);
					copyindex += size;
				}
				result = new String(byteArray, 0, byteArray.length);
			}

			mLoading = false;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
		}
		return result;
	}
	
	/**
	 * POST whose body is the raw parameter string, including its leading '&', followed by the
	 * bytes of the file at mUploadFileName when that is set. Here mUploadFileName is used as a
	 * file path, while doUploadImage uses it as the form part name.
	 */
	private String doHttpPost2Operation() {
		
		String result = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			String url = mUrl;

			// This query URL is built only for the log line, and the connection below uses the
			// bare URL.
			if (mRequestParams != null && !mRequestParams.equals("")) {
				int firstIndex = mRequestParams.indexOf("&");
				if (firstIndex == 0) {
					url = url + "?" + mRequestParams.substring(1);
				} else {
					url = url + "?" + mRequestParams;
				}
			}
			MyLog.print("URL", "POST url = " + url);

			// Parameters go in the request body, so the connection uses the bare URL
			URL connectUrl = new URL(mUrl);
			mConnection = (HttpURLConnection) connectUrl.openConnection();
			mConnection.setConnectTimeout(NetworkConfig.TIME_OUT);
			mConnection.setReadTimeout(NetworkConfig.TIME_OUT);
			mConnection.setDoOutput(true);
			mConnection.setRequestMethod("POST");
			mConnection.setInstanceFollowRedirects(true);
			mConnection.setRequestProperty("User-Agent", NetworkConfig.USER_AGENT);
			mConnection.connect();
			
			mLoading = true;
			os = new BufferedOutputStream(mConnection.getOutputStream());
			// Encoded with the platform default charset.
			os.write(mRequestParams.getBytes());
			
			if (mUploadFileName != null) {
				FileInputStream fis = new FileInputStream(new File(mUploadFileName));
				int offset, len;
				byte[] buffer;
				offset = 0;
				buffer = new byte[NetworkConfig.BUFFER_SIZE];
				try {
					// The offset stays 0, so each read fills the buffer from its start and the
					// same buffer is reused for every chunk.
					while ((len = fis.read(buffer, offset, NetworkConfig.BUFFER_SIZE)) != -1) {
						os.write(buffer, 0, len);
					}
				} finally {
					fis.close();
				}
				os.flush();
			}
			MyLog.print("URL", "POST responseCode = " + mConnection.getResponseCode());
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = new BufferedInputStream(mConnection.getInputStream());
				List<byte[]> temByteArrayList = new ArrayList<byte[]>();
				List<Integer> temLengthList = new ArrayList<Integer>();

				int contentLen = 0;
				int nRead;
				while (true) {
					byte[] temByteArray = new byte[NetworkConfig.BUFFER_SIZE];
					nRead = is.read(temByteArray, 0, NetworkConfig.BUFFER_SIZE);
					if (nRead == -1) {
						break;
					} else {
						contentLen += nRead;
						temLengthList.add(nRead);
						temByteArrayList.add(temByteArray);
					}
				}

				int copyindex = 0;
				byte[] byteArray = new byte[contentLen];
				for (int p = 0; p < temByteArrayList.size(); p++) {
					byte[] data = temByteArrayList.get(p);
					int size = temLengthList.get(p);
					System.arraycopy(data, 0, byteArray, copyindex, size);
					copyindex += size;
				}
				result = new String(byteArray, 0, byteArray.length);
			}
			
			mLoading = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
			// Both streams are closed after the disconnect, and each helper skips a stream left
			// null by an early failure.
			closeInputStream(is);
			closeOutputStream(os);
		}
		return result;
	}
	
	/**
	 * 下载Gzip文件 并解压
	 * 
	 * @return String
	 */
	private String downLoadGzipTextFile() {
		// Downloads a body that must be gzip-compressed and returns it inflated as text.
		// GZIPInputStream reads the gzip header when it is built, so a body in any other format
		// throws there and the method returns null.
		String resultString = null;
		InputStream is = null;
		try {
			mLoading = true;
			
			String url = mUrl;

			if (mRequestParams != null && !mRequestParams.equals("")) {
				int firstIndex = mRequestParams.indexOf("&");
				if (firstIndex == 0) {
					url = url + "?" + mRequestParams.substring(1);
				} else {
					url = url + "?" + mRequestParams;
				}
			}
			
			URL connectUrl = new URL(url);
			MyLog.print("URL", "get url = " + url);
			mConnection = (HttpURLConnection) connectUrl.openConnection();
			mConnection.setConnectTimeout(NetworkConfig.TIME_OUT);
			mConnection.setReadTimeout(NetworkConfig.TIME_OUT);
			mConnection.setRequestMethod("GET");

			mConnection.setInstanceFollowRedirects(true);
			mConnection.setRequestProperty("User-Agent", NetworkConfig.USER_AGENT);
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				is = new BufferedInputStream(mConnection.getInputStream());

				// Every read below goes through the decompressor, so contentLen counts inflated
				// bytes, not bytes on the wire.
				GZIPInputStream gzip = new GZIPInputStream(is);

				List<byte[]> temByteArrayList = new ArrayList<byte[]>();

				List<Integer> temLengthList = new ArrayList<Integer>();

				int contentLen = 0;

				int nRead;

				while (true) {
					byte[] temByteArray = new byte[NetworkConfig.BUFFER_SIZE];
					nRead = gzip.read(temByteArray, 0, NetworkConfig.BUFFER_SIZE);
					if (nRead == -1) {
						break;
					} else {
						contentLen += nRead;
						temLengthList.add(nRead);
						temByteArrayList.add(temByteArray);
					}
				}

				int copyIndex = 0;

				byte[] byteArray = new byte[contentLen];
				for (int p = 0; p < temByteArrayList.size(); p++) {
					byte[] data = temByteArrayList.get(p);
					int size = temLengthList.get(p);
					System.arraycopy(data, 0, byteArray, copyIndex, size);
					copyIndex += size;
				}
				// 生成字符串
				resultString = new String(byteArray, 0, byteArray.length);
			}
			mLoading = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
			closeInputStream(is);
		}

		return resultString;

	}

	/**
	 * Streams the body of a GET into mDownloadFilePath and returns "Success", or null on a non-200
	 * status or any exception.
	 */
	private String doDownloadFile() {
		String result = null;

		BufferedInputStream is = null;
		BufferedOutputStream bfo = null;
		try {
			mLoading = true;
			
			String url = mUrl;

			if (mRequestParams != null && !mRequestParams.equals("")) {
				int firstIndex = mRequestParams.indexOf("&");
				if (firstIndex == 0) {
					url = url + "?" + mRequestParams.substring(1);
				} else {
					url = url + "?" + mRequestParams;
				}
			}

			URL connectUrl = new URL(url);
			MyLog.print("URL", "get url = " + url);
			mConnection = (HttpURLConnection) connectUrl.openConnection();
			mConnection.setConnectTimeout(NetworkConfig.TIME_OUT);
			mConnection.setReadTimeout(NetworkConfig.TIME_OUT);
			mConnection.setRequestMethod("GET");
			mConnection.setInstanceFollowRedirects(true);
			mConnection.setRequestProperty("User-Agent", NetworkConfig.USER_AGENT);
			if (mConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// mDownloadFilePath must be set before start. A null path throws here, the
				// exception is caught, and the method returns null.
				File file = new File(mDownloadFilePath);
				// An existing file is deleted before writing, so a failed download can leave no
				// file or a partial one.
				if (file.exists()) {
					file.delete();
				}
				
				bfo = new BufferedOutputStream(new FileOutputStream(file));
				is = new BufferedInputStream(mConnection.getInputStream());
				int len;
				byte[] buffer = new byte[NetworkConfig.BUFFER_SIZE];
				while ((len = is.read(buffer, 0, NetworkConfig.BUFFER_SIZE)) != -1) {
					bfo.write(buffer, 0, len);
				}
				bfo.flush();
				// Set only when the file was written; a non-200 response is a failure.
				result = "Success";
			}
			mLoading = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
			// The file stream is flushed and closed before the network stream, each helper ignores
			// null, and any close failure is only printed.
			closeOutputStream(bfo);
			closeInputStream(is);
		}
		return result;

	}

	/**
	 * Sends a multipart POST through Apache HttpClient instead of mConnection, so stop cannot
	 * disconnect it and only cancels the task. It returns the body on 200, otherwise null.
	 */
	public String doUploadImage() {
		String result = null;
		try {
			mLoading = true;
			
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, NetworkConfig.ENCODING);
			HttpProtocolParams.setUseExpectContinue(params, true);
			// Sets 1 s to get a pooled connection, 10 s to connect and 10 s between reads, apart
			// from NetworkConfig.TIME_OUT.
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);

			HttpClient httpClient = new DefaultHttpClient(params);

			HttpPost request = new HttpPost(mUrl);

			MultipartEntity multipartEntity = new MultipartEntity();

			// Only pairs that split into exactly two pieces become text parts. Example:
			// "&a=1&b=x=y&c=" yields "", "a=1", "b=x=y" and "c=". Only a=1 is added, since "" and
			// "c=" split into one piece and "b=x=y" into three.
			String[] param = mRequestParams.split("&");
			if (param != null && param.length != 0) {
				for (String temp : param) {
					String[] key_value = temp.split("=");
					if (key_value != null && key_value.length == 2) {
						multipartEntity.addPart(key_value[0],
								new StringBody(key_value[1], Charset.forName(NetworkConfig.ENCODING)));
					}
				}
			}

			// The entity is attached only when the file path is set and the file exists. Otherwise
			// the POST goes out with no body and the text parts are dropped too.
			if (mUploadFilePath != null) {
				File file = new File(mUploadFilePath);
				if (file.exists()) {
					FileBody fileBody = new FileBody(file, "image/jpeg");
					multipartEntity.addPart(mUploadFileName, fileBody);
					request.setEntity(multipartEntity);
				}
			}
			
			HttpResponse httpResponse = httpClient.execute(request);
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				// Decoded with NetworkConfig.ENCODING, unlike the other operations, which use the
				// platform charset.
				result = EntityUtils.toString(httpResponse.getEntity(), NetworkConfig.ENCODING);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
    /**
     * Closes quietly, so a close failure never replaces the result of the operation that called
     * it.
     */
    private void closeOutputStream(OutputStream os) {
        if (os != null) {
                try {
                        os.close();
                } catch (Exception e) {
                	e.printStackTrace();
                }
        }
    }

    private void closeInputStream(InputStream is) {
        if (is != null) {
                try {
                	is.close();
                } catch (Exception e) {
                	e.printStackTrace();
                }
        }
	}
	
	/**
	 * Runs on the AsyncTask worker thread. The varargs from start are null and unused, and every
	 * input comes from fields set before start.
	 */
	@Override
	protected String doInBackground(String... params) {
		// HTTP_POST sends the params in the query, HTTP_POST2 in the body. Any other type returns
		// null and is reported as a network exception.
		if (this.mRequestType == NetworkConfig.HTTP_GET) {
			return doHttpGetOperation();
		} else if (this.mRequestType == NetworkConfig.HTTP_POST) {
			return doHttpPostOperation();
		} else if (this.mRequestType == NetworkConfig.HTTP_POST2) {
			return doHttpPost2Operation();
		} else if (this.mRequestType == NetworkConfig.DOWNLOAD_FILE) {
			return doDownloadFile();
		} else if (this.mRequestType == NetworkConfig.UPLOAD_IMAGE) {
			return doUploadImage();
		} else if (this.mRequestType == NetworkConfig.DOWNLOAD_GZIP_TEXT_FILE) {
			return downLoadGzipTextFile();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The count goes down on every completion, success or failure, and this balances the
		// decrement stop does only for running tasks.
		NetworkManager.getInstance().reduceRunningEventCount();
		if (result == null) {
			setNetworkException(true);
		}
		parseResponse(result);
		
		// The listener is called directly on the main thread. From any other thread this object is
		// handed to postToMainThread, and run makes the call.
		if (Thread.currentThread().getId() == CommonTools.MAIN_THREAD_ID) {
			if (mListener != null) {
				mListener.onNetworkCallback(this);
				// Clearing the listener limits it to one callback, and run then finds null and
				// does nothing.
				mListener = null;
			}
		} else {
			NetworkManager.getInstance().postToMainThread(this);
		}
	}

	/**
	 * execute is called with a null array. An AsyncTask can be executed only once, so each
	 * instance can be started only once.
	 */
	public void start() {
		String[] params = null;
		execute(params);
	}

	public void stop() {
		// Only a running request was counted; one that finished was already taken off the count
		// in onPostExecute, and a waiting one never was.
		if (getStatus() == Status.RUNNING) {
			NetworkManager.getInstance().reduceRunningEventCount();
		}
		if (mLoading) {
			// Only a connection still in use is dropped. Each operation nulls mConnection in
			// finally once it is done, on its own thread, so it is read once here and left to
			// that thread to clear.
			HttpURLConnection connection = mConnection;
			if (connection != null) {
				connection.disconnect();
				mLoading = false;
			}
		}
		this.mListener = null;
		// After cancel(true) the worker thread is interrupted and AsyncTask calls onCancelled
		// instead of onPostExecute, so the count is not lowered again.
		cancel(true);
	}

	/**
	 * Posted by onPostExecute when it is off the main thread. The null check covers a listener
	 * already cleared by stop or destroy.
	 */
	@Override
	public void run() {
		// call it in main thread
		if (mListener != null) {
			mListener.onNetworkCallback(this);
			mListener = null;
		}
	}

}
