/*
 * Loads numbered drawable frames for one of six animations, chosen by passing one of the public
 * count fields as the type. loadName maps the type to a name prefix, loadCountAll maps it to the
 * frame count and loadCount maps it to the array length, and loadImageRes looks up each frame by
 * name and decodes it into that array. Because the type is matched by value, each count also
 * serves as the animation's identifier.
 */
package com.hi.pejvv.util.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class LoadImageResoureId {
	//成功后开始
			public static int SuccessStartCount = 43;
			//成功后循环
			public static int SuccessLoopCount = 36;
			//失败后开始
			public static int FailureStartCount = 76;
			//失败后循环
			public static int FailureLoopCount = 46;
			//加载完成
			public static int LoadingCount = 31;
			
			/**
			 * Frame count for the readygo_ frames. Like the other fields, it is also the type
			 * value that selects them.
			 */
			public static int ReadGoCount = 48;
			
			/**
			 * 加载图片资源,旧系统版本只加载奇数帧
			 * @param context
			 * @param type 动画类型
			 * @return Bitmap[]
			 */
			public static Bitmap[] loadImageRes(Context context,int type){
				// Next free slot in the halved array. Only the SDK 17 or lower path advances it,
				// because there the frame number and the slot differ.
				int startCount = 0;
				// This cutoff (SDK 17) matches the one in loadCount, so on SDK 17 or lower only
				// odd frames are written into a half-size array.
				boolean isLLoation = (Build.VERSION.SDK_INT <= 17)?true:false;
				
				// Example: SuccessStartCount 43 on SDK 17 or lower gives (43+1)/2 = 22 slots, one
				// for each odd frame 1..43.
				int resCount = LoadImageResoureId.loadCount(type);
				// For any matched type this equals the type value itself. If no field matches,
				// both counts are 0, the loop never runs and an empty array is returned.
				int resCountAll = LoadImageResoureId.loadCountAll(type);
				String resName = LoadImageResoureId.loadName(type);
				
				Bitmap[] BmpRes = new Bitmap[resCount];
				// Frames are numbered from 1, so in full mode frame i lands in slot i-1.
				for(int i=1; i<=resCountAll; i++){
					// Numbers below 10 get a leading zero, so prefix vic_start_ with i=7 gives
					// vic_start_07, while i=43 gives vic_start_43.
					if(i<10){
						if(isLLoation){
							// Even frames are skipped, so frame 1 goes to slot 0, frame 3 to slot
							// 1 and frame 43 to slot 21.
							if(i%2!=0){
								// getIdentifier returns 0 when no drawable has the built name.
								int id = context.getResources().getIdentifier(resName+"0"+(i), "drawable", context.getPackageName());
						        Bitmap lImage = BitmapFactory.decodeResource(context.getResources(), id);
						        BmpRes[startCount] = lImage;
						        startCount++;
							}
						}else{
							int id = context.getResources().getIdentifier(resName+"0"+(i), "drawable", context.getPackageName());
					        Bitmap lImage = BitmapFactory.decodeResource(context.getResources(), id);
					        // Writing by frame number fills the array exactly, because resCount
					        // equals resCountAll on this path.
					        BmpRes[i-1] = lImage;
						}
					}else{
						if(isLLoation){
							if(i%2!=0){
						        int id = context.getResources().getIdentifier(resName+(i), "drawable", context.getPackageName());
						        Bitmap lImage = BitmapFactory.decodeResource(context.getResources(), id);
						        BmpRes[startCount] = lImage;
						        startCount++;
							}
						}else{
							int id = context.getResources().getIdentifier(resName+(i), "drawable", context.getPackageName());
					        Bitmap lImage = BitmapFactory.decodeResource(context.getResources(), id);
					        BmpRes[i-1] = lImage;
						}
					}
			            
				}
				return BmpRes;
			}
			
			/**
			 * Returns the drawable name prefix. The branch order matters only if two fields ever
			 * hold the same value, in which case the first match wins.
			 */
			private static String loadName(int type){
				String name = "";
				if(type==LoadImageResoureId.SuccessStartCount){
					name = "vic_start_";
				}
				else if(type==LoadImageResoureId.SuccessLoopCount){
					name = "vic_loop_";
				}
				else if(type==LoadImageResoureId.FailureStartCount){
					name = "fail_start_";
				}
				else if(type==LoadImageResoureId.FailureLoopCount){
					name = "fail_loop_";
				}
				else if(type==LoadImageResoureId.LoadingCount){
					name = "jumploop_";
				}
				else if(type==LoadImageResoureId.ReadGoCount){
					name = "readygo_";
				}
				return name;
			}
			
			/**
			 * Each branch returns the same field it compared against, so the result is the type
			 * itself when it matches and 0 otherwise.
			 */
			private static int loadCountAll(int type){
				int countAll = 0;
				if(type==LoadImageResoureId.SuccessStartCount){
					countAll = LoadImageResoureId.SuccessStartCount;
				}
				else if(type==LoadImageResoureId.SuccessLoopCount){
					countAll = LoadImageResoureId.SuccessLoopCount;
				}
				else if(type==LoadImageResoureId.FailureStartCount){
					countAll = LoadImageResoureId.FailureStartCount;
				}
				else if(type==LoadImageResoureId.FailureLoopCount){
					countAll = LoadImageResoureId.FailureLoopCount;
				}
				else if(type==LoadImageResoureId.LoadingCount){
					countAll = LoadImageResoureId.LoadingCount;
				}
				else if(type==LoadImageResoureId.ReadGoCount){
					countAll = LoadImageResoureId.ReadGoCount;
				}
				return countAll;
			}
			
			/**
			 * Gives the result array length. For example, LoadingCount 31 gives 16 on SDK 17 or
			 * lower (frames 1..31 odd), and ReadGoCount 48 gives 24 (frames 1..47 odd).
			 */
			private static int loadCount(int type){
				int count = 0;
				// On SDK 17 or lower the array size is halved, rounding odd counts up so every
				// odd frame has a slot.
				boolean isLLoation = (Build.VERSION.SDK_INT <= 17)?true:false;
				if(type==LoadImageResoureId.SuccessStartCount){
					count = isLLoation ? (LoadImageResoureId.SuccessStartCount+1)/2 : LoadImageResoureId.SuccessStartCount;
				}
				else if(type==LoadImageResoureId.SuccessLoopCount){
					count = isLLoation ? (LoadImageResoureId.SuccessLoopCount+1)/2 : LoadImageResoureId.SuccessLoopCount;
				}
				else if(type==LoadImageResoureId.FailureStartCount){
					count = isLLoation ? (LoadImageResoureId.FailureStartCount+1)/2 : LoadImageResoureId.FailureStartCount;
				}
				else if(type==LoadImageResoureId.FailureLoopCount){
					count = isLLoation ? (LoadImageResoureId.FailureLoopCount+1)/2 : LoadImageResoureId.FailureLoopCount;
				}
				else if(type==LoadImageResoureId.LoadingCount){
					count = isLLoation ? (LoadImageResoureId.LoadingCount+1)/2 : LoadImageResoureId.LoadingCount;
				}
				else if(type==LoadImageResoureId.ReadGoCount){
					count = isLLoation ? (LoadImageResoureId.ReadGoCount+1)/2 : LoadImageResoureId.ReadGoCount;
				}
				return count;
			}
}
