package com.velnenix.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashSet;

/**
 * Singleton that configures the shared ImageLoader once and records which image URLs get decoded
 * as circles.
 */
public class ImageTools {
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // Disk cache size in bytes
	public static final int DISK_CACHE_FILE_COUNT = 200;
	
	// Priority of the threads that load and decode images.
	public static final int THREAD_PRIORITY = 4;	
	public static final int THREAD_POOL_SIZE = 5;
	
	// CACHEING AND LOADING ORDER
	// The default value is QueueProcessingType.FIFO, which works generally well for most use cases.
	// LIFO displays the most recently requested images first, which helps when the user
	// flings through a list of images.
	public static final QueueProcessingType TASK_PROCESSING_ORDER = QueueProcessingType.LIFO;

	// CACHE IMAGE
	// bitmapConfig
	// Color bit depth. Larger bit depth = higher quality image with higher memory consumption.
	// ARGB_8888	颜色更多,忠于原图 所占内存：4B
	// ARGB_4444	颜色较丢，忠于原图，内存更少 所占内存：2B
	// RGB_565		颜色再次大量丢失，内存再次减少。红色5位 绿色6位 蓝色5位 所占内存2B (该参数没有透明度设置)
	public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.RGB_565;

	/**
	 * The first of createInstance or getInstance creates the instance. Any context passed
	 * afterwards is ignored.
	 */
	private static ImageTools mInstance = null;
	/**
	 * Holds the full URLs registered for circle cropping.
	 */
	private HashSet<String> circleImageList = null;
	/**
	 * Holds the decimal String of each registered URL's hashCode(), so a file name equal to that
	 * value also matches.
	 */
	private HashSet<String> circleImageHashList = null;
	
	public static ImageTools createInstance(Context appContext) {
		if (mInstance == null) {
			mInstance = new ImageTools(appContext);
		}
		return mInstance;
	}
	
	public static ImageTools getInstance() {
		if (mInstance == null)
			mInstance = new ImageTools(CommonTools.APP_CONTEXT);
		return mInstance;
	}
	
	@SuppressLint("NewApi")
	private ImageTools(Context appContext) {		
		// Runtime.maxMemory() gives the heap limit in bytes. One eighth of it goes to the memory
		// cache, e.g. a 64 MB heap gives an 8 MB cache.
		int maxMemory = (int)Runtime.getRuntime().maxMemory();

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		// inMutable only exists from Honeycomb on, hence the version check and the NewApi
		// suppression.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			bitmapOptions.inMutable = true;
		}			
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)																// 开启内存缓存
			.cacheOnDisc(true)																	// 开启磁盘缓存 Cache resources on disc (to SD card, or phone storage)		
			.bitmapConfig(BITMAP_CONFIG)													
			.decodingOptions(bitmapOptions)
			.build();
    
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
			.threadPoolSize(THREAD_POOL_SIZE)													// 线程池大小 Sets thread pool size for image display tasks
			.threadPriority(THREAD_PRIORITY)													
			.tasksProcessingOrder(TASK_PROCESSING_ORDER)										// Sets the type of queue processing for tasks of loading and displaying images.
			.discCacheSize(DISK_CACHE_SIZE)														// 设置磁盘缓存大小
			.discCacheFileCount(DISK_CACHE_FILE_COUNT) 											// 设置磁盘缓存的最大数量
			.defaultDisplayImageOptions(options)												// default display options which will be used for every displayImage(...) call if no options will be passed to this method	
			.memoryCacheSize(maxMemory / 8)														// Sets maximum memory cache size in bytes
			.imageDecoder(new MyImageDecoder(true))
			.build();
    
		// Every later ImageLoader call depends on this init having run.
		ImageLoader.getInstance().init(config);
		
		this.circleImageList = new HashSet<String>(); 
		this.circleImageHashList = new HashSet<String>(); 
	}	
	
	public void destroy()
	{
		ImageLoader.getInstance().destroy();
		// The next getInstance makes a new instance, which sets the loader up again.
		mInstance = null;
	}
	
	/**
	 * True if fileName is either a registered URL or the hash string of one.
	 */
	public boolean isInCircleImageList(String fileName) {
		return circleImageList.contains(fileName) || circleImageHashList.contains(fileName);
	}
	
	/**
	 * Duplicates are ignored. Registration only affects images decoded afterwards, because the
	 * check runs in MyImageDecoder.decode.
	 */
	public void addCircleImageUrl(String fileUrl) {
		if (!circleImageList.contains(fileUrl)) {
			this.circleImageList.add(fileUrl);
			this.circleImageHashList.add(String.valueOf(fileUrl.hashCode()));
		}		
	}
	
	/**
	 * Returns a new ARGB_4444 bitmap the size of the source, with everything outside a circle made
	 * transparent. The source bitmap is left as it is.
	 */
	public static Bitmap createCircleBitmap(Bitmap bitamp) {
		int width = bitamp.getWidth();
		int height = bitamp.getHeight();
		
		int innerWidth = width;
		if (width > height)
			 innerWidth = height;
		
		// The radius is half the shorter side, and the centre is (radius, radius). For a 200x100
		// source the circle has radius 50 centred at (50, 50), so non-square images keep their
		// top-left part.
		int outerWidth = innerWidth / 2;
		// The output needs an alpha channel to hold the transparent corners, which RGB_565
		// (BITMAP_CONFIG) lacks.
		final Bitmap tmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		final Canvas canvas = new Canvas(tmp);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		Rect flatRect = new Rect(0, 0, width, height);			
		canvas.drawBitmap(bitamp, flatRect, flatRect, paint);
		
		// Erase everything outside the circle
		final Paint roundCorener = new Paint();
		roundCorener.setAntiAlias(true);
		roundCorener.setColor(0xFFFFFFFF);
		roundCorener.setStyle(Paint.Style.FILL);
		roundCorener.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		Path roundPath = new Path();
		// With the inverse fill type the path covers everything outside the circle. DST_OUT then
		// clears those pixels.
		roundPath.setFillType(Path.FillType.INVERSE_WINDING);
		roundPath.addCircle(outerWidth, outerWidth, outerWidth, Path.Direction.CW);		
		canvas.drawPath(roundPath, roundCorener);
		
		return tmp;
	}	
	
	/**
	 * isSmall decodes at half width and height, e.g. 400x300 becomes 200x150. Returns null if
	 * decoding fails.
	 */
	public static Bitmap getResourceBitmap(int resid, boolean isSmall) {
		Bitmap bitmap = null;		
		BitmapFactory.Options option = new BitmapFactory.Options();
		if (isSmall)
			option.inSampleSize = 2;
		else
			option.inSampleSize = 1;

		InputStream is = CommonTools.APP_CONTEXT.getResources().openRawResource(resid);
		if (is != null) {
			bitmap = BitmapFactory.decodeStream(is, null, option);
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}	
	
	public static byte[] chageWeiXinBitmapToByteArray(Bitmap bitmap, boolean recyle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling must come after compress, which still reads the pixels.
		if (recyle) {
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return result;
	}
}
